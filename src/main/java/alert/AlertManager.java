package alert;

import android.content.Context;

import com.elrolix.model.DaoHelper;
import com.elrolix.model.Message;
import com.elrolix.model.MessageDelay;

import core.Commands;
import core.DeviceNames;
import core.Prefs;
import event.MessagesUpdatedEvent;
import events.AppBus;
import utils.Logger;

/**
 * Alerts between the devices of one account. A device sends an alert (type, time and text) to its
 * account as the text command "alarmmsg <type>:<time>:<text>"; the devices that receive it keep it
 * in the message history.
 */
public class AlertManager {
	private static AlertManager instance;

	public static AlertManager init(Context context) {
		instance = new AlertManager();
		return instance;
	}

	public static AlertManager get() {
		if (instance == null) {
			instance = new AlertManager();
		}
		return instance;
	}

	/**
	 * Sends an alert to the other devices of the account; tag says where it comes from.
	 */
	public void send(int type, String text, long time, String tag) {
		String jid = Commands.getJid();
		if (jid == null || jid.isEmpty()) {
			// Kept with the delayed alerts, which the next log-in sends.
			Logger.warn("Alert %d (%s) kept: not logged in", type, tag);
			DaoHelper.get().insertMessageDelay(new MessageDelay(null, Prefs.getUser(), type, text, time));
			return;
		}
		String account = jid.contains("/") ? jid.substring(0, jid.indexOf('/')) : jid;
		Logger.info("send alert %d (%s)", type, tag);
		Commands.sendWithArgument(account, "alarmmsg", type + ":" + time + ":" + (text == null ? "" : text));
	}

	/**
	 * Stores an alert from another device in the message history.
	 */
	public static void handleAlarmMessage(String from, Commands command) {
		if (from.equalsIgnoreCase(Commands.getJid())) {
			return;
		}
		String[] fields = command.argument == null ? new String[0] : command.argument.split(":", 3);
		if (fields.length < 2) {
			Logger.warn("alarmmsg from %s without type and time: %s", from, command.argument);
			return;
		}
		int type;
		long time;
		try {
			type = Integer.parseInt(fields[0]);
			time = Long.parseLong(fields[1]);
		} catch (NumberFormatException e) {
			Logger.warn("alarmmsg from %s unreadable: %s", from, command.argument);
			return;
		}
		String text = fields.length > 2 ? fields[2] : "";
		DaoHelper.get().insertMessage(new Message(null, DeviceNames.getName(from), type, text, time));
		AppBus.post(new MessagesUpdatedEvent());
	}
}
