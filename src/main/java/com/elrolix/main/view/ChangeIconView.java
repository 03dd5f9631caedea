/*
 * A scrolling view that inflates the change-icon dialog layout into itself. It then fills the
 * third text with a string that has the last used email inserted and is rendered as HTML.
 */
package com.elrolix.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.homesafe.R;

import app.call.AppPrefs;
import app.call.ResourceUtils;

public class ChangeIconView extends ScrollView {
  @BindView(R.id.text3) TextView _text3;

  public ChangeIconView(Context context) {
    this(context, null);
  }

  public ChangeIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    inflate(getContext(), R.layout.dialog_change_icon, this);
    // The layout must be inflated before bind, so that text3 exists when ButterKnife looks it up.
    // FROM_HTML_MODE_COMPACT separates block elements with single line breaks.
    ButterKnife.bind(this);
    _text3.setText(HtmlCompat.fromHtml(ResourceUtils.getFormattedString(R.string.changeIconDialog3, AppPrefs.getLastEmail()), HtmlCompat.FROM_HTML_MODE_COMPACT));
  }
}
