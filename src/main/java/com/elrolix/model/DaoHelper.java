/*
 * A lazily created singleton over one SQLite file with two tables: MESSAGE, the alert history, and
 * MESSAGE_DELAY, place alerts waiting per USER. Message and MessageDelay map to rows column for
 * column. Each read method builds its list from a cursor that it closes in finally, even when
 * reading fails. nicknameMap is state shared with callers and holds only what the last
 * getMessageNicknames call found. A caller that turns a shown name back into a stored one, for
 * example to pass to getMessages, must call getMessageNicknames first. Delayed alerts are dropped
 * by age in clearTimeOutMessageDelay, which compares TIME with System.currentTimeMillis.
 */
package com.elrolix.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.DisplayNames;

import app.call.MessageTypes;
import app.call.ResourceUtils;

/**
 * The app's local database: the message (alert) history, and the place alerts kept to be sent
 * later.
 */
public class DaoHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "homesafe.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, and onUpgrade
     * leaves the tables as they are.
     */
    private static final int DB_VERSION = 1;
    /**
     * A delayed place alert older than this is no longer sent.
     */
    private static final long DELAY_TIMEOUT_MS = 24L * 60L * 60L * 1000L;

    private static DaoHelper instance;

    /**
     * Shown name of each device in the message history, mapped to the name it is stored under.
     * Filled by getMessageNicknames.
     */
    public final Map<String, String> nicknameMap = new HashMap<>();

    public static synchronized DaoHelper get() {
        if (instance == null) {
            // synchronized keeps two threads from each building an instance on first use.
            instance = new DaoHelper(ResourceUtils.getContext());
        }
        return instance;
    }

    private DaoHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE MESSAGE (_id INTEGER PRIMARY KEY AUTOINCREMENT, NICKNAME TEXT, "
                + "TYPE INTEGER NOT NULL, TEXT TEXT, TIME INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE MESSAGE_DELAY (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER TEXT, "
                + "TYPE INTEGER NOT NULL, TEXT TEXT, TIME INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertMessage(Message message) {
        ContentValues values = new ContentValues();
        values.put("NICKNAME", message.getNickname());
        values.put("TYPE", message.getType());
        values.put("TEXT", message.getText());
        values.put("TIME", message.getTime());
        // insertOrThrow raises SQLException when the row can't be written, where insert would
        // return -1.
        getWritableDatabase().insertOrThrow("MESSAGE", null, values);
    }

    /**
     * Messages of the given type (its index as text) from the given device, newest first. A null
     * argument means no filter on it.
     */
    public List<Message> getMessages(String type, String nickname) {
        // Builds the WHERE clause from the filters given, with ? placeholders. Type "2" and
        // nickname "x" give "TYPE = ? AND NICKNAME = ?" with args ["2","x"]; a nickname alone
        // gives "NICKNAME = ?". Neither gives a null selection and no args, so every message is
        // returned.
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (type != null) {
            where.append("TYPE = ?");
            args.add(type);
        }
        if (nickname != null) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append("NICKNAME = ?");
            args.add(nickname);
        }
        List<Message> messages = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("MESSAGE",
                new String[]{"_id", "NICKNAME", "TYPE", "TEXT", "TIME"},
                where.length() > 0 ? where.toString() : null, args.toArray(new String[0]),
                null, null, "TIME DESC");
        try {
            while (cursor.moveToNext()) {
                messages.add(new Message(cursor.getLong(0), cursor.getString(1), cursor.getInt(2),
                        cursor.getString(3), cursor.getLong(4)));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * Shown names of the devices that have messages; nicknameMap maps each back to its stored
     * name.
     */
    public List<String> getMessageNicknames() {
        List<String> names = new ArrayList<>();
        nicknameMap.clear();
        // Returns distinct non-null stored names in stored-name order. If two stored names format
        // to the same shown name, the list holds it twice and the map keeps the later stored name.
        Cursor cursor = getReadableDatabase().query(true, "MESSAGE", new String[]{"NICKNAME"},
                "NICKNAME IS NOT NULL", null, null, null, "NICKNAME", null);
        try {
            while (cursor.moveToNext()) {
                String nickname = cursor.getString(0);
                String name = DisplayNames.format(nickname);
                nicknameMap.put(name, nickname);
                names.add(name);
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    /**
     * Names (from MessageTypes.names) of the message types that have messages.
     */
    public List<String> getMessageTypes() {
        List<String> names = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(true, "MESSAGE", new String[]{"TYPE"},
                null, null, null, null, "TYPE", null);
        try {
            while (cursor.moveToNext()) {
                int type = cursor.getInt(0);
                // Distinct types come in ascending order; a type with no entry in
                // MessageTypes.names is skipped rather than throwing.
                if (type >= 0 && type < MessageTypes.names.size()) {
                    names.add(MessageTypes.names.get(type));
                }
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    public void deleteAllMessages() {
        getWritableDatabase().delete("MESSAGE", null, null);
    }

    public void insertMessageDelay(MessageDelay messageDelay) {
        ContentValues values = new ContentValues();
        values.put("USER", messageDelay.getUser());
        values.put("TYPE", messageDelay.getType());
        values.put("TEXT", messageDelay.getText());
        values.put("TIME", messageDelay.getTime());
        getWritableDatabase().insertOrThrow("MESSAGE_DELAY", null, values);
    }

    /**
     * The user's delayed place alerts, oldest first.
     */
    public List<MessageDelay> getMessageDelay(String user) {
        List<MessageDelay> delays = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("MESSAGE_DELAY",
                new String[]{"_id", "USER", "TYPE", "TEXT", "TIME"}, "USER = ?",
                new String[]{String.valueOf(user)}, null, null, "TIME");
        try {
            while (cursor.moveToNext()) {
                delays.add(new MessageDelay(cursor.getLong(0), cursor.getString(1),
                        cursor.getInt(2), cursor.getString(3), cursor.getLong(4)));
            }
        } finally {
            cursor.close();
        }
        return delays;
    }

    public void clearMessageDelayByUser(String user) {
        getWritableDatabase().delete("MESSAGE_DELAY", "USER = ?", new String[]{String.valueOf(user)});
    }

    /**
     * Drops the delayed place alerts that are too old to be sent.
     */
    public void clearTimeOutMessageDelay() {
        // The cutoff is now minus 86,400,000. At now = 100,000,000, rows with TIME below
        // 13,600,000 are deleted, and a row exactly at the cutoff stays. This holds only if TIME
        // is stored as epoch milliseconds.
        long oldest = System.currentTimeMillis() - DELAY_TIMEOUT_MS;
        getWritableDatabase().delete("MESSAGE_DELAY", "TIME < ?", new String[]{String.valueOf(oldest)});
    }
}
