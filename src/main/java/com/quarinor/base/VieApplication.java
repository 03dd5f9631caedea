/*
 * Holds the app-wide state of a video-calling and home-monitoring client: login to the messaging
 * server, outgoing and incoming call lifecycle, recording, location sharing and the local
 * motion/sound monitor. Remote peers drive it through text commands that arrive as
 * TextMessageEvent on the AppBus. The big dispatcher in eventListener turns those commands into
 * calls on this class, which mostly translate into newline-terminated commands for the native
 * engine via Commands.sendLocal. Call progress is tracked in callState (0 idle, 1 outgoing, 2
 * incoming) plus several boolean flags, all reset together by resetCallState. Timers for ping,
 * login, call timeout and deferred accept run on the main-thread handler, each removed before it
 * is re-posted.
 */
package com.quarinor.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.elrolix.ads.AppOpenManager;
import com.elrolix.base.AccessManager;
import com.elrolix.billing.BillingManager;
import com.elrolix.call.CallActivity;
import com.elrolix.call.CallEvents;
import com.elrolix.geofencing.GeoFenceManager;
import com.elrolix.main.devices.Device;
import com.elrolix.map.MapManager;
import com.elrolix.model.DaoHelper;
import com.elrolix.model.MessageDelay;
import com.elrolix.service.GcmService;
import com.elrolix.service.LongService;
import com.elrolix.ui.AssistStepView;
import com.quarinor.receiver.LocationProvidersChangedBroadcastReceiver;

import core.Breadcrumbs;
import core.Commands;
import core.DeviceConfig;
import core.DeviceMonitor;
import core.DeviceNames;
import core.LocationRequests;
import core.LoginSession;
import core.OverlayPermission;
import core.Prefs;
import core.RecordingStore;
import core.ServerConfig;
import core.UserLog;
import core.VideoQuality;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.AppSetup;
import utils.BoolCodec;
import utils.ConnectionState;
import utils.FileCommands;
import utils.Logger;

import app.call.ResourceUtils;
import app.navigation.Navigator;

import org.webrtc.videoengine.CameraListener;
import org.webrtc.videoengine.MainMediaRecorder;
import org.webrtc.videoengine.VideoCaptureAndroid;
import org.webrtc.videoengine.VideoCaptureDeviceInfoAndroid;
import org.webrtc.videoengineapp.ViEAndroidJavaAPIPlayFile;

import events.AppBus;
import events.CallAcceptedEvent;
import events.CallEndedEvent;
import events.CallStatsEvent;
import events.CallTimeoutEvent;
import events.CameraErrorEvent;
import events.IncomingCallEvent;
import events.LocationDisabledEvent;
import events.LocationReceivedEvent;
import events.LocationUpdateEvent;
import events.LoginStateEvent;
import events.NetworkChangedEvent;
import events.NoVideoDataEvent;
import events.PingAckEvent;
import events.RecordingStateEvent;
import events.StateChangeEvent;
import events.TextMessageEvent;
import events.WakeEvent;

import net.homesafe.R;

import location.LocationSender;

import account.DisplayNames;
import account.SignIn;
import alarm.FireAlarm;
import alert.AlertManager;
import alert.Notifications;
import analytics.Analytics;
import cache.CacheManager;
import cloud.CloudMessenger;
import cloud.CloudStore;
import config.RemoteConfig;
import incoming.AcceptCallActivity;
import media.MediaManager;
import monitor.LocalMonitor;
import network.NetworkState;
import network.PushRegistration;
import network.TokenCallback;
import network.TokenManager;
import permission.Permissions;
import profile.ProfileManager;
import storage.Recordings;
import text.TextUtil;
import usage.DailyReport;

/**
 * Also receives camera callbacks through CameraListener; onCreate must run before
 * requestMonitorRestart, since nativeHandler is only assigned there.
 */
public class VieApplication extends BaseApplication implements CameraListener {

	/**
	 * Starts empty and is set from Commands.getJid() on each successful login.
	 */
	private static String loginJid = "";
	public static boolean blockedFlag = false;
	public static String pendingNotice;
	public static boolean lowMemoryDevice = false;
	/**
	 * Long-ping devices wait 330000 ms (5.5 minutes) for a ping ack, others 35000 ms (35 seconds),
	 * before onPingTimeout fires.
	 */
	private static final int pingIntervalMs =
			DeviceConfig.usesLongPing() ? 330000 : 35000;

	public static String getLoginJid() {
		return loginJid;
	}

	/**
	 * Keeps the part before the first "@", so "user@host" gives "user"; a jid without "@" is
	 * returned unchanged.
	 */
	public static String stripDomain(String jid) {
		return jid.contains("@") ? jid.substring(0, jid.indexOf("@")) : jid;
	}

	public static void sendSwitchCameraCommand(String to) {
		Commands.send(to, "switchcamera");
	}

	private static AppOpenManager appOpenManager;

	/**
	 * The cloud "unrequestlocation" command is skipped for devices isLegacyIosDevice reports as
	 * legacy; the direct command is sent to every peer.
	 */
	public static void sendUnrequestLocation(String to, String deviceId) {
		if (isLegacyIosDevice(deviceId, false)) {
			Logger.debug("unrequestLocation new ios version");
		} else {
			CloudMessenger.get().sendCommand(deviceId, "map", "unrequestlocation", "");
		}
		Commands.send(to, "unrequestlocation");
	}

	SurfaceView videoSurface;
	private String callerJid;
	private String calleeJid;
	private String peerName;
	private Handler nativeHandler;
	private boolean loginFlag = false;
	private boolean loggedIn = false;
	private boolean autoLogin = false;
	/**
	 * Capture size used when starting a MediaRecorder recording; updated by the "videoresolution"
	 * command and reset to 640x360 when an outgoing call ends.
	 */
	private int videoWidth = 640;
	private int videoHeight = 360;
	/**
	 * 0 means no call, 1 an outgoing call started by startCall, 2 an incoming session started by
	 * startCallSession; any non-zero value makes new incoming calls get "devicebusy".
	 */
	private int callState = 0;
	private boolean callRequested = false;
	private boolean callActive = false;
	private boolean callAccepted = false;
	private boolean recording = false;
	private boolean acceptedLocally = false;
	private boolean audioSendEnabled = true;
	private boolean videoSendEnabled = true;
	/**
	 * Set by a "prepareDualVideo" command while idle, so the next incoming call from that peer is
	 * shown for acceptance instead of being auto-accepted; cleared on busy, hangup and reset.
	 */
	private boolean dualCallPending = false;
	/**
	 * Resolution text set by a peer's "setresolution" command; sendResolution uses it only for
	 * non-secondary-camera calls, and it is cleared when an incoming call ends.
	 */
	private String resolutionOverride;
	private boolean llpEnabled = false;
	private boolean pushToTalk;
	private int logLevel = Prefs.defaultLogLevel;
	/**
	 * -1 is treated as no connection; any change between values triggers a login or a disconnect
	 * log.
	 */
	private int networkType = -1;
	private Handler mainHandler = new Handler(Looper.getMainLooper());


	protected LoginSession loginSession = new LoginSession();

	/**
	 * Posted 30 s after a login attempt on long-ping devices only, so a stalled attempt retries by
	 * itself; cancelLoginTimeout removes it.
	 */
	private Runnable loginTimeoutTask = new Runnable() {
		@Override
		public void run() {
			login("LoginTimeout");
		}
	};

	/**
	 * Fires 40 s after startCall unless a CallAcceptedEvent or endOutgoingCall removes it first.
	 */
	private Runnable callTimeoutTask = new Runnable() {
		@Override
		public void run() {
			Breadcrumbs.add("CALL_TIMEOUT");
			Logger.warn("Start call timeout, finish");

			Analytics.logEvent("ERR_CALL_TIMEOUT");
			ResourceUtils.showToast(R.string.network_problem);
			AppBus.post(new CallTimeoutEvent());
		}
	};

	public String videoResolutionSpec = "";

	/**
	 * Posted 20 s before a login; removed once the native Login call returns, so it stays pending
	 * only on the SignIn.start path.
	 */
	private Runnable loginFailTask = new Runnable() {
		@Override
		public void run() {
			BaseApplication.onLoginStalled();
		}
	};

	/**
	 * Posted 50 ms after startCallSession so the incoming session is accepted on a later
	 * main-thread pass.
	 */
	private Runnable acceptCallTask = new Runnable() {
		@Override
		public void run() {
			acceptCallNow();
		}
	};

	HandlerThread nativeThread = new HandlerThread("NativeHandlerThread");

	public LocalMonitor localMonitor;
	public MapManager mapManager;
	public MediaManager mediaManager;
	public ViEAndroidJavaAPIPlayFile playFile;
	public BillingManager billingManager;
	public DeviceMonitor deviceMonitor;
	public AlertManager alertManager;
	public ServerConfig serverConfig;
	public AccessManager accessManager;
	public LocationSender locationSender;
	/**
	 * Holds an incoming call while the local monitor is stopping; LocalMonitor.StoppedEvent
	 * replays it and clears it.
	 */
	IncomingCallEvent pendingIncomingCall;

	/**
	 * Counts consecutive ping timeouts; reset to 0 by every PingAckEvent.
	 */
	private int pingCount;
	private int qualityLevel = 4;

	// Turns low-light mode back on after it was paused.
	Runnable enableLlpTask = new Runnable() {
		@Override
		public void run() {
			setLlpEnabled(true);
		}
	};


	/**
	 * Builds the managers in dependency order and pushes startup settings to the native engine.
	 */
	@Override
	protected void onInit() {
		super.onInit();

		// Camera info must be initialised before MediaManager and the play-file API are obtained
		// below.
		VideoCaptureDeviceInfoAndroid.init(ResourceUtils.getContext());

		mediaManager = MediaManager.get();
		playFile = ViEAndroidJavaAPIPlayFile.get();
		Recordings.init();
		daoHelper = DaoHelper.get();
		localMonitor = LocalMonitor.get();
		alertManager = AlertManager.init(this);
		deviceMonitor = DeviceMonitor.init(this);

		serverConfig = ServerConfig.get();
		// Loads the relay settings only once; a second onInit keeps the existing values.
		if (!serverConfig.isLoaded()) {
			serverConfig.load("relay_server_url", "relay_server_token");
		}

		accessManager = AccessManager.get();
		accessManager.init(this);

		DeviceNames.load();
		initMapAndGeofence();
		billingManager = BillingManager.get();
		RemoteConfig.get().fetch();
		if (Prefs.hasLocalToken() && TextUtil.isNotEmpty(Prefs.getEmail()))
			billingManager.refresh();
		pendingIncomingCall = null;

		AppSetup.init();

		if (!DeviceConfig.disableNetworkMonitor)
			NetworkState.init(this);
		DeviceMonitor.register(this);

		Notifications.init();
		Notifications.createChannels();
		resetMonitor();

		registerLocationReceiver();

		// Devices with 4 or more CPU cores get the VP9 encoder turned on; fewer cores keep the
		// engine default.
		if (DeviceConfig.getCpuCores() >= 4) {
			Commands.sendLocal("setvp9enc 1");
		}

		// The native version number is truncated to a byte here, so values above 127 wrap.
		DeviceConfig.nativeVersion = (byte) playFile.GetCurrentVersionNum();


		sendMinBitrate();

		Analytics.logLaunch("APP_ONCREATE");
		// Recording list is refreshed 500 ms later, off the startup path.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RecordingStore.get().refresh();
			}
		}, 500L);

		CacheManager.get().trim();


		Navigator.startLongService(this);


		// Memory below 140 MB, or the forced flag, marks the device as low-memory.
		lowMemoryDevice = DeviceConfig.getMemoryMb() < 140L || DeviceConfig.forceLowMemory;
		Logger.info("_lowMemoryDevice:" + lowMemoryDevice);
		// FirebaseApp must be initialised before CloudStore.get(); cloudStore stays unset when
		// Firestore is disabled, and onLoggedIn checks the same flag before using it.
		if (DeviceConfig.isFirestoreEnabled()) {
			FirebaseApp.initializeApp(this);
			cloudStore = CloudStore.get();
		}

		appOpenManager = new AppOpenManager(this);
	}

	@Override
	public void onCameraOpened() {
		Logger.info("onCameraOpened");
	}

	/**
	 * Returns false without touching the camera when the device cannot switch; otherwise it marks
	 * the switch and asks the engine to switch the local camera.
	 */
	public boolean switchCamera() {
		if (!DeviceConfig.canSwitchCamera()) return false;
		VideoCaptureAndroid.setCamSwitched();
		Commands.sendLocal("switchcameralocal\n");
		return true;
	}

	/**
	 * Safe to call repeatedly: the map manager and location sender are only created while still
	 * null, and each needs its own location permission.
	 */
	public void initMapAndGeofence() {
		if (Permissions.hasLocation()) {
			if (mapManager == null) mapManager = MapManager.create(this);
		}

		if (Permissions.hasBackgroundLocation()) {
			if (locationSender == null) {
				locationSender = LocationSender.get();
				locationSender.start();
			}
		}

		if (Permissions.hasLocation())
			GeoFenceManager.getInstance().refresh();
	}

	public boolean isCallActive() {
		return callActive;
	}

	/**
	 * True from startCall until reset, or once a call has been accepted in either direction.
	 */
	public boolean isInCall() {
		return isCallRequested() || isCallAccepted();
	}

	/**
	 * Runs after permission and access checks in the IncomingCallEvent handler, or after the local
	 * monitor has stopped.
	 */
	public void processIncomingCall(String jid) {
		if (localMonitor.isStarted()) {
			Logger.warn("ProcessIncomingCallEvent problem, Local monitor should already stopped so far");
			return;
		}

		// Any call in progress, outgoing or incoming, makes the new caller get "devicebusy", which
		// also clears dualCallPending.
		if (callState != 0) {
			sendDeviceBusy(jid);
			return;
		}

		callerJid = jid;
		// A dual call announced by "prepareDualVideo" needs user action; OTT builds open the call
		// screen directly, others show the accept screen with the peer name.
		if (dualCallPending) {
			if (DeviceConfig.isOttBuild()) {
				Logger.info("auto accept dual call for ott build");
				Navigator.openCallScreenOnTop(this);
			} else {
				Logger.info("try to showAcceptCallActivity");
				showAcceptCallActivity(callerJid);
			}
		} else {
			// Plain incoming calls clear the local preview and start a session that auto-accepts
			// 50 ms later.
			VideoCaptureAndroid.setLocalPreview(null);
			startCallSession();
		}
	}

	public boolean isCallRequested() {
		return callRequested;
	}

	/**
	 * Pushes the stored audio and video send flags to the engine before "accept"; echo
	 * cancellation is enabled only when the device lacks hardware AEC, and low-light mode is
	 * turned off for the call.
	 */
	public void acceptCallNow() {
		Logger.debug("acceptCallNow");

		// Logs 0 when video will be sent and 1 when it will not.
		Analytics.logValue("SENDER_ACTIVATED", videoSendEnabled ? 0 : 1);

		if (videoSendEnabled) {
			setVideoSend(true);
		} else {
			setVideoSend(false);
		}
		if (audioSendEnabled) {
			setAudioSend(true);
		} else {
			setAudioSend(false);
		}
		setEchoCancel(!DeviceConfig.hasHardwareAec());
		setLlpEnabled(false);
		Commands.sendLocal("accept\n");

		// Flags are set after "accept" is queued, so isInCall turns true only once the accept
		// command has gone out.
		callAccepted = true;
		acceptedLocally = true;
	}


	public boolean isCallAccepted() {
		return callAccepted;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public boolean isRecording() {
		return recording;
	}

	public void refreshMapAndGeofence() {
		initMapAndGeofence();
	}

	/**
	 * Runs on the LOGIN_SUCCESSFUL state change and brings the app to a logged-in, synced state.
	 */
	protected void onLoggedIn() {
		cancelLoginTimeout();

		Analytics.logState("STATE_LOGGEDIN", false);

		// Any call left from before the reconnect is ended forcibly, using callState to choose the
		// outgoing or incoming path.
		endCallByState(true);
		loginJid = Commands.getJid();
		Prefs.setLoginId(getUserId(loginJid));
		// Starts the ack watchdog; each PingAckEvent pushes it back by pingIntervalMs.
		schedulePingTimeout();
		GcmService.registerToken();
		GcmService.flushPending();

		Logger.info("+++Successfully login jid: %s", loginJid);
		billingManager.refresh();

		Analytics.endTiming("LOGIN");
		setLoginState(true, false);
		if (DeviceConfig.isFirestoreEnabled()) {
			cloudStore.sync();
		}
		// The daily report is sent at most once per due period, because the last-sent time is
		// stored before sending.
		if (DailyReport.isDue()) {
			DailyReport.setLastTime(System.currentTimeMillis());
			DailyReport.send();
		}
		GeoFenceManager.getInstance().refresh();
		sendDelayedMessages();
		PushRegistration.refresh();
		scheduleAlarm();
	}

	public void sendAlarmActivated() {
		Analytics.logValue("SENDER_ACTIVATED", 3);
		FireAlarm.trigger();
	}

	/**
	 * With location permission, sharing starts for the requesting peer, creating the map manager
	 * first if needed; without it, the peer gets "np_l" and a permission dialog is shown if the
	 * app is in the foreground.
	 */
	public void requestPermissionLocation(final String from) {
		Analytics.logValue("SENDER_ACTIVATED", 2);

		Logger.debugTag("Permission", from);

		// initMapAndGeofence creates mapManager under this same permission check, so it is
		// non-null when startSharing runs.
		if (Permissions.hasLocation()) {
			if (mapManager == null)
				initMapAndGeofence();

			mapManager.startSharing(from, null, null);
		} else {
			Commands.send(from, "np_l");
			Navigator.showPermissionDialogIfForeground();
		}
	}

	/**
	 * Same as requestPermissionLocation, but the reply without permission goes through
	 * CloudMessenger to dropDestination instead of a direct command.
	 */
	public void requestPermissionLocationAt(final String dropDestination, final String from) {
		Logger.debugTag("Permission", dropDestination + from);
		Analytics.logValue("SENDER_ACTIVATED", 2);
		if (Permissions.hasLocation()) {
			if (mapManager == null) initMapAndGeofence();
			mapManager.startSharing(null, dropDestination, from);
		} else {
			CloudMessenger.get().sendStatus(dropDestination, "np_l", null);
			Navigator.showPermissionDialogIfForeground();
		}
	}

	protected void refreshGeofencing() {
		GeoFenceManager.getInstance().refresh();
	}

	public void notifyDeviceBusy(final String to) {
		sendDeviceBusy(to);
	}

	private Date recordingStartTime;
	/**
	 * Both times start as the construction time, so a stop without a matching start still gives a
	 * duration of 0.
	 */
	private Date recordingStopTime = recordingStartTime = Calendar.getInstance().getTime();
	private String recordingPath = "";


	/**
	 * Duration is whole seconds: a start at 10:00:00 and a stop at 10:01:30 give 90.
	 */
	public void onRecordingStopped() {
		recordingStopTime = Calendar.getInstance().getTime();
		long duration = (recordingStopTime.getTime() - recordingStartTime.getTime()) / 1000L;
		String path = Recordings.finishFile(recordingPath, recordingStartTime, duration);
		File recordingFile = new File(path);
		RecordingStore.register(recordingFile);

		Logger.info("Recording saved to file: %s", path);
		RecordingStore.get().add(recordingFile);
		AppBus.post(new RecordingStateEvent(isRecording()));
		Analytics.endTiming("RECORDING");
		MainMediaRecorder.clearStoppingFlag();
	}

	public void onUnrequestLocation() {
		Analytics.onLocationUnrequested(this);
		if (mapManager != null) {
			mapManager.stopSharing();
		}
	}

	/**
	 * Only one recording at a time, only during an accepted call, and not while MainMediaRecorder
	 * is still finishing an earlier file.
	 */
	public void startRecording() {
		Recordings.cleanup();
		if (isCallAccepted() && !isRecording() && !MainMediaRecorder.isStopping()) {
			recordingPath = Recordings.newFilePath(DeviceNames.getName(calleeJid));
			// A null path means no file could be prepared; the user sees a toast and no state
			// changes.
			if (recordingPath == null) {
				ResourceUtils.showToast(R.string.failed_recording);
				return;
			}
			String command = "startrecording " + recordingPath;
			// The engine records to the path itself unless MediaRecorder is used, in which case
			// the engine is told "mp4" and MainMediaRecorder writes the file at the current
			// videoWidth x videoHeight.
			if (!DeviceConfig.useMediaRecorder()) {
				Commands.sendLocal(command);
			} else {
				Commands.sendLocal("startrecording mp4");
				MainMediaRecorder.startRecording(recordingPath, videoWidth, videoHeight, false);
			}
			recording = true;
			recordingStartTime = Calendar.getInstance().getTime();
			AppBus.post(new RecordingStateEvent(isRecording()));
			Analytics.startTiming("RECORDING");
		}
	}

	/**
	 * With MediaRecorder the stop is asynchronous and onRecordingStopped runs later from the
	 * RecordingStopped event; otherwise it runs here at once.
	 */
	public void stopRecording() {
		if (isRecording() && daoHelper != null) {
			Commands.sendLocal("stoprecording");
			recording = false;
			if (DeviceConfig.useMediaRecorder()) {
				MainMediaRecorder.stopRecordingAsync(false);
				return;
			}
			onRecordingStopped();
		}
	}

	/**
	 * Handles every AppBus event this class reacts to; registered in onCreate.
	 */
	AppBus.Listener eventListener = new AppBus.Listener() {

		// Keeps the CPU awake for the app; the delay argument 0 is passed through as is.
		public void onEvent(WakeEvent event) {
			BaseApplication.acquireWakeLock(0);
		}

		public void onEventMainThread(BillingManager.PurchaseEvent event) {
			refreshGeofencing();
		}

		public void onEventMainThread(ProfileManager.ChangedEvent event) {
			refreshGeofencing();
		}

		// Resumes the incoming call that was waiting for the monitor to stop, then clears it so it
		// is handled once.
		public void onEventMainThread(LocalMonitor.StoppedEvent event) {
			if (pendingIncomingCall != null) {
				processIncomingCall(pendingIncomingCall.from);
				pendingIncomingCall = null;
			}
		}

		public void onEventMainThread(MediaManager.MediaEvent event) {
			Logger.info("OnEvent: %s %s", event.name, event.detail);
		}

		// Events marked fromLocal are skipped; the others finish the file started by
		// startRecording.
		public void onEventMainThread(MainMediaRecorder.RecordingStopped event) {
			if (!event.fromLocal) {
				onRecordingStopped();
			}
		}


		// Compares with the last known network type so repeated events for the same type are only
		// logged.
		public void onEventMainThread(NetworkChangedEvent event) {
			int previousNetworkType = networkType;
			networkType = NetworkState.getType();
			if (networkType == previousNetworkType) {
				Logger.info("network event, type %d", networkType);
				return;
			}
			Logger.info("Connection switched from %d to %d", previousNetworkType, networkType);
			// -1 counts as a disconnect and is only logged; any other new type starts a fresh
			// login.
			if (networkType == -1) {
				Analytics.logFailure("NETWORK_DISCONNECT");
				Breadcrumbs.add("NETWORK_DISCONNECT");
			} else {
				Analytics.logEvent("NewConnection");
				login("NewConnection");
			}
		}

		// Only LOGIN_SUCCESSFUL changes app state; other states are logged, and "OTHER_STATE_2" is
		// dropped without logging.
		public void onEventMainThread(StateChangeEvent event) {
			Logger.info("StateChangeEvent %s, isOnline: %B", event.state, NetworkState.isOnline());
			if ("LOGIN_SUCCESSFUL".equals(event.state)) {
				Breadcrumbs.add("LOGIN_SUCCESS");
				onLoggedIn();
			} else if ("OTHER_STATE_2".equals(event.state)) {
				// ignored
			} else if ("WRONG_PASSWORD".equals(event.state)) {
				Breadcrumbs.add("WRONG_PWD");
				Analytics.logFailure("WRONG_PASSWORD");
			} else if ("STATE_CLOSED_WITH_ERROR_10".equals(event.state)) {
				Breadcrumbs.add("ERROR_10");
				Analytics.logFailure("ERROR_10");
			} else {
				Analytics.logFailure(event.state);
			}

		}

		public void onEventMainThread(CallAcceptedEvent event) {
			mainHandler.removeCallbacks(callTimeoutTask);
			callAccepted = true;
		}

		public void onEventMainThread(CallEndedEvent event) {
			endCallByState(false);
		}

		public void onEventMainThread(CallStatsEvent event) {
			logCallStats();
		}

		// Lack of video matters only for an incoming session (state 2): the call is ended forcibly
		// and a new login is started.
		public void onEventMainThread(NoVideoDataEvent event) {
			Logger.warn("NoVideoDataEvent: " + event.info);
			if (callState == 2) {
				Analytics.logEvent("ERR_CALLEE_NODATA");
				endCallByState(true);
				login("CalleeNoData");
			}
		}

		// Parses a peer command and dispatches it by name; commands not matched here are forwarded
		// to the engine with a trailing newline.
		public void onEventMainThread(TextMessageEvent event) {
			// Messages the play-file API consumes itself end here, before the wake lock is taken.
			if (playFile.HandleMessage(event.from, event.body)) {
				return;
			}

			// The wake lock taken here is released at the end and on each early return.
			BaseApplication.acquireWakeLock(0);
			Commands command = Commands.parse(event.body);
			String cmd = command.command;

			Logger.info("TextMessageEvent: %s", cmd);
			if (TextUtils.isEmpty(cmd)) {
				BaseApplication.releaseWakeLock();
				return;
			}

			// A camera switch is refused silently while video sending is off; on success,
			// low-light mode is turned off and the peer gets "switchcamera_result" with "true" or
			// "false".
			if ("switchcamera".equals(cmd)) {
				if (!videoSendEnabled) {
					BaseApplication.releaseWakeLock();
					return;
				}
				boolean switched = switchCamera();
				if (switched && llpEnabled) {
					setLlpEnabled(false);
				}
				Commands.sendWithArgument(event.from, "switchcamera_result", String.valueOf(switched));
			} else if ("foreground".equals(cmd)) {
				Intent intent = Navigator.createMainIntentWithTab(VieApplication.this, -1);
				intent.putExtra("com.HomeSafe.EXTRA_FROM_BG", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				boolean hasPermission = DeviceConfig.isSystemApp || OverlayPermission.isGranted(VieApplication.this);
				Analytics.logFlag("foreground", hasPermission);
				Logger.info("Command.FOREGROUND, has video permission: " + Permissions.hasCamera() + " has audio permission: " + Permissions.hasAudio());

			} else if ("prepareDualVideo".equals(cmd)) {
				if (callState == 0) {
					dualCallPending = true;
					callerJid = event.from;
					String[] fields = command.argument.split(":");
					if (fields.length > 1) {
						videoSendEnabled = BoolCodec.parse(fields[0]);
						peerName = fields[1];
					}
				}
			} else if ("switchcamera_result".equals(cmd)) {
				if (Boolean.parseBoolean(command.argument)) {
					AppBus.post(new CallActivity.CameraSwitchedEvent());
				}
			} else if ("enablevideosend\n".startsWith(cmd) ||
					"disablevideosend\n".startsWith(cmd)) {
				videoSendEnabled = "enablevideosend\n".startsWith(cmd);
				if (isCallAccepted()) {
					setVideoSend(videoSendEnabled);
				}
			} else if ("enableaudiosend\n".startsWith(cmd) ||
					"disableaudiosend\n".startsWith(cmd)) {
				audioSendEnabled = "enableaudiosend\n".startsWith(cmd);
				if (isCallAccepted()) {
					setAudioSend(audioSendEnabled);
				}
			} else if ("pushtotalkon\n".startsWith(cmd)) {
				setAudioSend(false);
			} else if ("pushtotalkoff\n".startsWith(cmd)) {
				setAudioSend(true);
			} else if (cmd.startsWith("videoresolution")) {
				videoResolutionSpec = cmd.substring("videoresolution".length());

				try {
					int separator = videoResolutionSpec.indexOf('x');
					String widthText = videoResolutionSpec.substring(0, separator);
					String heightText = videoResolutionSpec.substring(separator + 1);
					videoWidth = Integer.parseInt(widthText);
					videoHeight = Integer.parseInt(heightText);
				} catch (Exception ex) {
				}

			} else if ("firealarm".equals(cmd)) {
				if (accessManager.isAllowed(event.from)) {
					sendAlarmActivated();
				}
			} else if (LocalMonitor.isMonitorCommand(cmd)) {
				if ("sendlmstatus".contains(cmd)) {
					localMonitor.handleCommand(event);
				} else if (accessManager.isAllowed(event.from)) {
					localMonitor.handleCommand(event);
				}
			} else if ("devicebusy".equals(cmd)) {
				resetCallState(false);
			} else if ("requestlocation".equals(cmd)) {
				if (accessManager.isAllowed(event.from)) {
					requestPermissionLocation(event.from);
				}
			} else if ("unrequestlocation".equals(cmd)) {
				onUnrequestLocation();
			} else if ("sendlocation".equals(cmd)) {
				if (!TextUtils.isEmpty(command.argument))
					AppBus.post(new LocationReceivedEvent(event.from, command.argument));
			} else if ("locationdisabled".equals(cmd)) {
				AppBus.post(new LocationDisabledEvent(event.from));
			} else if ("alarmmsg".equals(cmd)) {
				AlertManager.handleAlarmMessage(event.from, command);
			} else if ("enableflash".equals(cmd) || "disableflash".equals(cmd)) {
				if (llpEnabled) {
					setLlpEnabled(false);
					scheduleLlp();
				}
				boolean on = "enableflash".equals(cmd);
				VideoCaptureAndroid.SetFlashlight(on);
			} else if ("enablelongexposure".equals(cmd) || "disablelongexposure".equals(cmd)) {
				int value = 0;
				try {
					value = Integer.parseInt(command.argument);
				} catch (Exception ex) {
				}
				VideoCaptureAndroid.SetLongExposure("enablelongexposure".equals(cmd), value);

			} else if ("enablellp\n".startsWith(cmd) ||
					"disablellp\n".startsWith(cmd)) {
				boolean on = "enablellp\n".startsWith(cmd);
				VideoCaptureAndroid.SetLongExposure(on);

				if (on) {
					scheduleLlp();
				} else {
					setLlpEnabled(false);
				}

			} else if ("enablefixllp".equals(cmd)) {
				if ("0".equals(command.argument)) {
					Commands.sendLocal("enablefixllp");
				} else {
					Commands.sendLocal("enablefixllp " + command.argument);
				}

			} else if ("requestuserlog".equals(cmd) || "senduserlog".equals(cmd)) {
				if ("requestuserlog".equals(cmd)) {
					Commands.sendWithArgument(event.from, "senduserlog", UserLog.collect());
				} else {
					UserLog.save(command.argument);
					UserLog.flush();
				}
			} else if (AccessManager.isAccessCommand(cmd)) {
				if (accessManager.isAllowed(event.from)) {
					accessManager.handleCommand(event.from, command);
				}
			} else if ("cameraerror".equals(cmd)) {
				// ignored
			} else if ("setresolution".equals(cmd)) {
				resolutionOverride = command.argument;
			} else if (cmd.startsWith("ping")) {
				Commands.send(event.from, "ack");
			} else if ("start_service".equals(cmd)) {
				Navigator.startLongService(ResourceUtils.getContext());
			} else if ("invitecall".equals(cmd)) {
				sendInviteNotice(event.from, command.argument);
			} else if ("not_permitted".equals(cmd) ||
					"not_permitted2".equals(cmd)) {
				AppBus.post(new AccessManager.NotPermittedEvent(cmd));
			} else if ("userhangup".equals(cmd)) {
				dualCallPending = false;
				AppBus.post(new CallEvents.UserHangupEvent());
			} else if (Recordings.isFileCommand(cmd)) {
				FileCommands.handle(event.from, cmd, command.argument);
			} else if ("doc_update".equals(cmd) || "doc_delete".equals(cmd)) {
				// ignored
			} else if (Permissions.isPermissionCommand(cmd)) {
				Permissions.handleCommand(cmd);
			} else {
				forwardCommand(cmd);
			}
			// Reached by every branch that did not return early.
			BaseApplication.releaseWakeLock();
		}

		// A ping ack resets the timeout count and restarts the watchdog for another interval.
		public void onEventMainThread(PingAckEvent event) {
			pingCount = 0;
			schedulePingTimeout();
		}

		public void onEventMainThread(CameraErrorEvent event) {
			if (TextUtil.isNotEmpty(callerJid)) {
				Analytics.logEvent("ERR_CALL_CAM");
				Commands.sendWithArgument(callerJid, "cameraerror", Integer.toString(event.code));
			}
		}

		// Checks run in order: right account, allowed caller, call permission; partial permissions
		// only warn the caller and the call goes on.
		public void onEventMainThread(IncomingCallEvent event) {

			String caller = event.from;
			// The caller's user part must equal the stored login id, ignoring case; otherwise the
			// call is logged and dropped.
			if (!Prefs.getLoginId().equalsIgnoreCase(getUserId(caller))) {
				String msg = "call from " + caller + " for " + Prefs.getUser();
				Map<String, String> extras = new HashMap<>();
				extras.put("msg", msg);
				Analytics.logParams("ERR_WRONG_CALLER", extras);
				return;
			}

			if (!accessManager.isAllowed(caller)) {
				return;
			}
			if (!Permissions.hasCallPermission()) {
				Logger.warn("IncomingCallEvent from %s, has no permission", caller);
				boolean canDrawOverlays = DeviceConfig.isSystemApp || OverlayPermission.isGranted(VieApplication.this);
				// The caller gets "np_cbg" when the app is in the background and can draw
				// overlays, else "np_c".
				Commands.send(caller, !isForeground && canDrawOverlays ? "np_cbg" : "np_c");
				Analytics.logPermissions("CALL_NO_PERM", Permissions.describe(VieApplication.this), DeviceMonitor.describe(VieApplication.this), AssistStepView.getStepState());
				return;
			}
			// Missing camera sends "np_v", otherwise missing audio sends "np_a"; at most one of
			// these is sent.
			if (!Permissions.hasCamera()) {
				Logger.warn("IncomingCallEvent from %s, has no video permission", caller);
				Analytics.logValue("CALL_PARTIAL_PERM", 1);
				Commands.send(caller, "np_v");
			} else if (!Permissions.hasAudio()) {
				Logger.warn("IncomingCallEvent from %s, has no audio permission", caller);
				Analytics.logValue("CALL_PARTIAL_PERM", 2);
				Commands.send(caller, "np_a");
			}
			Analytics.logValue("CALL_HAS_PERM", 1);


			// callActive is set before the monitor check so the call counts as active while the
			// monitor is stopping.
			callActive = true;
			LongService.setCallRunning(true);

			Logger.info("IncomingCallEvent from %s", caller);

			// An active monitor must stop first; its StoppedEvent replays the stored event.
			if (localMonitor.isActive()) {
				pendingIncomingCall = event;
				localMonitor.stop();
			} else {
				processIncomingCall(caller);
			}

		}

	};

	/**
	 * If motion or sound monitoring is enabled, the monitor is refreshed and its notice shown.
	 */
	private void resetMonitor() {
		if (LocalMonitor.isMotionEnabled() || LocalMonitor.isSoundEnabled()) {
			LocalMonitor.get().update(null);
			Notifications.showMonitorNotice();
		}
	}

	/**
	 * Applies monitor settings saved while a call was running, clears the pending flags so they
	 * apply once, and saves the new state through AccessManager.
	 */
	private void restorePendingMonitorState() {
		if (Prefs.isMotionMonitorPending() || Prefs.isSoundMonitorPending()) {
			LocalMonitor.get().setMotionEnabled(Prefs.isMotionMonitorPending());
			LocalMonitor.get().setSoundEnabled(Prefs.isSoundMonitorPending());
			Prefs.setMotionMonitorPending(false);
			Prefs.setSoundMonitorPending(false);
			AccessManager.get().putBoolean("c_lmm", LocalMonitor.isMotionEnabled());
			AccessManager.get().putBoolean("c_lms", LocalMonitor.isSoundEnabled());
			LocalMonitor.get().update(null);
		}
	}


	public void sendResolutionForCall() {
		sendResolution(calleeJid, true);
	}

	/**
	 * Runs when no ping ack arrived within pingIntervalMs.
	 */
	private Runnable pingTask = new Runnable() {
		@Override
		public void run() {
			onPingTimeout();
		}
	};

	/**
	 * Removing first keeps at most one pending ping task.
	 */
	private void schedulePingTimeout() {
		mainHandler.removeCallbacks(pingTask);
		mainHandler.postDelayed(pingTask, pingIntervalMs);
	}

	/**
	 * During a call the watchdog is re-armed; OTT builds then skip the relogin, others relogin
	 * even mid-call.
	 */
	public void onPingTimeout() {
		pingCount++;
		boolean idle = DeviceMonitor.isDeviceIdle();
		Logger.warn("Long time no PingAck. count %d, deviceIdle %b", pingCount, idle);

		Breadcrumbs.add("PING_TIMEOUT");

		if (isInCall()) {
			schedulePingTimeout();

			if (DeviceConfig.isOttBuild()) {
				Logger.info("no relogin during a call");
				return;
			}

			Analytics.logDetail("ERR_LOGIN_DURING_CALL", "AckTimeout");

			Analytics.logDetail("ACK_TIMEOUT", "Call");
			Logger.info("AckTimeout force login, call requested: %b, call running: %b", isCallRequested(), isCallAccepted());
		} else {
			Analytics.logDetail("ACK_TIMEOUT", "Others");
		}
		login("AckTimeout");
		Logger.info("NetworkInfo: " + NetworkState.describe());
	}

	/**
	 * Posts LoginStateEvent only when either flag actually changes, so repeated calls with the
	 * same values stay silent.
	 */
	private void setLoginState(boolean loggedIn, boolean autoLogin) {
		boolean stateChanged = this.loggedIn != loggedIn || this.autoLogin != autoLogin;
		if (!stateChanged) {
			return;
		}
		this.loggedIn = loggedIn;
		this.autoLogin = autoLogin;
		AppBus.post(new LoginStateEvent(loggedIn));
	}

	private void newLogin() {
		Logger.info("newLogin");
		setLoginState(false, true);
	}

	/**
	 * A non-default bitrate sends its first space-separated token; a text of "800 kbps" would send
	 * "setminbitrate 800".
	 */
	public void sendMinBitrate() {
		String command = VideoQuality.isDefaultBitrate() ? "setminbitrate" : "setminbitrate " + VideoQuality.getBitrate().split(" ")[0];
		Commands.sendLocal(command);

	}

	public void setPushToTalk(boolean on) {
		pushToTalk = on;
		String cmd = on ? "pushtotalkon\n" : "pushtotalkoff\n";
		Commands.send(calleeJid, cmd);
	}

	public boolean isPushToTalk() {
		return pushToTalk;
	}

	public void setLlp(String to, boolean on) {
		String cmd = on ? "enablellp\n" : "disablellp\n";
		Commands.send(to, cmd);
	}

	/**
	 * Picks the size from CPU count: HD devices 1280x720, 1 core 256x160, 2–3 cores 512x320, 4 or
	 * more 640x360; the value goes to the local engine and, as "videoresolution<value>", to the
	 * peer.
	 */
	private void sendResolution(String to, boolean secondaryCamera) {
		int core = DeviceConfig.getCpuCores();
		int width;
		int height;
		if (DeviceConfig.isHdDevice()) {
			width = 1280;
			height = 720;
		} else if (core < 2) {
			width = 256;
			height = 160;
		} else if (core < 4) {
			width = 512;
			height = 320;
		} else {
			width = 640;
			height = 360;
		}
		String value = width + "x" + height;

		// The peer's override replaces the computed size only when not using the secondary camera,
		// so sendResolutionForCall always sends the computed size.
		if (!secondaryCamera && TextUtil.isNotEmpty(resolutionOverride)) {
			value = resolutionOverride;
		}
		Logger.info("sendResolution: core %d, resolution %s", core, value);
		Commands.sendLocal("setresolution " + value);
		Commands.send(to, "videoresolution" + value);
	}

	/**
	 * Shows the formatted invite text as a toast and as a notification that carries a Device built
	 * from the sender and the app text.
	 */
	private void sendInviteNotice(String from, String app) {
		String msg = String.format("设备%s邀请观看视频", app);
		ResourceUtils.showToast(msg);
		Device device = new Device();
		device.name = app;
		device.jid = from;
		device.owner = Prefs.getUser();

		Notifications.showInvite(from, msg, device);
	}

	/**
	 * Watches for location providers being turned on or off.
	 */
	private void registerLocationReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
		registerReceiver(new LocationProvidersChangedBroadcastReceiver(), filter);
	}

	/**
	 * Clears dualCallPending so a refused dual call does not affect the next one.
	 */
	public void sendDeviceBusy(final String jid) {
		Commands.send(jid, "devicebusy");
		dualCallPending = false;
	}

	public static void sendFireAlarm(final String to, final String msg) {
		Commands.send(to, "firealarm");
	}

	/**
	 * Messages older than 24 h (86,400,000 ms) are skipped; every stored message for the user is
	 * then deleted, sent or not.
	 */
	public static void sendDelayedMessages() {
		if (DeviceConfig.isPlaceAlertEnabled()) {
			List<MessageDelay> messageDelayList = DaoHelper.get().getMessageDelay(Prefs.getUser());
			if (messageDelayList == null || messageDelayList.size() == 0)
				return;

			long cutoff = System.currentTimeMillis() - 24L * 60L * 60L * 1000L;
			for (MessageDelay msg : messageDelayList) {
				Logger.info("send Place Alert delay message %s", msg.getText());
				if (msg.getTime() < cutoff)
					continue;
				AlertManager.get().send(msg.getType(), msg.getText(), msg.getTime(), "Delay");
			}
			DaoHelper.get().clearMessageDelayByUser(Prefs.getUser());
		}
	}

	/**
	 * Registers the event listener and starts the background handler thread.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		AppBus.register(eventListener);
		startNativeThread();
	}

	/**
	 * Message 1 restarts and refreshes the local monitor on this thread, but only if motion or
	 * sound monitoring is enabled.
	 */
	private void startNativeThread() {
		nativeThread.start();
		nativeHandler = new Handler(nativeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					if (LocalMonitor.isMotionEnabled() || LocalMonitor.isSoundEnabled()) {
						LocalMonitor.get().restart();
						LocalMonitor.get().update(null);
					}
				}
			}
		};
	}

	/**
	 * Dropping any queued message 1 first keeps at most one restart waiting.
	 */
	public void requestMonitorRestart() {
		nativeHandler.removeMessages(1);
		nativeHandler.sendEmptyMessage(1);
	}

	/**
	 * Created once and reused, so each new schedule replaces the alarm set before it.
	 */
	private PendingIntent alarmIntent = null;

	/**
	 * A one-shot wakeup broadcast 5 minutes (300,000 ms) of elapsed time from now; called again
	 * after each login.
	 */
	public void scheduleAlarm() {
		if (alarmIntent == null) {
			Intent alarm = new Intent();
			alarm.setAction("com.HomeSafe.alarm");
			alarm.setPackage(getPackageName());
			alarmIntent = PendingIntent.getBroadcast(this, 0, alarm,
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		}

		AlarmManager alarmMgr = (AlarmManager) ResourceUtils.getContext().getSystemService(Context.ALARM_SERVICE);
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() +
						5L * 60L * 1000L, alarmIntent);

	}

	/**
	 * Cancels both the alarm and the PendingIntent and clears it, so the next scheduleAlarm builds
	 * a new one.
	 */
	public void cancelAlarm() {
		if (alarmIntent != null) {
			AlarmManager alarmMgr = (AlarmManager) ResourceUtils.getContext().getSystemService(Context.ALARM_SERVICE);
			alarmMgr.cancel(alarmIntent);
			alarmIntent.cancel();
			alarmIntent = null;
		}
	}


	/**
	 * Only long-ping devices post loginTimeoutTask, so only they need it removed.
	 */
	public void cancelLoginTimeout() {
		if (DeviceConfig.usesLongPing()) {
			mainHandler.removeCallbacks(loginTimeoutTask);
		}
	}

	/**
	 * Logs out of the native client and clears both login flags, posting LoginStateEvent if either
	 * was set.
	 */
	public void clearLogin() {
		Logger.info("clearLogin");
		playFile.Logout();
		setLoginState(false, false);
	}

	public static void requestLmStatus(String to) {
		Commands.send(to, "requestlmstatus");
	}

	public static void requestLocation(String to, String from) {
		LocationRequests.markRequested();
		Commands.send(to, "requestlocation");
	}

	/**
	 * True only when Firestore is enabled, the device document exists, its "os" field is "i" and
	 * its "caps" list exists without "map"; with updateLocation, a stored position is posted if
	 * lat, lng and timestamp are all present.
	 */
	public static boolean isLegacyIosDevice(String jid, boolean updateLocation) {
		if (DeviceConfig.isFirestoreEnabled()) {
			DocumentSnapshot document = CloudStore.get().getDevice(jid);
			if (document != null) {
				if ("i".equals(document.getString("os"))) {
					ArrayList caps = (ArrayList) document.get("caps");
					if (caps != null && !caps.contains("map")) {

						if (updateLocation) {
							if (document.contains("locLat") && document.contains("locLng") && document.contains("locTimeStamp")) {
								double lat = document.getDouble("locLat");
								double lng = document.getDouble("locLng");
								long time = document.getLong("locTimeStamp");
								AppBus.post(new LocationUpdateEvent(lat, lng, time));
							}
						}

						return true;
					}
				}
			}
		}

		return false;
	}

	public static void disableLocalMonitor(String jid) {
		Commands.send(jid, "disablelm");
	}

	public static void enableLocalMonitor(String jid) {
		Commands.send(jid, "enablelm");
	}

	/**
	 * Products whose name starts with "nakasi" get a different enable command.
	 */
	public static String getEnableVideoCommand() {
		if (Build.PRODUCT.startsWith("nakasi")) {
			Log.d("TAG", "N7v1 with android 5");
			return "enablevideosendonjava\n";
		}
		return "enablevideosend\n";
	}

	/**
	 * Parses "key=value" pairs split by spaces: "rtt=40 fps=15" gives rtt→40 and fps→15; pairs
	 * without exactly one "=" are skipped.
	 */
	private void logCallStats() {
		String stats = Commands.query("get_stats");
		if (TextUtil.isEmpty(stats)) {
			return;
		}
		Logger.info("Call stats %s", stats);
		String[] pairs = stats.split(" ");
		if (pairs.length <= 0) {
			return;
		}
		Map<String, String> params = new HashMap<>();
		for (String pair : pairs) {
			String[] keyValue = pair.split("=");
			if (keyValue.length == 2) {
				params.put(keyValue[0], keyValue[1]);
			}
		}
		Analytics.logParams("CALL_STATS", params);
	}

	/**
	 * Re-posting after a removal means repeated flash toggles delay low-light re-enabling until
	 * 1500 ms after the last one.
	 */
	private void scheduleLlp() {
		mainHandler.removeCallbacks(enableLlpTask);
		mainHandler.postDelayed(enableLlpTask, 1500L);
	}

	/**
	 * Only the latest request stays pending.
	 */
	private void scheduleAcceptCall(int delayMs) {
		mainHandler.removeCallbacks(acceptCallTask);
		mainHandler.postDelayed(acceptCallTask, delayMs);
	}

	private void showAcceptCallActivity(String jid) {
		Intent intent = new Intent(ResourceUtils.getContext(), AcceptCallActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putString("name", DisplayNames.format(peerName));
		bundle.putString("jid", jid);
		bundle.putBoolean("video", videoSendEnabled);
		intent.putExtras(bundle);
		ResourceUtils.getContext().startActivity(intent);
	}

	/**
	 * Cancels any pending accept, clears every call flag, sets callState to 0 and applies monitor
	 * settings saved during the call; forced is not used in the body.
	 */
	private void resetCallState(boolean forced) {
		mainHandler.removeCallbacks(acceptCallTask);
		callActive = false;
		callAccepted = false;
		dualCallPending = false;
		callRequested = false;
		callState = 0;
		setLlpEnabled(false);
		LongService.setCallRunning(false);
		restorePendingMonitorState();
	}

	/**
	 * Idle state 0 does nothing, so this is safe to call when no call exists.
	 */
	private void endCallByState(boolean forced) {
		int state = callState;
		if (state == 1) {
			endOutgoingCall(forced);
		} else if (state == 2) {
			endIncomingCall(forced);
		}
	}

	/**
	 * Marks an incoming session (state 2), sends the computed or overridden resolution to the
	 * caller, enters call mode and accepts 50 ms later.
	 */
	public void startCallSession() {
		sendResolution(callerJid, false);
		callState = 2;
		if (!Prefs.skipKeepAlive()) {
			BaseApplication.startKeepAlive(0);
		}
		BaseApplication.enterCallMode();
		scheduleAcceptCall(50);
	}

	/**
	 * Undoes startCallSession and acceptCallNow: hangs up, clears the resolution override, stops
	 * sending and leaves call mode.
	 */
	public void endIncomingCall(boolean forced) {
		// The next incoming call starts with video sending on unless a peer command turns it off.
		videoSendEnabled = true;
		acceptedLocally = false;
		videoSurface = null;
		Commands.sendLocal("hangup\n");
		Commands.sendLocal("setresolution");
		resolutionOverride = null;
		setVideoSend(false);
		setAudioSend(false);
		resetCallState(forced);
		if (!Prefs.skipKeepAlive()) {
			BaseApplication.stopKeepAlive();
		}
		BaseApplication.exitCallMode();
		BaseApplication.releaseWakeLock();
		restorePendingMonitorState();
	}

	/**
	 * Blocked peers are ignored; otherwise the peer is told what to send, the local engine dials
	 * with "vcall", and a 40 s timeout is armed.
	 */
	public void startCall(String to, boolean dualVideo) {
		if (AccessManager.isBlocked(to)) {
			return;
		}
		// The peer is told to send or withhold video and audio according to local defaults.
		if (Prefs.isVideoOffByDefault()) {
			Commands.send(to, "disablevideosend\n");
			ResourceUtils.showToast(R.string.video_off_toast);
		} else {
			Commands.send(to, "enablevideosend\n");
		}
		if (Prefs.isAudioOffByDefault()) {
			Commands.send(to, "disableaudiosend\n");
			ResourceUtils.showToast("默认不接收音频");
		} else {
			Commands.send(to, "enableaudiosend\n");
		}
		if (DeviceConfig.isHdDevice()) {
			Commands.sendWithArgument(to, "setresolution", VideoQuality.getResolution(2));
			Analytics.logEvent("CALL_HD");
		} else if (!VideoQuality.isAutoResolution(false)) {
			Commands.sendWithArgument(to, "setresolution", VideoQuality.getDefaultResolution(false));
		}
		calleeJid = to;
		Analytics.logEvent("CALL_START");
		if (DeviceConfig.isOttBuild()) {
			Commands.query("get_cam_caps");
		}
		// Local audio and video are sent only for a dual video call.
		setAudioSend(dualVideo);
		setVideoSend(dualVideo);
		if (dualVideo) {
			sendResolutionForCall();
		}
		setEchoCancel(!DeviceConfig.hasHardwareAec());
		if (dualVideo) {
			Commands.sendWithArgument(to, "prepareDualVideo", BoolCodec.format(true) + ":" + Prefs.getNickname());
		}
		Commands.sendLocal("vcall " + to + "\n");
		callRequested = true;
		callState = 1;
		mainHandler.removeCallbacks(callTimeoutTask);
		mainHandler.postDelayed(callTimeoutTask, 40000L);
	}

	public void setEchoCancel(boolean on) {
		Commands.sendLocal(on ? "enableaec\n" : "disableaec\n");
	}

	/**
	 * Hangs up, restores the default 640x360 capture size and resets all call state.
	 */
	public void endOutgoingCall(boolean forced) {
		mainHandler.removeCallbacks(callTimeoutTask);
		videoWidth = 640;
		videoHeight = 360;
		Commands.sendLocal("hangup\n");
		Commands.sendLocal("setresolution");
		resetCallState(forced);
	}

	public void setAudioSend(boolean on) {
		Commands.sendLocal(on ? "enableaudiosend\n" : "disableaudiosend\n");
	}

	public void forwardCommand(String cmd) {
		Commands.sendLocal(cmd + "\n");
	}

	public void setVideoSend(boolean on) {
		Commands.sendLocal(on ? getEnableVideoCommand() : "disablevideosend\n");
	}

	public void setLlpEnabled(boolean on) {
		llpEnabled = on;
		Commands.sendLocal(on ? "enablellp\n" : "disablellp\n");
	}

	/**
	 * Steps: cancel pending timeout, check token, arm ping and login timers, get or refresh
	 * credentials, then log in natively or fall back to SignIn.
	 */
	public void login(String reason) {
		Logger.info("login initiated by %s", reason);
		cancelLoginTimeout();
		playFile = ViEAndroidJavaAPIPlayFile.get();
		// Without a stored token nothing is scheduled and the login state is unchanged.
		if (!Prefs.hasLocalToken()) {
			Logger.info("login stopped: don't have local token");
			return;
		}
		schedulePingTimeout();
		// Only long-ping devices get the 30 s retry.
		if (DeviceConfig.usesLongPing()) {
			mainHandler.postDelayed(loginTimeoutTask, 30000L);
		}
		boolean isOAuth = Prefs.isOAuth();
		String token;
		if (isOAuth) {
			token = Prefs.getAccessToken();
		} else {
			token = Prefs.getPassword();
		}
		// A missing or expired OAuth token is refreshed in the background and this attempt ends.
		if (isOAuth && (TextUtil.isEmpty(token) || TokenManager.get().isExpired())) {
			Logger.info("Acquire new access token in background");
			TokenManager.get().refresh(new TokenCallback());
			return;
		}
		String email = Prefs.getEmail();
		// OAuth logins need an email; without it one is requested and the attempt ends.
		if (isOAuth && TextUtil.isEmpty(email)) {
			Logger.info("login stopped: don't have email, requesting one");
			Analytics.logDetail("ERR_LOGIN", "FORCE_LOGIN_NO_EMAIL");
			SignIn.requestEmail(token);
			return;
		}
		// Session and connection state are reset before the login flags change.
		loginSession.reset();
		ConnectionState.reset();
		newLogin();
		String nickname = Prefs.getNickname();
		int cores = DeviceConfig.getCpuCores();
		logLevel = ViEAndroidJavaAPIPlayFile.LOGLEVEL.LS_NOLOGGING.index();
		Logger.info("+Try login with email: %s, nick: %s, is oauth: %b", email, nickname, isOAuth);
		networkType = NetworkState.getType();
		// Armed before the native call and removed once it returns.
		mainHandler.postDelayed(loginFailTask, 20000L);
		String user = Prefs.getXmppUser() + "@xmpp.service.example";
		String password = Prefs.getXmppPassword();
		// Enables the engine option and logs in with the stored messaging credentials and CPU
		// count; otherwise the sign-in flow starts instead.
		if (!TextUtil.isEmpty(user) && !TextUtil.isEmpty(password)) {
			Commands.sendLocal("enablevb\n");
			Logger.info("sViEAndroidAPI.Login result: %B",
					playFile.Login(user, password, Integer.toString(cores), null, mediaManager.clientInfo, "xmpp.service.example:443", loginFlag, nickname, logLevel,
					false));
			mainHandler.removeCallbacks(loginFailTask);
			return;
		}
		SignIn.start();
	}

	public void startCamera() {
		Commands.sendLocal("setcamera");
	}

	public String getCalleeJid() {
		return calleeJid;
	}

	public String getCallerJid() {
		return callerJid;
	}

	public String getPeerName() {
		return peerName;
	}

	public void stopCamera() {
		Commands.sendLocal("stopcamera");
	}

	/**
	 * The jid must contain "@": indexOf returns -1 otherwise and substring throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getUserId(String jid) {
		return jid.substring(0, jid.indexOf("@"));
	}
}
