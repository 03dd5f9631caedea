/*
 * Shows a Camera's live preview on a SurfaceView that serves as its own SurfaceHolder callback. On
 * surface creation the preview starts on that holder. On a surface change it stops, picks a
 * preview size and restarts with the frame callback attached. On destruction it clears the
 * callback and stops. The camera field is used by all three callbacks.
 */
package com.quarinor.camera;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

import util.Logger;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
{
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private Camera.PreviewCallback previewCallback;
	
	// Uses the first size that is 640 pixels wide, otherwise the first supported size
	private void choosePreviewSize()
	{
		// The chosen size only takes effect once the parameters are written back with
		// setParameters below.
		Camera.Parameters parameters = camera.getParameters();
		List< Camera.Size > sizes = parameters.getSupportedPreviewSizes();
		Camera.Size previewSize = sizes.get( 0 );
		for ( Camera.Size size : sizes )
		{
			if ( size.width == 640 )
			{
				previewSize = size;
				break;
			}
		}
		parameters.setPreviewSize( previewSize.width, previewSize.height );
		camera.setParameters( parameters );
	}
	
	private Camera.Size getPreviewSize()
	{
		return camera.getParameters().getPreviewSize();
	}
	
	@Override
	public void surfaceChanged( SurfaceHolder holder, int format, int width, int height )
	{
		// Nothing is restarted until a surface exists to draw on.
		if ( surfaceHolder.getSurface() == null )
		{
			return;
		}
		
		try
		{
			// The preview is stopped before its size is changed, and a failure to stop is ignored
			// so the restart below still runs.
			camera.stopPreview();
		}
		catch ( Exception e )
		{
		}
		choosePreviewSize();
		
		try
		{
			camera.setPreviewDisplay( surfaceHolder );
			camera.startPreview();
			Logger.trace( "Set preview callback" );
			camera.setPreviewCallback( previewCallback );
		}
		catch ( Exception e )
		{
			Log.d( "CameraPreview", "Error starting camera preview: " + e.getMessage() );
		}
	}
	
	@Override
	public void surfaceCreated( SurfaceHolder holder )
	{
		try
		{
			camera.setPreviewDisplay( holder );
			camera.startPreview();
		}
		catch ( IOException e )
		{
			Log.d( "CameraPreview", "Error setting camera preview: " + e.getMessage() );
		}
	}
	
	@Override
	public void surfaceDestroyed( SurfaceHolder holder )
	{
		try
		{
			// The frame callback is cleared before stopping, so no frames reach it once the
			// surface is gone.
			camera.setPreviewCallback( null );
			camera.stopPreview();
		}
		catch ( Exception e )
		{
		}
	}
	
	protected CameraPreview()
	{
		super( null );
	}
}
