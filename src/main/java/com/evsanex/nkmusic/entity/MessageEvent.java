package com.evsanex.nkmusic.entity;

/**
 * EventBus payload carrying one command string; instances are reused and posted again with a new
 * message.
 */
public class MessageEvent {
    /**
     * Starts as "", so getMessage returns null only after setMessage(null).
     */
    private String message = "";

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
