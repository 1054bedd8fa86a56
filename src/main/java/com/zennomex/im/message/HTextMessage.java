/*
 * Keeps the message text in one field, which stays null until setText is called.
 */
package com.zennomex.im.message;

import com.zennomex.im.model.MessageType;

/**
 * A text message.
 */
public class HTextMessage extends MessageType {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
