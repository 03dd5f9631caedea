/*
 * A bare FrameLayout subclass whose only member is a protected constructor.
 */
package com.quarinor.call.view;

import android.widget.FrameLayout;

public class StatusView extends FrameLayout
{
	
	protected StatusView()
	{
		super( null );
	}
}
