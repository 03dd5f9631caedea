package com.elrolix.call;

/**
 * Events about a call that the call screens follow.
 */
public class CallEvents {

    /**
     * The calling device hung up ("userhangup") before the call was accepted.
     */
    public static class UserHangupEvent {
    }
}
