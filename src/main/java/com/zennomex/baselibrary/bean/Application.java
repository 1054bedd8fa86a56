package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sub-application (menu) of the application centre. It travels through Intents, Bundles and
 * ARouter, hence Parcelable; clone gives an independent copy for lists that keep their own status.
 */
public class Application implements Parcelable, Cloneable {
    private String menuId;
    private String menuName;
    // image URL; native entries built by the app hold a drawable resource id as a string
    private String menuIcon;
    private String menuDesc;
    // online, local, react, cloud, native, or a list marker such as application_blank
    private String menuType;
    // URL of the page (online) or of the package to download (local, react, cloud)
    private String menuResource;
    // entry page inside the unpacked package, relative to its directory
    private String menuLocalPath;
    private String mainMenuResource;
    private String androidComponentName;
    private String menuVersion;
    private String versionId;
    private String versionDesc;
    private String versionDescUrl;
    // "1": the update must be installed before the app opens
    private String forceUpdateFlag;
    // 1: an available update is put in the batch download list
    private int defaultDownloadFlag;
    // 1: the app shows an unread message count
    private int messageShowFlag;
    // "1": pinned, cannot be moved among the common apps
    private String topFlag;
    // ms since the epoch; apps younger than 14 days count as new
    private long creationTimestamp;
    // set by the app: application_status_add / _sub / _none in the edit lists
    private String status;
    // set by the app: extras handed to the opened app
    private String pushExtra;
    private String bannerSplashExtra;
    private String argsExtra;
    // the menu's code, by which pages and links open it (e.g. hippius://openmenu?menucode=)
    private String menuCode;

    public Application() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; both must change together.
     */
    protected Application(Parcel in) {
        menuId = in.readString();
        menuName = in.readString();
        menuIcon = in.readString();
        menuDesc = in.readString();
        menuType = in.readString();
        menuResource = in.readString();
        menuLocalPath = in.readString();
        mainMenuResource = in.readString();
        androidComponentName = in.readString();
        menuVersion = in.readString();
        versionId = in.readString();
        versionDesc = in.readString();
        versionDescUrl = in.readString();
        forceUpdateFlag = in.readString();
        defaultDownloadFlag = in.readInt();
        messageShowFlag = in.readInt();
        topFlag = in.readString();
        // creationTimestamp is a long, so writeLong and readLong must stay paired or every later
        // field shifts.
        creationTimestamp = in.readLong();
        status = in.readString();
        pushExtra = in.readString();
        bannerSplashExtra = in.readString();
        argsExtra = in.readString();
        menuCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuId);
        dest.writeString(menuName);
        dest.writeString(menuIcon);
        dest.writeString(menuDesc);
        dest.writeString(menuType);
        dest.writeString(menuResource);
        dest.writeString(menuLocalPath);
        dest.writeString(mainMenuResource);
        dest.writeString(androidComponentName);
        dest.writeString(menuVersion);
        dest.writeString(versionId);
        dest.writeString(versionDesc);
        dest.writeString(versionDescUrl);
        dest.writeString(forceUpdateFlag);
        dest.writeInt(defaultDownloadFlag);
        dest.writeInt(messageShowFlag);
        dest.writeString(topFlag);
        dest.writeLong(creationTimestamp);
        dest.writeString(status);
        dest.writeString(pushExtra);
        dest.writeString(bannerSplashExtra);
        dest.writeString(argsExtra);
        dest.writeString(menuCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Application> CREATOR = new Creator<Application>() {
        @Override
        public Application createFromParcel(Parcel in) {
            return new Application(in);
        }

        @Override
        public Application[] newArray(int size) {
            return new Application[size];
        }
    };

    /**
     * All fields are immutable values, so a shallow copy is independent of the original.
     */
    @Override
    public Application clone() {
        // The copy is shallow. Every field is a String or a primitive, so setting status on the
        // copy leaves the original alone. A mutable field added later would be shared between
        // them.
        try {
            return (Application) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    /**
     * This may be a drawable id as text (for native entries), not a URL.
     */
    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getMenuDesc() {
        return menuDesc;
    }

    public void setMenuDesc(String menuDesc) {
        this.menuDesc = menuDesc;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getMenuResource() {
        return menuResource;
    }

    public void setMenuResource(String menuResource) {
        this.menuResource = menuResource;
    }

    public String getMenuLocalPath() {
        return menuLocalPath;
    }

    public String getMainMenuResource() {
        return mainMenuResource;
    }

    public String getAndroidComponentName() {
        return androidComponentName;
    }

    public String getMenuVersion() {
        return menuVersion;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getVersionDescUrl() {
        return versionDescUrl;
    }

    /**
     * A String, so compare it with "1" by equals; defaultDownloadFlag and messageShowFlag are ints
     * instead.
     */
    public String getForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public int getDefaultDownloadFlag() {
        return defaultDownloadFlag;
    }

    public int getMessageShowFlag() {
        return messageShowFlag;
    }

    public String getTopFlag() {
        return topFlag;
    }

    /**
     * 14 days is 14 × 86,400,000 = 1,209,600,000 ms.
     */
    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPushExtra() {
        return pushExtra;
    }

    public void setPushExtra(String pushExtra) {
        this.pushExtra = pushExtra;
    }

    public String getBannerSplashExtra() {
        return bannerSplashExtra;
    }

    public void setBannerSplashExtra(String bannerSplashExtra) {
        this.bannerSplashExtra = bannerSplashExtra;
    }

    public String getArgsExtra() {
        return argsExtra;
    }

    public void setArgsExtra(String argsExtra) {
        this.argsExtra = argsExtra;
    }

    /**
     * Has no setter, so only the parcel constructor or deserialization fills it.
     */
    public String getMenuCode() {
        return menuCode;
    }
}
