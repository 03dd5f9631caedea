package monitor;

import com.elrolix.base.AccessManager;

import alert.Notifications;
import app.call.AppPrefs;
import core.Commands;
import events.AppBus;
import events.TextMessageEvent;
import utils.BoolCodec;
import utils.Logger;

/**
 * The on-device motion and sound monitor. It keeps which detections are on (in the settings),
 * whether monitoring runs, and answers the monitor commands of other devices: "enablelm",
 * "disablelm", "requestlmstatus" and the reply "sendlmstatus <motion>:<sound>". The detection
 * itself runs on a device's camera and microphone; here the monitor keeps its state.
 */
public class LocalMonitor {
	private static final String KEY_MOTION = "lm_motion";
	private static final String KEY_SOUND = "lm_sound";

	private static LocalMonitor instance;
	private boolean started = false;

	/**
	 * Posted once stop() has stopped the monitor.
	 */
	public static class StoppedEvent {
	}

	/**
	 * Another device's monitor state, from its "sendlmstatus" reply.
	 */
	public static class StatusEvent {
		public final String from;
		public final boolean motion;
		public final boolean sound;

		public StatusEvent(String from, boolean motion, boolean sound) {
			this.from = from;
			this.motion = motion;
			this.sound = sound;
		}
	}

	public static synchronized LocalMonitor get() {
		if (instance == null) {
			instance = new LocalMonitor();
		}
		return instance;
	}

	public static boolean isMonitorCommand(String cmd) {
		return "enablelm".equals(cmd) || "disablelm".equals(cmd)
				|| "requestlmstatus".equals(cmd) || "sendlmstatus".equals(cmd);
	}

	public static boolean isMotionEnabled() {
		return AppPrefs.getMainPrefs().getBoolean(KEY_MOTION, false);
	}

	public static boolean isSoundEnabled() {
		return AppPrefs.getMainPrefs().getBoolean(KEY_SOUND, false);
	}

	public void setMotionEnabled(boolean on) {
		AppPrefs.putBoolean(KEY_MOTION, on);
	}

	public void setSoundEnabled(boolean on) {
		AppPrefs.putBoolean(KEY_SOUND, on);
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Monitoring is switched on or still running.
	 */
	public boolean isActive() {
		return started || isMotionEnabled() || isSoundEnabled();
	}

	/**
	 * Starts or stops monitoring to match the enabled detections.
	 */
	public void update(Object reason) {
		boolean on = isMotionEnabled() || isSoundEnabled();
		if (on && !started) {
			started = true;
			Logger.info("Local monitor started, motion %b, sound %b", isMotionEnabled(), isSoundEnabled());
		} else if (!on && started) {
			started = false;
			Logger.info("Local monitor stopped");
		}
	}

	public void restart() {
		Logger.info("Local monitor restart");
		started = false;
		update(null);
	}

	/**
	 * Stops monitoring for a call. The enabled detections are parked as pending, so they are
	 * switched back on when the call ends, and StoppedEvent is posted.
	 */
	public void stop() {
		if (isMotionEnabled() || isSoundEnabled()) {
			AppPrefs.setMotionMonitorPending(isMotionEnabled());
			AppPrefs.setSoundMonitorPending(isSoundEnabled());
			setMotionEnabled(false);
			setSoundEnabled(false);
		}
		started = false;
		Logger.info("Local monitor stopped for a call");
		AppBus.post(new StoppedEvent());
	}

	public void handleCommand(TextMessageEvent event) {
		Commands command = Commands.parse(event.body);
		String cmd = command.command;
		if ("enablelm".equals(cmd) || "disablelm".equals(cmd)) {
			boolean on = "enablelm".equals(cmd);
			setMotionEnabled(on);
			setSoundEnabled(on);
			AccessManager.get().putBoolean("c_lmm", isMotionEnabled());
			AccessManager.get().putBoolean("c_lms", isSoundEnabled());
			update(null);
			if (on) {
				Notifications.showMonitorNotice();
			} else {
				Notifications.cancelMonitorNotice();
			}
			sendStatus(event.from);
		} else if ("requestlmstatus".equals(cmd)) {
			sendStatus(event.from);
		} else if ("sendlmstatus".equals(cmd)) {
			String[] fields = command.argument == null ? new String[0] : command.argument.split(":");
			if (fields.length == 2) {
				AppBus.post(new StatusEvent(event.from, BoolCodec.parse(fields[0]), BoolCodec.parse(fields[1])));
			}
		}
	}

	private void sendStatus(String to) {
		Commands.sendWithArgument(to, "sendlmstatus",
				BoolCodec.format(isMotionEnabled()) + ":" + BoolCodec.format(isSoundEnabled()));
	}
}
