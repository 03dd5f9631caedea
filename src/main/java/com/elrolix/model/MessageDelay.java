package com.elrolix.model;

/**
 * A place alert kept in the database to be sent later, when the device is logged in again.
 */
public class MessageDelay {
    private Long id;
    private String user;
    private int type;
    private String text;
    private long time;

    public MessageDelay(Long id, String user, int type, String text, long time) {
        this.id = id;
        this.user = user;
        this.type = type;
        this.text = text;
        this.time = time;
    }

    public String getUser() {
        return user;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }
}
