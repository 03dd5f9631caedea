// Stand-in for the native video engine's Java API (a JNI device and renderer library with no
// published artifact), which is also the app's only link to the relay server. No relay is reached:
// the session is kept in process. Login() with a user and a password records the logged-in jid and
// answers, as the relay would, with StateChangeEvent("LOGIN_SUCCESSFUL") posted from the main
// looper; without them it answers StateChangeEvent("WRONG_PASSWORD"). Text messages sent to each
// jid, local engine commands (call, hang-up, camera, recording) and the surface the remote video
// is drawn into are recorded; a recording's file gets its length. A second party (a test, or a
// peer) reads them and delivers the relay's and the peer's side to the app with the deliver*
// methods (messages, an incoming call, states, ping acks, call accepted or ended, video stopped,
// no video data), which post their event from the main looper.
package org.webrtc.videoengineapp;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import events.CallAcceptedEvent;
import events.CallEndedEvent;
import events.EventBus;
import events.IncomingCallEvent;
import events.PingAckEvent;
import events.StateChangeEvent;
import events.NoVideoDataEvent;
import events.TextMessageEvent;
import events.VideoStateEvent;

public class ViEAndroidJavaAPIPlayFile {

    public enum LOGLEVEL {
        LS_INFO, LS_NOLOGGING;

        public int index() {
            return ordinal();
        }
    }

    private static final int VERSION = 1;
    private static final String DEFAULT_RESOURCE = "android";
    private static ViEAndroidJavaAPIPlayFile instance;

    private final Map<String, List<String>> sentMessages = new HashMap<>();
    private final List<String> localCommands = new ArrayList<>();
    private String loginJid;
    private SurfaceView remoteSurface;
    private File recordingFile;
    private long recordingStart;

    public static synchronized ViEAndroidJavaAPIPlayFile get() {
        if (instance == null) {
            instance = new ViEAndroidJavaAPIPlayFile();
        }
        return instance;
    }

    // The device logs in under its nickname as the jid's resource.
    public synchronized boolean Login(String user, String password, String cpuCores, String token, String clientInfo,
                                      String server, boolean flag, String nickname, int logLevel, boolean secure) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            loginJid = null;
            deliverState("WRONG_PASSWORD");
            return false;
        }
        loginJid = user + "/" + (TextUtils.isEmpty(nickname) ? DEFAULT_RESOURCE : nickname);
        deliverState("LOGIN_SUCCESSFUL");
        return true;
    }

    public synchronized void Logout() {
        loginJid = null;
    }

    public boolean HandleMessage(String from, String body) {
        return false;
    }

    public int GetCurrentVersionNum() {
        return VERSION;
    }

    public synchronized void SendMessage(String to, String body) {
        List<String> messages = sentMessages.get(to);
        if (messages == null) {
            messages = new ArrayList<>();
            sentMessages.put(to, messages);
        }
        messages.add(body);
    }

    // A command is a line; it is kept without its line end. A recording opens its output file;
    // with no video stream to write, stopping it writes the recorded length (ms), which is what
    // UDPFileRender plays.
    public synchronized void SendCommand(String command) {
        String line = command.trim();
        localCommands.add(line);
        if (line.startsWith("startrecording " + File.separator)) {
            recordingFile = new File(line.substring("startrecording ".length()));
            recordingStart = SystemClock.uptimeMillis();
            try {
                recordingFile.createNewFile();
            } catch (IOException e) {
                // the recording has no file
            }
        } else if (line.equals("stoprecording") && recordingFile != null) {
            try (FileWriter writer = new FileWriter(recordingFile)) {
                writer.write(Long.toString(SystemClock.uptimeMillis() - recordingStart));
            } catch (IOException e) {
                // the recording stays empty
            }
            recordingFile = null;
        }
    }

    // The engine draws the remote video into this surface.
    public synchronized void SetRemoteSurface(SurfaceView surface) {
        remoteSurface = surface;
    }

    // There are no call statistics or camera capabilities here: every query answers empty.
    public synchronized String Query(String query) {
        return "";
    }

    // Read by the second party.

    public synchronized String getLoginJid() {
        return loginJid;
    }

    public synchronized List<String> getSentMessages(String jid) {
        List<String> messages = sentMessages.get(jid);
        return messages == null ? new ArrayList<String>() : new ArrayList<>(messages);
    }

    public synchronized List<String> getLocalCommands() {
        return new ArrayList<>(localCommands);
    }

    public synchronized SurfaceView getRemoteSurface() {
        return remoteSurface;
    }

    public synchronized void reset() {
        loginJid = null;
        remoteSurface = null;
        sentMessages.clear();
        localCommands.clear();
    }

    // Delivered by the second party, as the relay would.

    public void deliverMessage(String from, String body) {
        post(new TextMessageEvent(from, body));
    }

    public void deliverIncomingCall(String from) {
        post(new IncomingCallEvent(from));
    }

    public void deliverState(String state) {
        post(new StateChangeEvent(state));
    }

    public void deliverPingAck() {
        post(new PingAckEvent());
    }

    public void deliverCallAccepted() {
        post(new CallAcceptedEvent());
    }

    public void deliverCallEnded() {
        post(new CallEndedEvent());
    }

    public void deliverVideoState(boolean receiving) {
        post(new VideoStateEvent(receiving));
    }

    public void deliverNoVideoData(int code, String info) {
        post(new NoVideoDataEvent(code, info));
    }

    private void post(final Object event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.post(event);
            }
        });
    }
}
