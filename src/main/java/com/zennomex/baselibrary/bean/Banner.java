package com.zennomex.baselibrary.bean;

/**
 * A banner entry of the application centre.
 */
public class Banner {
    // encoded by the server, decoded in place after loading
    private String subMenuId;

    public String getSubMenuId() {
        return subMenuId;
    }

    public void setSubMenuId(String subMenuId) {
        this.subMenuId = subMenuId;
    }
}
