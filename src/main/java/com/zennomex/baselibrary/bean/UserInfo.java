/*
 * Holds the signed-in user's profile, lets a single edited field be applied by name through
 * setKeyValue, and passes the profile between Android components as a Parcelable. Parceling covers
 * userId, nickName, gender, imageUrl, phone and regionId but not secondCheck. So a copy rebuilt
 * from a Parcel always has secondCheck false.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennomex.baselibrary.dto.Response;

/**
 * The user's own profile. gender is "1" male, "0" female. Cached as JSON in preferences.
 */
public class UserInfo extends Response implements Parcelable {
    private String userId;
    private String nickName;
    private String gender;
    private String imageUrl;
    private String phone;
    /**
     * Whether a password login of this account is confirmed by a code sent to its phone.
     */
    private boolean secondCheck;
    // the region picked in the profile (RegionSelectActivity)
    private String regionId;

    /**
     * Lets the profile be created empty and then filled by setters or by JSON deserialization.
     */
    public UserInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSecondCheck() {
        return secondCheck;
    }

    public String getRegionId() {
        return regionId;
    }

    /**
     * Applies an edited profile field by its key, the field's JSON name; other keys are ignored.
     */
    public void setKeyValue(String key, String value) {
        // Keys must match field names exactly, case included. For example, setKeyValue("nickName",
        // "x") sets nickName, while "nickname" or "userId" changes nothing, so userId and
        // secondCheck cannot be set through this method.
        if ("nickName".equals(key)) {
            nickName = value;
        } else if ("gender".equals(key)) {
            gender = value;
        } else if ("imageUrl".equals(key)) {
            imageUrl = value;
        } else if ("phone".equals(key)) {
            phone = value;
        } else if ("regionId".equals(key)) {
            regionId = value;
        }
    }

    /**
     * Reads in the same order writeToParcel writes; the two must change together. secondCheck is
     * neither written nor read.
     */
    protected UserInfo(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        gender = in.readString();
        imageUrl = in.readString();
        phone = in.readString();
        regionId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(gender);
        dest.writeString(imageUrl);
        dest.writeString(phone);
        dest.writeString(regionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
