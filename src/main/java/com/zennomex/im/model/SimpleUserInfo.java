/*
 * A plain holder of a contact and its conversation settings. Most fields have both accessors, but
 * groupId has only a getter, so no code in this class ever assigns it.
 */
package com.zennomex.im.model;

/**
 * An IM contact as the server describes it, with the conversation's top and do-not-disturb state.
 */
public class SimpleUserInfo {
    private String userId;
    private String employeeId;
    private String groupId;
    private String imageUrl;
    private String name;
    private String unitPath;
    /**
     * toTop, topTime and dnd are boxed types, so each can be null when no value was given.
     * Unboxing a getter's result into int, long or boolean without a null check throws
     * NullPointerException.
     */
    private Integer toTop;
    private Long topTime;
    private Boolean dnd;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitPath() {
        return unitPath;
    }

    public void setUnitPath(String unitPath) {
        this.unitPath = unitPath;
    }

    /**
     * May return null as well as a number; the getter does no defaulting.
     */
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

    /**
     * Three possible results: true, false or null. Callers that treat null as off need an explicit
     * check, such as Boolean.TRUE.equals(getDnd()).
     */
    public Boolean getDnd() {
        return dnd;
    }

    public void setDnd(Boolean dnd) {
        this.dnd = dnd;
    }
}
