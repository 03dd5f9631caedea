/*
 * Fills a list row from a recording file. It shows the file name, the duration from Recordings,
 * and the start time formatted with the device's date and time formats.
 */
package com.quarinor.recording;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarinor.base.AppContext;

import java.io.File;
import java.util.Date;

import net.homesafe.R;

import storage.Recordings;

/**
 * One recording in a folder's list: its name, length and start.
 */
public class RecordingRow extends FrameLayout
{
	private static String durationFormat;
	private final TextView nameView;
	private final TextView durationView;
	private final TextView dateView;
	
	static
	{
		// Loaded once for the class from the app context, and shared by all rows.
		durationFormat = AppContext.getString( R.string.duration_format );
	}
	
	public RecordingRow( Context context )
	{
		super( context );
		inflate( context, R.layout.view_recording_row, this );
		nameView = findViewById( R.id.name_tv );
		durationView = findViewById( R.id.duration_tv );
		dateView = findViewById( R.id.date_tv );
	}
	
	public void setFile( File file )
	{
		long seconds = Recordings.durationOf( file );
		Date start = Recordings.startOf( file );
		nameView.setText( file.getName() );
		// The format receives whole minutes and then leftover seconds: 125 seconds gives 2 and 5.
		durationView.setText( String.format( durationFormat, seconds / 60, seconds % 60 ) );
		// A null start leaves the date empty.
		dateView.setText( start == null ? "" : DateFormat.getDateFormat( getContext() ).format( start ) + " "
				+ DateFormat.getTimeFormat( getContext() ).format( start ) );
	}
}
