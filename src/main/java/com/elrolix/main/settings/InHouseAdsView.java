/*
 * A FrameLayout subclass whose only constructor is protected and takes a Context.
 */
package com.elrolix.main.settings;

import android.content.Context;
import android.widget.FrameLayout;

public class InHouseAdsView extends FrameLayout {
  protected InHouseAdsView(Context context) {
    super(context);
  }
}
