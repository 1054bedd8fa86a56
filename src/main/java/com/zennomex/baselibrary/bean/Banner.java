package com.zennomex.baselibrary.bean;

/**
 * A banner entry of the application centre.
 */
public class Banner {
    // encoded by the server, decoded in place after loading
    private String subMenuId;
    private String id;
    private String tenantId;
    private String subMenuName;
    // arguments handed to the sub-application the banner opens
    private String pageArgs;
    private String picUrl;
    // page opened when the banner names no sub-application
    private String redirectUrl;
    private String materialTitle;

    /**
     * Holds the encoded value until the setter has run.
     */
    public String getSubMenuId() {
        return subMenuId;
    }

    /**
     * The only setter in the class, so the decoded menu id can replace the encoded one in place;
     * every other field keeps the value it was loaded with.
     */
    public void setSubMenuId(String subMenuId) {
        this.subMenuId = subMenuId;
    }

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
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

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getMaterialTitle() {
        return materialTitle;
    }
}
