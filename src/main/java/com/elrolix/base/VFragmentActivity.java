/*
 * Base activity for the app's screens. On create it applies screen security, inflates the subclass
 * layout, colors the status bar unless the window is fullscreen, binds views with ButterKnife and
 * wires the toolbar. A static counter of started lockable activities marks when the app as a whole
 * comes to the foreground or goes to the background. When it rises from zero, a white blocker view
 * can cover the window and a PIN dialog can open; wrong entries are counted and lock the app at
 * fifteen. Progress-dialog and keyboard helpers are shared with subclasses.
 */
package com.elrolix.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrolix.billing.PlanCatalog;
import com.elrolix.ui.CustomPwdView;

import net.homesafe.R;

import app.call.AppPrefs;
import app.call.BuildFlags;
import app.call.CallController;
import app.call.FeatureFlags;
import app.call.ResourceUtils;
import app.navigation.ErrorReporter;
import app.navigation.Navigator;

import statusbar.StatusBarUtil;

import analytics.ActivityTracker;
import analytics.Analytics;

import dialogs.AlertDialogBuilder;

import events.Event;
import events.EventBus;

public abstract class VFragmentActivity extends AppCompatActivity {

    /**
     * Number of lockable activities between onStart and onStop, shared by every instance because
     * it is static. For example, A starts (0 to 1, PIN check), B starts before A stops (1 to 2, no
     * check), then A stops (2 to 1, still foreground).
     */
    protected static int startedCount;
    /**
     * Read once when the class loads; while true the PIN is never asked.
     */
    private static boolean lockDisabled = BuildFlags.disableLock;
    /**
     * Subclasses set this to false to stay out of the counter and the PIN check. It must hold the
     * same value in onStart and onStop so that each increment is paired with a decrement.
     */
    protected boolean lockable = true;
    /**
     * True only between this instance's onStart and onStop.
     */
    protected boolean foreground;
    protected boolean requireLogin = true;

    /**
     * The lookup is optional, so a layout without a toolbar leaves this null instead of failing.
     */
    @Nullable
    @BindView(R.id.toolbar)
    protected Toolbar _toolbar;

    @Nullable
    @BindView(R.id.toolbar_user)
    protected TextView _toolbarUser;

    /**
     * Created on first use by ensureProgressDialog; null until a loading message is first shown.
     */
    protected ProgressDialog progressDialog;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Built once and reused; each show replaces its content view.
     */
    AlertDialogBuilder pinDialog;
    AlertDialogBuilder appLockedDialog;
    ViewGroup rootView;
    View blockerView;
    /**
     * Wrong entries made in this activity instance, kept across dialog shows and reset to 0 on
     * success or on lock.
     */
    int wrongPinCount = 0;

    /**
     * Stops onStart from asking for a PIN while a PIN dialog from this instance is already up.
     */
    private boolean pinShowing = false;

    /**
     * Covers the window with a full-size white view so the screen content is hidden behind the PIN
     * or locked dialog. The parent check keeps the single blocker from being added twice, which
     * Android rejects because a view can have only one parent.
     */
    private void addBlockerView() {
        ViewGroup root = getRootView();
        View blockerView = getBlockerView();
        if (blockerView.getParent() == root)
            return;
        root.addView(blockerView);
    }

    /**
     * Built once per activity, so adding and removing always act on the same instance.
     */
    private View getBlockerView() {
        if (blockerView == null) {
            blockerView = new View(this);
            blockerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            blockerView.setBackgroundColor(Color.WHITE);
        }
        return blockerView;
    }

    /**
     * The decor view's root is cached after the first lookup; the blocker is attached here.
     */
    private ViewGroup getRootView() {
        if (rootView == null) {
            rootView = (ViewGroup) getWindow().getDecorView().getRootView();
        }
        return rootView;
    }

    /**
     * True while at least one lockable activity is started.
     */
    public static boolean hasStartedActivity() {
        return startedCount > 0;
    }

    /**
     * Layout resource passed to setContentView; returning 0 skips the inflation and status-bar
     * coloring.
     */
    abstract protected int getLayoutId();

    private void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.MyProcessDialog);
        }
    }

    /**
     * Hiding is posted to the main handler 50 ms later, so this can be called from any thread. It
     * uses the decor view's window token, so it closes the keyboard tied to this window.
     */
    public void hideKeyboard() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(), 0);
                }
            }
        }, 50);
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the security settings are on the window before any
        // content is drawn.
        applySecurity();
        if (getLayoutId() != 0) {
            try {
                setContentView(getLayoutId());

                // Tests the fullscreen bit of the window flags; only non-fullscreen windows get
                // the toolbar color on the status bar.
                if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                    StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.toolbar_bg), 0);
                }

            } catch (Exception e) {
                // If inflation or coloring throws, the error is reported and the activity
                // finishes. Returning here skips the ButterKnife binding against a layout that
                // failed.
                ErrorReporter.report(e);
                finish();
                return;
            }
        }
        // Fills the bound fields; the optional toolbar fields stay null if the layout lacks them.
        ButterKnife.bind(this);

        setupToolbar();
    }

    /**
     * Empty hook; subclasses such as VPagerActivity extend it and call super first.
     */
    protected void init() {

    }

    /**
     * A registered user starts logged in: the log-in runs with the stored credentials and the main
     * screen opens in place of this one.
     */
    protected void startLoggedIn() {
        ((CallController) getApplication()).login("StartLoggedIn");
        Navigator.openMain(this);
        // Finishing removes this screen, so back does not return to it from main.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses every dialog this activity may own so that none stays attached to a window
        // that is going away.
        dismissProgress();
        if (pinDialog != null) {
            pinDialog.dismiss();
        }
        if (appLockedDialog != null) {
            appLockedDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onActivityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onActivityResumed(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.recordStart(this);
        Analytics.recordSession();

        foreground = true;

        if (lockable) {
            // The check runs only when the count is still zero, that is, when the first lockable
            // screen starts after the app was in the background.
            if (startedCount == 0) {
                ResourceUtils.getInstance().onEnterForeground();

                // The PIN is asked only when all of these hold: the build allows locking, a
                // password is set, PIN protection is on in the advanced settings, no PIN dialog is
                // already showing, the plan or a flag requires the PIN, and the app is not already
                // locked.
                if (!lockDisabled && AppPrefs.hasPasswordProtection() && AppPrefs.getPrefs().getBoolean("pwd_protect", true) && !pinShowing && (PlanCatalog.getInstance().isFeatureEnabled("c_pinp") || FeatureFlags.isPinRequired()) && !AppPrefs.isAppLocked()) {
                    // Even when every condition above holds, the dialog opens only if a credential
                    // is saved.
                    if (AppPrefs.hasSavedCredential())
                        showPinDialog();
                }
            }
            // The increment comes after the check, so the check still sees the count at zero.
            startedCount++;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        Analytics.recordStop(this);

        foreground = false;

        if (lockable) {
            // Mirrors the increment in onStart; reaching zero means no lockable screen is visible.
            startedCount--;
            if (startedCount == 0) {
                ResourceUtils.getInstance().onEnterBackground();
            }
        }
    }

    /**
     * The back arrow finishes the activity, but only when the toolbar already has a navigation
     * icon from its layout.
     */
    void setupToolbar() {
        if (_toolbar != null) {
            setSupportActionBar(_toolbar);
        }
        if (_toolbar != null && _toolbar.getNavigationIcon() != null) {
            _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Failures are reported and not rethrown, so onCreate goes on to set up the layout.
     */
    protected void applySecurity() {
        try {
            FeatureFlags.applyScreenSecurity(this);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public void showLoading() {
        showLoadingMessage(R.string.loading);
    }

    /**
     * Takes a string resource id. The single dialog is reused, and each call replaces its message
     * before showing it.
     */
    public void showLoadingMessage(int id) {
        ensureProgressDialog();
        progressDialog.setMessage(ResourceUtils.getString(id));
        progressDialog.show();
    }

    /**
     * Window flags let this screen appear over the lock screen, turn the display on and keep it
     * on.
     */
    protected void showOverLockScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
    }

    /**
     * The blocker is added first, so the content is hidden before the dialog appears. The view is
     * inflated again on each call, so the listener, the field and the error hint always belong to
     * the dialog being shown.
     */
    public void showPinDialog() {
        addBlockerView();

        if (pinDialog == null) {
            pinDialog = new AlertDialogBuilder(this, R.style.dialog_vbrook);
            // Widens the dialog window to the full screen width.
            WindowManager.LayoutParams lp = pinDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            pinDialog.getWindow().setAttributes(lp);
        }
        pinShowing = true;

        View view = View.inflate(this, R.layout.view_password_input, null);
        final CustomPwdView passwordView = view.findViewById(R.id.password);
        final TextView errHint = view.findViewById(R.id.err_hint);
        pinDialog.setView(view, 0);
        pinDialog.setTitle(R.string.enter_pin_code);

        final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_shake);

        passwordView.setPasswordListener(new CustomPwdView.PasswordListener() {
            @Override
            public void onPasswordChanged(String password) {
                super.onPasswordChanged(password);
            }

            @Override
            public void onPasswordCleared() {
            }

            @Override
            public void onPasswordComplete() {
                // Compares the entered text with the stored password.
                if (!passwordView.getText().equals(AppPrefs.getPasswordProtection())) {
                    passwordView.clearInput();
                    errHint.setText(R.string.invalid_pin_code);
                    view.startAnimation(shakeAnimation);

                    // The 5th wrong entry posts event 16, entries 6 to 14 only shake and show the
                    // hint, and the 15th posts event 17, locks the app and resets the count to 0.
                    wrongPinCount++;
                    if (wrongPinCount == 5)
                        EventBus.post(new Event(16));
                    if (wrongPinCount == 15) {
                        // too many wrong attempts: lock the app
                        EventBus.post(new Event(17));
                        AppPrefs.setAppLocked(true);
                        wrongPinCount = 0;
                        pinDialog.dismiss();
                        pinShowing = false;
                        showAppLockedDialog();
                    }
                } else {
                    // A correct PIN marks the activity unlocked, removes the blocker, closes the
                    // dialog and clears the counter.
                    FeatureFlags.markUnlocked(VFragmentActivity.this);
                    getRootView().removeView(getBlockerView());
                    pinDialog.dismiss();
                    pinShowing = false;
                    wrongPinCount = 0;
                }
            }
        });

        // The dialog's security settings are applied before it is shown.
        FeatureFlags.applyDialogSecurity(pinDialog);
        pinDialog.show();
    }

    /**
     * Built once with a fixed message. The blocker is added beneath it, and this class removes the
     * blocker only after a correct PIN.
     */
    protected void showAppLockedDialog() {
        if (appLockedDialog == null) {
            appLockedDialog = new AlertDialogBuilder(this, R.style.dialog_vbrook);
            appLockedDialog.setMessage(R.string.local_app_locked);
        }
        addBlockerView();
        appLockedDialog.show();
    }

    /**
     * Points the toolbar's back arrow at the back action again, so a fragment on top is closed
     * first.
     */
    protected void resetToolbarNavAction() {
        if (_toolbar != null) {
            _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
