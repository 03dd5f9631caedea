/*
 * A FrameLayout subclass whose only constructor is protected and takes no arguments.
 */
package com.elrolix.main.view;

import android.widget.FrameLayout;

public class HeaderAlarmView extends FrameLayout {
  protected HeaderAlarmView() {
    super(null);
  }
}
