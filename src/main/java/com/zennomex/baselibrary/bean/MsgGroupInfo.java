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
    private Boolean subscribed;
    private Boolean compelSubscribe;
    private boolean dnd;
    private ArrayList<Message> lastMessage;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupIconUrl() {
        return groupIconUrl;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public String getTenantId() {
        return tenantId;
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

    public boolean isDnd() {
        return dnd;
    }

    public ArrayList<Message> getLastMessage() {
        return lastMessage;
    }

    protected MsgGroupInfo(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        groupIconUrl = in.readString();
        groupDescription = in.readString();
        tenantId = in.readString();
        subscribed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        compelSubscribe = (Boolean) in.readValue(Boolean.class.getClassLoader());
        dnd = in.readByte() != 0;
        lastMessage = in.createTypedArrayList(Message.CREATOR);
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
