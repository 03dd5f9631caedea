package app.call;

import android.content.Context;

import app.navigation.Navigator;

/**
 * Contact with the vendor's support: its contact page, with the subject of the request.
 */
public class ContactHelper {

    public static void open(Context context, String subject, boolean moreDevices) {
        Navigator.openUrl(context, "http://www.vendor.example/contact?subject=" + android.net.Uri.encode(subject)
                + (moreDevices ? "&topic=devices" : ""));
    }
}
