package network;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.call.AppPrefs;
import app.call.ResourceUtils;

/**
 * The OAuth access token of a Google sign-in: it is taken as expired 55 minutes after it was saved,
 * and refreshed from Google for the signed-in account (the stored e-mail, else the last Google
 * sign-in).
 */
public class TokenManager {
    private static final long LIFETIME_MS = 55L * 60L * 1000L;
    private static final String SCOPE = "oauth2:email";
    private static TokenManager instance;

    public static synchronized TokenManager get() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - AppPrefs.getOauthTokenTime() >= LIFETIME_MS;
    }

    private static Account signedInAccount(Context context) {
        GoogleSignInAccount signedIn = GoogleSignIn.getLastSignedInAccount(context);
        return signedIn == null ? null : signedIn.getAccount();
    }

    // Gets the token off the main thread; the callback runs on the main thread.
    public void refresh(final TokenCallback callback) {
        final Context context = ResourceUtils.getContext();
        final String email = AppPrefs.getEmail();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Account account = TextUtils.isEmpty(email) ? signedInAccount(context) : new Account(email, "com.google");
                    if (account == null) {
                        throw new IllegalStateException("no signed-in Google account");
                    }
                    final String token = GoogleAuthUtil.getToken(context, account, SCOPE);
                    AppPrefs.saveOauthToken(token);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(token);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }, "TokenRefresh").start();
    }
}
