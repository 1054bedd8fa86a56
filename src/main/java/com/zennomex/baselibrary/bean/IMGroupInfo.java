/*
 * Holds one IM group's fields as plain properties. The boxed types let count, toTop, topTime and
 * dnd be null when no value is present. users has a getter but no setter, so nothing in this class
 * assigns it.
 */
package com.zennomex.baselibrary.bean;

import java.util.ArrayList;

/**
 * An IM group as the server sends it; also the body of a group update.
 */
public class IMGroupInfo {
    private String id;
    private String name;
    private String avatar;
    private String organizationId;
    private String organizationName;
    /**
     * Boxed, so null means no count was given rather than zero; unboxing a null count into an int
     * throws NullPointerException.
     */
    private Integer count;
    private Integer toTop;
    private Long topTime;
    /**
     * May be null; getDnd returns it unchanged, so a caller must check for null before using it as
     * a boolean condition.
     */
    private Boolean dnd;
    /**
     * getUsers returns this same list, so changes a caller makes to it show here too; it stays
     * null unless something writes the field directly.
     */
    private ArrayList<User> users;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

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

    public Boolean getDnd() {
        return dnd;
    }

    public void setDnd(Boolean dnd) {
        this.dnd = dnd;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    /**
     * A member of the group; kept only as part of the conversation's member list JSON.
     */
    public static class User {
        private String userId;
        private String name;
        private String imageUrl;
    }
}
