/*
 * Carries one splash ad's settings from the server list through a Parcel. writeToParcel flattens
 * the fields, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order. Only id, subMenuId and picUrl have setters, so those are the only fields code here can
 * change after an instance is built; the rest come from a Parcel or from whatever fills the fields
 * directly.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A splash ad as the server lists it. The list is handed to the download service through an
 * Intent, hence Parcelable.
 */
public class AdsInfo implements Parcelable {
    // id and subMenuId arrive encoded and are decoded in place after loading
    private String id;
    private String tenantId;
    private String subMenuId;
    private String subMenuName;
    private String pageArgs;
    // picture for the full-screen splash; replaced by the best-fitting size before download
    private String picUrl;
    private String bangsPicUrl;
    /**
     * Alternative splash picture URLs, carried unchanged through the Parcel; nothing in this class
     * picks between them.
     */
    private String splash1080x1920;
    private String splash1080x2340;
    private String splashType;
    private String materialType;
    private String materialTitle;
    private String redirectUrl;
    private int showTime;
    // 0: full screen, otherwise the splash leaves room for the icon strip at the bottom
    private int showIconFlag;
    private int notShowFlag;
    /**
     * Validity and update times stay as the server's strings; this class never parses them.
     */
    private String validDateFrom;
    private String validDateTo;
    private String lastUpdateDate;

    /**
     * Builds an instance outside a Parcel, with every string null and every int 0.
     */
    public AdsInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: 13 strings, three ints, then three strings.
     * Moving or adding a field on one side only shifts every later value into the wrong field.
     */
    protected AdsInfo(Parcel in) {
        id = in.readString();
        tenantId = in.readString();
        subMenuId = in.readString();
        subMenuName = in.readString();
        pageArgs = in.readString();
        picUrl = in.readString();
        bangsPicUrl = in.readString();
        splash1080x1920 = in.readString();
        splash1080x2340 = in.readString();
        splashType = in.readString();
        materialType = in.readString();
        materialTitle = in.readString();
        redirectUrl = in.readString();
        showTime = in.readInt();
        showIconFlag = in.readInt();
        notShowFlag = in.readInt();
        validDateFrom = in.readString();
        validDateTo = in.readString();
        lastUpdateDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tenantId);
        dest.writeString(subMenuId);
        dest.writeString(subMenuName);
        dest.writeString(pageArgs);
        dest.writeString(picUrl);
        dest.writeString(bangsPicUrl);
        dest.writeString(splash1080x1920);
        dest.writeString(splash1080x2340);
        dest.writeString(splashType);
        dest.writeString(materialType);
        dest.writeString(materialTitle);
        dest.writeString(redirectUrl);
        dest.writeInt(showTime);
        dest.writeInt(showIconFlag);
        dest.writeInt(notShowFlag);
        dest.writeString(validDateFrom);
        dest.writeString(validDateTo);
        dest.writeString(lastUpdateDate);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel and Intent unmarshalling look up this static CREATOR field by name; newArray lets
     * them build typed AdsInfo arrays for a parcelled list.
     */
    public static final Creator<AdsInfo> CREATOR = new Creator<AdsInfo>() {
        @Override
        public AdsInfo createFromParcel(Parcel in) {
            return new AdsInfo(in);
        }

        @Override
        public AdsInfo[] newArray(int size) {
            // Returns an array of nulls of the given size for the caller to fill.
            return new AdsInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getSubMenuId() {
        return subMenuId;
    }

    public void setSubMenuId(String subMenuId) {
        this.subMenuId = subMenuId;
    }

    public String getSubMenuName() {
        return subMenuName;
    }

    public String getPageArgs() {
        return pageArgs;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBangsPicUrl() {
        return bangsPicUrl;
    }

    public String getSplash1080x1920() {
        return splash1080x1920;
    }

    public String getSplash1080x2340() {
        return splash1080x2340;
    }

    public String getSplashType() {
        return splashType;
    }

    public String getMaterialType() {
        return materialType;
    }

    public String getMaterialTitle() {
        return materialTitle;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getShowIconFlag() {
        return showIconFlag;
    }

    public int getNotShowFlag() {
        return notShowFlag;
    }

    public String getValidDateFrom() {
        return validDateFrom;
    }

    public String getValidDateTo() {
        return validDateTo;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }
}
