/*
 * A tab made of an image and a label whose look depends on an integer state; _image and _text must
 * be bound before setState or setText, since both use them directly.
 */
package com.quarinor.billing;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import util.AppUtils;

import net.homesafe.R;

public class TabView extends LinearLayout {
  private int state;
  @BindView(R.id.image)
  ImageView _image;
  @BindView(R.id.text)
  TextView _text;


  private void updateAppearance() {
    final int image, textColor, textSize;

    // Only 1 picks the big blue look; any other value, including the default 0, picks the small
    // gray one.
    if (state == 1) {
      image =  R.drawable.circle_big_blue;
      textColor = R.color.ui_bg_blue;
      textSize = R.integer.text_lg;
    } else {
      image =  R.drawable.circle_small_gray;
      textColor = R.color.text_light;
      textSize = R.integer.text_normal;
    }

    _image.setImageResource(image);
    _text.setTextColor(AppUtils.getAppResources().getColor(textColor));
    // The integer resource is passed to setTextSize as a size in scaled pixels.
    _text.setTextSize(AppUtils.getAppResources().getInteger(textSize));
  }

  public void setState(int state) {
    this.state = state;
    updateAppearance();
  }

  public void setText(int textResId) {
    _text.setText(textResId);
  }

  protected TabView() {
    super(null);
  }
}
