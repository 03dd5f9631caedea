package alert;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.elrolix.main.devices.Device;

import net.homesafe.R;

import app.call.ResourceUtils;
import app.navigation.Navigator;

/**
 * The app's notifications: the notice that detection is on, and invitations to watch another
 * device. A tap opens the switcher, which routes by the com.HomeSafe.EXTRA_NOTIF type.
 */
public class Notifications {
	private static final String CHANNEL_MONITOR = "monitor";
	private static final String CHANNEL_INVITE = "invite";
	private static final int ID_MONITOR = 1001;
	private static final int ID_INVITE = 1002;

	private static Context context;
	private static NotificationManager manager;

	public static void init() {
		context = ResourceUtils.getContext();
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static void createChannels() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_MONITOR,
					context.getString(R.string.notif_channel_monitor), NotificationManager.IMPORTANCE_LOW));
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_INVITE,
					context.getString(R.string.notif_channel_invite), NotificationManager.IMPORTANCE_HIGH));
		}
	}

	/**
	 * Shown while motion or sound detection is on; a tap opens the main screen.
	 */
	public static void showMonitorNotice() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_MONITOR)
				.setSmallIcon(R.drawable.ic_stat_notify)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.notif_monitor_on))
				.setOngoing(true)
				.setContentIntent(switcherIntent(ID_MONITOR, 0, null));
		manager.notify(ID_MONITOR, builder.build());
	}

	public static void cancelMonitorNotice() {
		manager.cancel(ID_MONITOR);
	}

	/**
	 * An invitation from the device `from` to watch it; a tap opens that device.
	 */
	public static void showInvite(String from, String msg, Device device) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_INVITE)
				.setSmallIcon(R.drawable.ic_stat_notify)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(msg)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setAutoCancel(true)
				.setContentIntent(switcherIntent(from.hashCode(), 3, device));
		manager.notify(from, ID_INVITE, builder.build());
	}

	/**
	 * Each invite has its own request code, so each keeps its own device.
	 */
	private static PendingIntent switcherIntent(int requestCode, int type, Device device) {
		Intent intent = Navigator.createSwitcherIntent(context);
		intent.putExtra("com.HomeSafe.EXTRA_NOTIF", type);
		if (device != null) {
			intent.putExtra("com.HomeSafe.EXTRA_CONTACT", device);
		}
		return PendingIntent.getActivity(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
