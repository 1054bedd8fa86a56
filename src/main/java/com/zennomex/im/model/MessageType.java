/*
 * Holds the fields every IM message shares. writeToParcel writes them in a fixed order that the
 * Parcel constructor reads back: two ids, the time, the conversation type, then the two enums as
 * ordinals. getContentObject delegates to getJSONObject, so a subclass shapes the sent content by
 * overriding that one hook.
 */
package com.zennomex.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Base of the IM message kinds: who sent it, when, in which kind of conversation (1 one-to-one,
 * 2 group), its direction and sending state. Subclasses parcel their own fields after these.
 */
public abstract class MessageType implements Parcelable {

    public enum SentStatus {
        SENDING, SENT, FAILED
    }

    public enum MessageDirection {
        SEND, RECEIVE
    }

    private String messageId;
    private String senderId;
    private long sendTime;
    private int conversationType;
    private SentStatus sendStatus;
    private MessageDirection messageDirection;

    public MessageType() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A subclass must call this before reading
     * its own fields, or every later read is shifted.
     */
    protected MessageType(Parcel in) {
        messageId = in.readString();
        senderId = in.readString();
        sendTime = in.readLong();
        conversationType = in.readInt();
        int status = in.readInt();
        // -1 restores null; any other number indexes values(). For example, 1 reads back as SENT,
        // so reordering or inserting enum constants changes what existing parcels decode to.
        sendStatus = status < 0 ? null : SentStatus.values()[status];
        int direction = in.readInt();
        messageDirection = direction < 0 ? null : MessageDirection.values()[direction];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(senderId);
        dest.writeLong(sendTime);
        dest.writeInt(conversationType);
        // A null enum is written as -1 so the reader can tell it apart from the first constant.
        // Otherwise the ordinal is written, so FAILED is written as 2.
        dest.writeInt(sendStatus == null ? -1 : sendStatus.ordinal());
        dest.writeInt(messageDirection == null ? -1 : messageDirection.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new content object for a subclass to fill.
     */
    protected JSONObject getJSONObject() {
        // Returns a new, empty object on each call, so callers never share or mutate one instance.
        return new JSONObject();
    }

    /**
     * The content as it is sent.
     */
    public JSONObject getContentObject() {
        // Gives whatever getJSONObject builds, so an override of getJSONObject changes what is
        // sent.
        return getJSONObject();
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public SentStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SentStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }
}
