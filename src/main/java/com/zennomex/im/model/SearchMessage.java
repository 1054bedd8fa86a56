package com.zennomex.im.model;

/**
 * One message of the server's IM history: its kind (objectName, one of Type), its content text or
 * JSON, the channel type ("GROUP" or one-to-one), sender and time.
 */
public class SearchMessage {

    /**
     * Message kinds; the _HIM kinds carry a file service path (fileUrl) in their JSON.
     */
    public static class Type {
        public static final String TxtMsg = "TxtMsg";
        public static final String TxtMsg_HIM = "TxtMsg_HIM";
        public static final String ImgMsg = "ImgMsg";
        public static final String ImgMsg_HIM = "ImgMsg_HIM";
        public static final String VcMsg = "VcMsg";
        public static final String VcMsg_HIM = "VcMsg_HIM";
        public static final String FileMsg = "FileMsg";
        public static final String FileMsg_HIM = "FileMsg_HIM";
        public static final String UrlMsg = "UrlMsg";
        public static final String UrlMsg_HIM = "UrlMsg_HIM";
    }

    private String id;
    /**
     * One of the Type strings. A kind not listed there matches none of them.
     */
    private String objectName;
    private String content;
    /**
     * Only "GROUP" marks a group conversation; any other value is treated as one-to-one.
     */
    private String channelType;
    private String fromUserId;
    /**
     * The IM server's time of the message.
     */
    private long imTimeStamp;

    public String getId() {
        return id;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getContent() {
        return content;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public long getImTimeStamp() {
        return imTimeStamp;
    }
}
