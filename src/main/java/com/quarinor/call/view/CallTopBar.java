/*
 * Shows a device's name and info in two text views, and keeps an EventBus listener registered only
 * while the view is attached to a window.
 */
package com.quarinor.call.view;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarinor.base.TextHelper;
import com.quarinor.main.devices.Device;

import events.EventBus;

public class CallTopBar extends FrameLayout
{
	private TextView titleView;
	private TextView detailView;
	private Device device;
	EventBus.EventListener listener;

	/**
	 * Reads the device field, so it needs setUser to have stored a device first.
	 */
	public void refreshLabels()
	{
		titleView.setText( TextHelper.format( device.name ) );
		detailView.setText( device.info );
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		EventBus.register( listener );
	}

	@Override
	protected void onDetachedFromWindow()
	{
		EventBus.unregister( listener );
		super.onDetachedFromWindow();
	}

	public void setUser( Device device )
	{
		// The device is stored before refreshing so the labels show the new values.
		this.device = device;
		refreshLabels();
	}

	protected CallTopBar()
	{
		super( null );
	}
}
