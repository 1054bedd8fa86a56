/*
 * greenDAO entity describing one splash ad: where its image comes from and where it was saved, its
 * display time and validity window, two flags, and what to open when it is tapped. Its key is a
 * caller-supplied string rather than a generated number, so a second ad with the same id meets the
 * existing row instead of adding a new one. Dates stay strings and numbers stay nullable Integers,
 * so no parsing or range checks happen in this class.
 */
package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Downloaded splash ad, keyed by the (decoded) ad id; fileName is the local file.
 */
@Entity
public class TAdsInfo {
    /**
     * There is no autoincrement, so the id must be set before insert. What happens on a repeated
     * id depends on which greenDAO insert method the caller uses.
     */
    @Id
    private String id;
    /**
     * picUrl is the source and fileName the saved copy. The two are set separately, so a row can
     * hold one without the other.
     */
    private String picUrl;
    private String fileName;
    /**
     * Kept as text. Its format and the way it is compared are left to callers.
     */
    private String lastUpdateDate;
    private String redirectUrl;
    /**
     * A boxed Integer, so null means unset. This class fixes no unit.
     */
    private Integer showTime;
    /**
     * The validity window is kept as two text values. Nothing here checks that the start comes
     * before the end.
     */
    private String validDateFrom;
    private String validDateTo;
    /**
     * The flags are nullable Integers, not booleans, and their allowed values are not checked
     * here.
     */
    private Integer notShowFlag;
    private Integer showIconFlag;
    private String materialTitle;
    private String materialType;
    private String subMenuId;
    private String subMenuName;
    /**
     * Opaque text that this class passes through unchanged.
     */
    private String pageArgs;
    private String splashType;

    /**
     * All-fields constructor in column order, used when a row is rebuilt from the database.
     */
    public TAdsInfo(String id, String picUrl, String fileName, String lastUpdateDate, String redirectUrl, Integer showTime, String validDateFrom, String validDateTo, Integer notShowFlag, Integer showIconFlag, String materialTitle, String materialType, String subMenuId, String subMenuName, String pageArgs, String splashType) {
        this.id = id;
        this.picUrl = picUrl;
        this.fileName = fileName;
        this.lastUpdateDate = lastUpdateDate;
        this.redirectUrl = redirectUrl;
        this.showTime = showTime;
        this.validDateFrom = validDateFrom;
        this.validDateTo = validDateTo;
        this.notShowFlag = notShowFlag;
        this.showIconFlag = showIconFlag;
        this.materialTitle = materialTitle;
        this.materialType = materialType;
        this.subMenuId = subMenuId;
        this.subMenuName = subMenuName;
        this.pageArgs = pageArgs;
        this.splashType = splashType;
    }

    /**
     * No-argument form for filling the entity through setters.
     */
    public TAdsInfo() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLastUpdateDate() {
        return this.lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getRedirectUrl() {
        return this.redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public Integer getShowTime() {
        return this.showTime;
    }

    public void setShowTime(Integer showTime) {
        this.showTime = showTime;
    }

    public String getValidDateFrom() {
        return this.validDateFrom;
    }

    public void setValidDateFrom(String validDateFrom) {
        this.validDateFrom = validDateFrom;
    }

    public String getValidDateTo() {
        return this.validDateTo;
    }

    public void setValidDateTo(String validDateTo) {
        this.validDateTo = validDateTo;
    }

    public Integer getNotShowFlag() {
        return this.notShowFlag;
    }

    public void setNotShowFlag(Integer notShowFlag) {
        this.notShowFlag = notShowFlag;
    }

    public Integer getShowIconFlag() {
        return this.showIconFlag;
    }

    public void setShowIconFlag(Integer showIconFlag) {
        this.showIconFlag = showIconFlag;
    }

    public String getMaterialTitle() {
        return this.materialTitle;
    }

    public void setMaterialTitle(String materialTitle) {
        this.materialTitle = materialTitle;
    }

    public String getMaterialType() {
        return this.materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getSubMenuId() {
        return this.subMenuId;
    }

    public void setSubMenuId(String subMenuId) {
        this.subMenuId = subMenuId;
    }

    public String getSubMenuName() {
        return this.subMenuName;
    }

    public void setSubMenuName(String subMenuName) {
        this.subMenuName = subMenuName;
    }

    public String getPageArgs() {
        return this.pageArgs;
    }

    public void setPageArgs(String pageArgs) {
        this.pageArgs = pageArgs;
    }

    public String getSplashType() {
        return this.splashType;
    }

    public void setSplashType(String splashType) {
        this.splashType = splashType;
    }
}
