package app.call;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.quarinor.base.VieApplication;

import app.navigation.Navigator;

import i9.AppUtils;

/**
 * Contact with the vendor's support: its contact page, with the subject of the request, and this
 * device as the other devices see it (its account, jid and name, with the app and system
 * versions, one value a line).
 */
public class ContactHelper {

    public static void open(Context context, String subject, boolean moreDevices) {
        Navigator.openUrl(context, "http://www.vendor.example/contact?subject=" + Uri.encode(subject)
                + (moreDevices ? "&topic=devices" : ""));
    }

    public static StringBuilder buildInfo(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("User: ").append(AppPrefs.getUser()).append('\n');
        builder.append("Jid: ").append(VieApplication.getLoginJid()).append('\n');
        builder.append("Name: ").append(AppPrefs.getNickname()).append('\n');
        builder.append("App: ").append(context.getPackageName()).append(' ')
                .append(AppUtils.getVersionName()).append('\n');
        builder.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append('\n');
        return builder;
    }
}
