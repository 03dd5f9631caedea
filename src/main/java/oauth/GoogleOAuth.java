package oauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import analytics.Analytics;
import app.navigation.ErrorReporter;

/**
 * Opens web pages of the account and billing services for the user. The Custom Tabs library is
 * not on the class path, so the page opens in the browser through a VIEW intent.
 */
public class GoogleOAuth {

    public static void openInChromeTab(Activity activity, String url, String name) {
        Analytics.logEvent("OPEN_TAB", name);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ErrorReporter.report(e);
        }
    }
}
