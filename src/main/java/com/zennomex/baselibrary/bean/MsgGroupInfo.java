package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A message channel (group) with its subscription and do-not-disturb state and its latest
 * messages.
 */
public class MsgGroupInfo implements Parcelable {
    private String groupId;
    private String groupName;
    private String groupIconUrl;
    private String groupDescription;
    private String tenantId;
    /**
     * Boxed, so null stays distinct from false. writeValue and readValue keep that null across a
     * parcel.
     */
    private Boolean subscribed;
    private Boolean compelSubscribe;
    private boolean dnd;
    private ArrayList<Message> lastMessage;
    /** 1 when the user pinned the channel to the top of the list, at topTime (ms). */
    private Integer toTop;
    /**
     * Boxed like toTop, so a null time also survives parceling.
     */
    private Long topTime;
    /** The user's messages of the channel not read yet. */
    private int unReadCount;

    /**
     * Empty instance, to be filled field by field with the setters.
     */
    public MsgGroupInfo() {
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIconUrl() {
        return groupIconUrl;
    }

    public void setGroupIconUrl(String groupIconUrl) {
        this.groupIconUrl = groupIconUrl;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    public Boolean getCompelSubscribe() {
        return compelSubscribe;
    }

    public void setCompelSubscribe(Boolean compelSubscribe) {
        this.compelSubscribe = compelSubscribe;
    }

    public boolean isDnd() {
        return dnd;
    }

    public void setDnd(boolean dnd) {
        this.dnd = dnd;
    }

    public ArrayList<Message> getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ArrayList<Message> lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Integer getToTop() {
        return toTop;
    }

    public void setToTop(Integer toTop) {
        this.toTop = toTop;
    }

    public Long getTopTime() {
        return topTime;
    }

    public void setTopTime(Long topTime) {
        this.topTime = topTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    /**
     * Field order must match writeToParcel exactly. Each boxed field is read with readValue
     * because it was written with writeValue, and dnd is read as the single byte written for it.
     */
    protected MsgGroupInfo(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        groupIconUrl = in.readString();
        groupDescription = in.readString();
        tenantId = in.readString();
        subscribed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        compelSubscribe = (Boolean) in.readValue(Boolean.class.getClassLoader());
        dnd = in.readByte() != 0;
        // Message.CREATOR rebuilds each nested message. A null lastMessage comes back as null.
        lastMessage = in.createTypedArrayList(Message.CREATOR);
        toTop = (Integer) in.readValue(Integer.class.getClassLoader());
        topTime = (Long) in.readValue(Long.class.getClassLoader());
        unReadCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupIconUrl);
        dest.writeString(groupDescription);
        dest.writeString(tenantId);
        dest.writeValue(subscribed);
        dest.writeValue(compelSubscribe);
        dest.writeByte((byte) (dnd ? 1 : 0));
        dest.writeTypedList(lastMessage);
        dest.writeValue(toTop);
        dest.writeValue(topTime);
        dest.writeInt(unReadCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MsgGroupInfo> CREATOR = new Creator<MsgGroupInfo>() {
        @Override
        public MsgGroupInfo createFromParcel(Parcel in) {
            return new MsgGroupInfo(in);
        }

        @Override
        public MsgGroupInfo[] newArray(int size) {
            return new MsgGroupInfo[size];
        }
    };
}
