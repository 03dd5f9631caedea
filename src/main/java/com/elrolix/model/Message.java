package com.elrolix.model;

/**
 * One stored alert in the message history: the device it came from, its type, text and time.
 */
public class Message {
    private Long id;
    private String nickname;
    private int type;
    private String text;
    private long time;

    public Message(Long id, String nickname, int type, String text, long time) {
        this.id = id;
        this.nickname = nickname;
        this.type = type;
        this.text = text;
        this.time = time;
    }

    public String getNickname() {
        return nickname;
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
