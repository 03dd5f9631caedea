package com.elrolix.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import app.call.DeviceManager;
import app.call.ResourceUtils;
import app.navigation.Logger;

import core.Commands;

import events.AppBus;

/**
 * Who may reach this device. A peer blocked here is refused: it gets "not_permitted", and its
 * calls, alarms, location requests and control commands are dropped. The owner's other devices
 * block and unblock peers with the access commands, and read this device's access settings
 * (among them the detection flags c_lmm and c_lms) with "requestaccess".
 */
public class AccessManager {
    private static final String PREFS = "access";
    private static final String BLOCKED = "blocked:";

    private static AccessManager instance;
    private SharedPreferences prefs;

    /**
     * A peer refused this device; cmd is the refusal it sent ("not_permitted" or
     * "not_permitted2").
     */
    public static class NotPermittedEvent extends DeviceManager.AccessNotPermittedEvent {
        public NotPermittedEvent(String cmd) {
            super(cmd);
        }
    }

    /**
     * Another device's access settings, as its "sendaccess" reply gave them.
     */
    public static class SettingsEvent {
        public final String from;
        public final String settings;

        public SettingsEvent(String from, String settings) {
            this.from = from;
            this.settings = settings;
        }
    }

    public static synchronized AccessManager get() {
        if (instance == null) {
            instance = new AccessManager();
            instance.init(ResourceUtils.getContext());
        }
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isAccessCommand(String cmd) {
        return "blockdevice".equals(cmd) || "unblockdevice".equals(cmd)
                || "requestaccess".equals(cmd) || "sendaccess".equals(cmd);
    }

    public static boolean isBlocked(String jid) {
        return get().prefs.getBoolean(BLOCKED + peerKey(jid), false);
    }

    /**
     * A blocked peer is told so and refused.
     */
    public boolean isAllowed(String jid) {
        if (isBlocked(jid)) {
            Logger.info("Access refused to %s", jid);
            Commands.send(jid, "not_permitted");
            return false;
        }
        return true;
    }

    public void handleCommand(String from, Commands command) {
        String cmd = command.command;
        if ("blockdevice".equals(cmd) || "unblockdevice".equals(cmd)) {
            if (command.argument == null || command.argument.isEmpty()) {
                return;
            }
            putBoolean(BLOCKED + peerKey(command.argument), "blockdevice".equals(cmd));
        } else if ("requestaccess".equals(cmd)) {
            Commands.sendWithArgument(from, "sendaccess", describe());
        } else if ("sendaccess".equals(cmd)) {
            AppBus.post(new SettingsEvent(from, command.argument));
        }
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * The settings as "key=1,key=0,...".
     */
    private String describe() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(entry.getKey()).append('=').append(Boolean.TRUE.equals(entry.getValue()) ? '1' : '0');
        }
        return text.toString();
    }

    /**
     * The devices of one account differ only in the jid's resource, so a block is kept under the
     * whole jid, lower-cased.
     */
    private static String peerKey(String jid) {
        return jid.toLowerCase();
    }
}
