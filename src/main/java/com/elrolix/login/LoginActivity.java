package com.elrolix.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrolix.base.VFragmentActivity;

import net.homesafe.R;

import app.call.AppPrefs;
import app.call.CallController;
import app.navigation.Navigator;

import events.EventBus;
import events.LoginStateEvent;
import events.StateChangeEvent;

/**
 * Takes the account's user name and password, stores them and starts the log-in. The main screen
 * opens once the relay accepts them.
 */
public class LoginActivity extends VFragmentActivity {

    @BindView(R.id.login_user)
    EditText _userEt;

    @BindView(R.id.login_password)
    EditText _passwordEt;

    @BindView(R.id.login_error)
    TextView _errorTv;

    EventBus.Subscriber loginListener = new EventBus.Subscriber() {

        public void onEventMainThread(LoginStateEvent event) {
            if (event.loggedIn) {
                Navigator.openMain(LoginActivity.this);
                finish();
            }
        }

        public void onEventMainThread(StateChangeEvent event) {
            if ("WRONG_PASSWORD".equals(event.state)) {
                _errorTv.setText(R.string.login_wrong_password);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.register(loginListener);
    }

    @Override
    protected void onStop() {
        EventBus.unregister(loginListener);
        super.onStop();
    }

    @OnClick(R.id.login_bt)
    void onLoginClicked(View view) {
        String user = _userEt.getText().toString().trim();
        String password = _passwordEt.getText().toString();
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            _errorTv.setText(R.string.login_missing);
            return;
        }
        _errorTv.setText("");
        AppPrefs.saveCredentials(user, password);
        ((CallController) getApplication()).login("UserLogin");
    }
}
