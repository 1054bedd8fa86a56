/*
 * Carries one channel message, with its optional URL and rich-text parts, between Android
 * components as a Parcelable. Message, UrlMsg and RichTextMsg each write their fields in
 * writeToParcel and read them back, in the same order, in their protected Parcel constructor.
 * Message nests its two lists through the CREATOR of UrlMsg and RichTextMsg. All three classes
 * have getters only, so outside the Parcel constructors nothing in this file sets a field.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A channel message. uiType: 2 text (summary), 3 rich text (rtMsgs), 4 URL message (urlMsgs),
 * 7 application message (submenuId opened with content as its push extra).
 */
public class Message implements Parcelable {
    private String messageId;
    private long sendTime;
    private int uiType;
    private String title;
    private String summary;
    private String content;
    private String submenuId;
    private String skeletonScreen;
    private ArrayList<UrlMsg> urlMsgs;
    private ArrayList<RichTextMsg> rtMsgs;

    public String getMessageId() {
        return messageId;
    }

    /**
     * When the message was sent, in ms since the epoch.
     */
    public long getSendTime() {
        return sendTime;
    }

    public int getUIType() {
        return uiType;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getSubmenuId() {
        return submenuId;
    }

    public String getSkeletonScreen() {
        return skeletonScreen;
    }

    public ArrayList<UrlMsg> getUrlMsgs() {
        return urlMsgs;
    }

    public ArrayList<RichTextMsg> getRtMsgs() {
        return rtMsgs;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field that is added,
     * removed or moved must change in both methods the same way, or every later field is read from
     * the wrong position.
     */
    protected Message(Parcel in) {
        messageId = in.readString();
        sendTime = in.readLong();
        uiType = in.readInt();
        title = in.readString();
        summary = in.readString();
        content = in.readString();
        submenuId = in.readString();
        skeletonScreen = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a message
        // without URL parts comes back with urlMsgs null, not empty; the same holds for rtMsgs
        // below.
        urlMsgs = in.createTypedArrayList(UrlMsg.CREATOR);
        rtMsgs = in.createTypedArrayList(RichTextMsg.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeLong(sendTime);
        dest.writeInt(uiType);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(submenuId);
        dest.writeString(skeletonScreen);
        // writeTypedList writes a length of -1 for a null list instead of failing, which is what
        // lets a null urlMsgs or rtMsgs survive the round trip.
        dest.writeTypedList(urlMsgs);
        dest.writeTypedList(rtMsgs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static final field by the name CREATOR when rebuilding a
     * Message from a Parcel, so it must keep that name and form.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * One link of a URL message; hideNavigation null means the page opens without navigation.
     */
    public static class UrlMsg implements Parcelable {
        private String urlMsgId;
        private String title;
        private String coverUrl;
        private String redirectUrl;
        /**
         * Boxed so that it has three states: true, false and absent. writeValue and readValue keep
         * null through parceling, which a single byte could not.
         */
        private Boolean hideNavigation;

        public String getUrlMsgId() {
            return urlMsgId;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getRedirectUrll() {
            return redirectUrl;
        }

        public Boolean getHideNavigation() {
            return hideNavigation;
        }

        protected UrlMsg(Parcel in) {
            urlMsgId = in.readString();
            title = in.readString();
            coverUrl = in.readString();
            redirectUrl = in.readString();
            // readValue returns Object, hence the cast; a null that was written comes back as
            // null.
            hideNavigation = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(urlMsgId);
            dest.writeString(title);
            dest.writeString(coverUrl);
            dest.writeString(redirectUrl);
            dest.writeValue(hideNavigation);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UrlMsg> CREATOR = new Creator<UrlMsg>() {
            @Override
            public UrlMsg createFromParcel(Parcel in) {
                return new UrlMsg(in);
            }

            @Override
            public UrlMsg[] newArray(int size) {
                return new UrlMsg[size];
            }
        };
    }

    /**
     * One article of a rich-text message, shown at rtMsgUrl.
     */
    public static class RichTextMsg implements Parcelable {
        private String title;
        private String coverUrl;
        private String rtMsgUrl;
        /**
         * Primitive, so it has no absent state; it is parceled as one byte.
         */
        private boolean hasFile;
        private Boolean hideNavigation;

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getRtMsgUrl() {
            return rtMsgUrl;
        }

        public boolean isHasFile() {
            return hasFile;
        }

        public Boolean getHideNavigation() {
            return hideNavigation;
        }

        protected RichTextMsg(Parcel in) {
            title = in.readString();
            coverUrl = in.readString();
            rtMsgUrl = in.readString();
            // Any nonzero byte reads back as true; writeToParcel writes only 1 or 0.
            hasFile = in.readByte() != 0;
            hideNavigation = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(coverUrl);
            dest.writeString(rtMsgUrl);
            dest.writeByte((byte) (hasFile ? 1 : 0));
            dest.writeValue(hideNavigation);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RichTextMsg> CREATOR = new Creator<RichTextMsg>() {
            @Override
            public RichTextMsg createFromParcel(Parcel in) {
                return new RichTextMsg(in);
            }

            @Override
            public RichTextMsg[] newArray(int size) {
                return new RichTextMsg[size];
            }
        };
    }
}
