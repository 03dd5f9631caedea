/*
 * A FrameLayout subclass with a protected constructor and one private getter that returns a
 * string.
 */
package com.quarinor.main.settings;

import android.widget.FrameLayout;

public class RateShareDialog extends FrameLayout
{

	protected RateShareDialog()
	{
		super( null );
	}
	
	private String getTranslationDocLink()
	{
		return "";
	}
}
