package com.quarinor.billing;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import util.AppUtils;

import net.homesafe.R;

/**
 * Tab with an icon and a label whose look follows state.
 */
public class TabView extends LinearLayout {
  private int state;
  @BindView(R.id.image)
  ImageView _image;
  @BindView(butterknife.R.id.text)
  TextView _text;


  /**
   * State 1 gives the big blue circle with large blue text; any other value gives the small gray
   * look. _image and _text must be bound first.
   */
  private void updateAppearance() {
    final int image, t, s;

    if (state == 1) {
      image =  R.drawable.circle_big_blue;
      t = R.color.ui_bg_blue;
      s = R.integer.text_lg;
    } else {
      image =  R.drawable.circle_small_gray;
      t = R.color.text_light;
      s = R.integer.text_normal;
    }

    _image.setImageResource(image);
    _text.setTextColor(AppUtils.getAppResources().getColor(t));
    _text.setTextSize(AppUtils.getAppResources().getInteger(s));
  }

  public void setState(int i) {
    this.state = i;
    updateAppearance();
  }

  public void setText(int r) {
    _text.setText(r);
  }

  protected TabView() {
    super(null);
  }
}
