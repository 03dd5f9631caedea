/*
 * A frame-layout row with a title, an icon and a trailing arrow. Its setters pass text or image
 * resources straight to the child views. The margin setters take dp values, convert them to pixels
 * and write them into the child's existing layout params.
 */
package com.quarinor.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.navigation.ViewUtils;

public class AboutItem extends FrameLayout {
  private TextView titleText;
  private ImageView arrowView;
  private ImageView iconView;

  /**
   * Takes the right margin in dp. The pixel value replaces only the right margin, and the same
   * params object is changed in place.
   */
  public void setArrowMarginRight(int margin) {
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
    lp.rightMargin = ViewUtils.dpToPx(getContext(), margin);
  }

  public void setIcon(int iconResId) {
    iconView.setImageResource(iconResId);
  }

  /**
   * Takes the left margin in dp. It is converted the same way as the arrow margin but applied to
   * the icon's left edge.
   */
  public void setIconMarginLeft(int margin) {
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
    lp.leftMargin = ViewUtils.dpToPx(getContext(), margin);
  }

  public void setText(int textResId) {
    titleText.setText(textResId);
  }

  public void setText(String text) {
    titleText.setText(text);
  }

  protected AboutItem() {
    super(null);
  }
}
