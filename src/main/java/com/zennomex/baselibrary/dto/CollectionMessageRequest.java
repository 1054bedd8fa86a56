package com.zennomex.baselibrary.dto;

/**
 * One message to add to the user's collection; the batch form of the per-message call that takes
 * the message id, its type and its send time.
 */
public class CollectionMessageRequest {
    private String messageId;
    private String type;
    private long sendTimeStamp;

    /**
     * All three are stored as given, with no checks.
     */
    public CollectionMessageRequest(String messageId, String type, long sendTimeStamp) {
        this.messageId = messageId;
        this.type = type;
        this.sendTimeStamp = sendTimeStamp;
    }
}
