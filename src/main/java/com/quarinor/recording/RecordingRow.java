package com.quarinor.recording;

import android.widget.FrameLayout;

import com.quarinor.base.AppContext;

import net.homesafe.R;

public class RecordingRow extends FrameLayout
{
	
	static
	{
		AppContext.getString( R.string.duration_format );
	}
	
	/**
	 * Protected: only subclasses or classes in this package can construct it.
	 */
	protected RecordingRow()
	{
		super( null );
	}
}
