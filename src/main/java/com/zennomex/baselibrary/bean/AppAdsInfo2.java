package com.zennomex.baselibrary.bean;

import java.util.List;

/**
 * A small floating ad of the application centre.
 */
public class AppAdsInfo2 {
    private String title;
    private String coverImage;
    private String redirectUrl;
    private String organizationId;
    // encoded menu ids of the sub-applications the ad belongs to; decoded in place after loading
    private List<String> subList;
    // where the workbench shows it: "middle" (the card below the common apps) or "banner" (over the banners)
    private String position;

    /**
     * None of these fields has a setter, so only deserialization fills them.
     */
    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    /**
     * Returns the stored list itself, so the in-place decoding writes through it.
     */
    public List<String> getSubList() {
        return subList;
    }

    public String getPosition() {
        return position;
    }
}
