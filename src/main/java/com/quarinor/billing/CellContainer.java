/*
 * Inflates a table-cell layout into this frame, binds its checkmark, text and overlay, and keeps a
 * checked flag that picks the background. The overlay follows the checked state only after
 * setShowOverlayWhenChecked(true), because setChecked touches the overlay only while that flag is
 * set.
 */
package com.quarinor.billing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import na.ViewUtils;

import net.homesafe.R;

public class CellContainer extends FrameLayout{
  @BindView(R.id.check_iv)
  ImageView _checkIv;
  @BindView(R.id.text)
  TextView _text;
  @BindView(R.id.overlay_selected)
  View _overlay;
  /**
   * False by default, so setChecked leaves the overlay in whatever state the layout gives it.
   */
  boolean overlayWhenChecked;
  boolean checked;

  public CellContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  private void initView() {
    // Passing true adds the inflated children straight to this frame. ButterKnife.bind must come
    // after the inflate, or the required views cannot be found.
    LayoutInflater.from(getContext()).inflate(R.layout.view_table_cell, this, true);
    ButterKnife.bind(this);
  }

  public boolean isChecked() {
    return checked;
  }

  public void hideText() {
    ViewUtils.setVisible(_text, false);
  }

  /**
   * Unlike hideText, this also makes the checkmark visible, so the cell shows the check in place
   * of its text.
   */
  public void showCheckmark() {
    ViewUtils.setVisible(_checkIv, true);
    ViewUtils.setVisible(_text, false);
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
    if (checked) {
      setBackgroundResource(R.color.pink);
      if (overlayWhenChecked) {
        ViewUtils.setVisible(_overlay, true);
      }
    }
    else {
      setBackgroundResource(R.drawable.ab_selectable_background);
      if (overlayWhenChecked) {
        ViewUtils.setVisible(_overlay, false);
      }
    }
  }

  public void setShowOverlayWhenChecked(boolean show) {
    overlayWhenChecked = show;
  }

  public void setText(String text) {
    _text.setText(text);
  }
}
