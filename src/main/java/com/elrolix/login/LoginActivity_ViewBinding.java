package com.elrolix.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolix.base.VFragmentActivity_ViewBinding;

import net.homesafe.R;

/**
 * Binds the log-in screen's fields and its log-in button.
 */
public class LoginActivity_ViewBinding extends VFragmentActivity_ViewBinding {
  private LoginActivity target;

  private View loginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);
    this.target = target;
    target._userEt = Utils.findRequiredViewAsType(source, R.id.login_user, "field '_userEt'", EditText.class);
    target._passwordEt = Utils.findRequiredViewAsType(source, R.id.login_password, "field '_passwordEt'", EditText.class);
    target._errorTv = Utils.findRequiredViewAsType(source, R.id.login_error, "field '_errorTv'", TextView.class);
    loginView = Utils.findRequiredView(source, R.id.login_bt, "method 'onLoginClicked'");
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target._userEt = null;
    target._passwordEt = null;
    target._errorTv = null;
    loginView.setOnClickListener(null);
    loginView = null;
    super.unbind();
  }
}
