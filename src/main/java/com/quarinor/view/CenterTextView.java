/*
 * Draws its text through its own StaticLayout instead of TextView's drawing. The layout is
 * centered and wraps at the view's full width. It is rebuilt on each size change, using the text,
 * size and color at that moment.
 */
package com.quarinor.view;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public class CenterTextView extends TextView {
  private StaticLayout layout;
  private TextPaint paint;

  private void buildLayout() {
    paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    paint.setTextSize(getTextSize());
    paint.setColor(getCurrentTextColor());

    // Line spacing multiplier 1.0 with no extra spacing and no font padding.
    layout = new StaticLayout(
        getText(), paint, getWidth(),
        Layout.Alignment.ALIGN_CENTER, 1.0f,
        0.0f, false);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // super.onDraw is not called, so only this layout is painted. The layout exists only once
    // onSizeChanged has run.
    layout.draw(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    buildLayout();
  }

  protected CenterTextView() {
    super(null);
  }
}
