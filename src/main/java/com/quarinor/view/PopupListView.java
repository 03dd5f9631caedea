/*
 * A ListView whose height is measured at most 300 dp, whatever its parent offers. This keeps the
 * drop-down popup from growing taller than that.
 */
package com.quarinor.view;

import android.content.Context;
import android.widget.ListView;

import app.navigation.ViewUtils;

public class PopupListView extends ListView {

  public PopupListView(Context context) {
    super(context);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec,
        MeasureSpec.makeMeasureSpec(ViewUtils.dpToPx(getContext(), 300), MeasureSpec.AT_MOST));
  }
}
