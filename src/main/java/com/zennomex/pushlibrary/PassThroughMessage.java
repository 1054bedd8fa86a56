package com.zennomex.pushlibrary;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pass-through (data) message from the server, as every push channel delivers it: JSON with
 * "type", "body" (the command, e.g. "logout" or "messageGroupDelete") and "extra" (its data as
 * text).
 */
public class PassThroughMessage {
    /**
     * Body of a recall: extra is {"messageId": ...}.
     */
    public static final String BODY_RECALL = "APP_MESSAGE_RECALL";

    private String type;
    private String body;
    private String extra;

    /**
     * The recall of one message, as posted for each id the server names; null without an id.
     */
    public static PassThroughMessage createRecallPassThroughMessage(String messageId) {
        // A null or empty id gives no message, so listeners never see a recall without an id.
        if (messageId == null || messageId.isEmpty()) {
            return null;
        }
        PassThroughMessage message = new PassThroughMessage();
        // Type and body are both the recall value; the messages tab matches on the body.
        message.setType(BODY_RECALL);
        message.setBody(BODY_RECALL);
        try {
            // Extra is JSON text, read back by its "messageId" field.
            message.setExtra(new JSONObject().put("messageId", messageId).toString());
        } catch (JSONException e) {
            // A failed JSON build gives no message, the same as a missing id.
            return null;
        }
        return message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
