/*
 * Shows a tutorial screen with buttons to lock the app, open connectivity settings and show a
 * buzzer tip, and forces PIN setup when the fragment is created. If no PIN is stored, onCreate
 * opens a dialog with two PIN fields that cannot be cancelled. Its OK button saves the PIN and
 * finishes setup only when both entries match. The three button handlers are attached when
 * onViewCreated binds the view through ButterKnife.
 */
package com.elrolix.main.tutorial;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.main.me.ConnectivityActivity;
import com.elrolix.ui.CustomPwdView;

import net.homesafe.R;

import app.call.AppPrefs;
import app.call.BaseFragment;
import app.call.CallController;
import app.call.FeatureFlags;

import butterknife.ButterKnife;

import dialogs.AlertDialogBuilder;
import dialogs.BuzzerController;

public class TutorialFragment extends BaseFragment {
  private CallController app;

  @OnClick(R.id.lockAppBt)
  void lockClick() {
    ((VFragmentActivity)getActivity()).showPinDialog();
  }

  @OnClick(R.id.connectivity)
  void connectivityClick() {
    Intent intent = new Intent(getContext(), ConnectivityActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.bt_tip_buzz)
  void tipBuzzClick() {
    BuzzerController.showTipBuzz(getContext());
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.layoutId = R.layout.fragment_tutorial;
    // The application object must be a CallController, otherwise this cast throws.
    this.app = (CallController) getActivity().getApplication();
    // This runs in onCreate, before any view exists, so the PIN dialog can appear before the
    // fragment's layout is shown.
    checkPinSetup();
  }

  /**
   * When the two entries differ, the error hint is set and the method returns before dismiss(),
   * leaving the dialog open for another try. When they match, the PIN text is stored, setup is
   * finished for the activity and the dialog is dismissed.
   */
  private static void confirmPinAndFinish(CustomPwdView password, CustomPwdView passwordConfirm, TextView errHint, Activity activity, AlertDialogBuilder dialog, DialogInterface clickedDialog, int which) {
    if (!password.getText().equals(passwordConfirm.getText())) {
      errHint.setText(R.string.pin_code_not_match);
      return;
    }
    AppPrefs.setPasswordProtection(password.getText());
    FeatureFlags.finishSetup(activity);
    dialog.dismiss();
  }

  private void showSetupPinDialog() {
    Activity activity = getActivity();
    final AlertDialogBuilder dialog = new AlertDialogBuilder(activity, R.style.dialog_vbrook);
    View view = View.inflate(activity, R.layout.view_password_protection, null);

    final CustomPwdView password = view.findViewById(R.id.password);
    final CustomPwdView passwordConfirm = view.findViewById(R.id.password_confirm);
    password.setPasswordListener(new CustomPwdView.PasswordListener() {
      @Override
      public void onInputComplete()
      {
        password.setInputComplete(true);
        // hideKeyboard runs only once both fields report complete input, whichever field finishes
        // last.
        if (passwordConfirm.getInputComplete()) {
          dialog.hideKeyboard();
        }
        // Finishing the first field always moves focus to the confirm field, even if the confirm
        // field was already complete.
        passwordConfirm.requestFocus();
      }

      @Override
      public void onCancel()
      {
          // Cancelling input in either field re-runs dialog.prepare(), the same call that is made
          // once before the dialog is first shown.
          dialog.prepare();
      }
    });
    passwordConfirm.setPasswordListener(new CustomPwdView.PasswordListener() {
      @Override
      public void onInputComplete()
      {
        passwordConfirm.setInputComplete(true);
        if (password.getInputComplete()) {
          dialog.hideKeyboard();
        }
      }

      @Override
      public void onCancel()
      {
          dialog.prepare();
      }
    });
    TextView errHint = view.findViewById(R.id.err_hint);
    dialog.setView(view, 0);
    dialog.setTitle(R.string.need_setup_pin_code);
    // Not cancelable, so a back press or a tap outside the dialog does not close it.
    dialog.setCancelable(false);
    dialog.setPositiveButton(R.string.ok, (DialogInterface clickedDialog, int which) -> {
      confirmPinAndFinish(password, passwordConfirm, errHint, activity, dialog, clickedDialog, which);
    });
    // Both prepare() and applyDialogSecurity run before show(), so the dialog is already
    // configured when it appears.
    dialog.prepare();
    FeatureFlags.applyDialogSecurity(dialog);
    dialog.show();
  }

  // Asks the user to set up a PIN when none is set yet.
  private void checkPinSetup() {
    if (AppPrefs.hasPasswordProtection()) {
      return;
    }
    showSetupPinDialog();
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState)
  {
    super.onViewCreated(v, savedInstanceState);
    // Binding here attaches the lockAppBt, connectivity and bt_tip_buzz click handlers to the
    // inflated view.
    ButterKnife.bind(this, v);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
}
