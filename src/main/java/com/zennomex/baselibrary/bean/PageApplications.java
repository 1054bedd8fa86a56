package com.zennomex.baselibrary.bean;

import java.util.ArrayList;

/**
 * The applications of one home page (tab), for the download manager's pages.
 */
public class PageApplications {
    private String pageName;
    private String pageCode;
    /**
     * Nothing here initialises the list, so it stays null until set. Check for null before
     * iterating.
     */
    private ArrayList<Application> applications;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public ArrayList<Application> getApplications() {
        return applications;
    }

    public void setApplications(ArrayList<Application> applications) {
        this.applications = applications;
    }
}
