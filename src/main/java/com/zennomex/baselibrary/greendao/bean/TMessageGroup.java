package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A message channel (group) as the signed-in owner last got it from the server, with the
 * owner's state of it: subscribed, pinned to the top (top 1, at topTime), do not disturb, unread
 * messages.
 */
@Entity
public class TMessageGroup {
    /**
     * Leave null on insert so SQLite assigns the key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String ownerId;
    /**
     * Nothing on this entity makes ownerId plus groupId unique. Saving a channel again as new adds
     * a second row.
     */
    private String groupId;
    private String tenantId;
    private String groupName;
    private String groupIconUrl;
    private String groupDescription;
    /**
     * Boxed Booleans: null means never set. Using one directly in an if throws on null.
     */
    private Boolean subscribed;
    private Boolean compelSubscribe;
    /**
     * Per the class note, 1 means pinned and topTime holds when. Both are nullable.
     */
    private Integer top;
    private Long topTime;
    private Boolean noDisturb;
    /**
     * Nullable. Read it with a default before doing arithmetic.
     */
    private Integer unReadCount;

    /**
     * The generated DAO calls this positionally, so the parameter order must follow the columns.
     */
    public TMessageGroup(Long id, String ownerId, String groupId, String tenantId, String groupName, String groupIconUrl, String groupDescription, Boolean subscribed, Boolean compelSubscribe, Integer top, Long topTime, Boolean noDisturb, Integer unReadCount) {
        this.id = id;
        this.ownerId = ownerId;
        this.groupId = groupId;
        this.tenantId = tenantId;
        this.groupName = groupName;
        this.groupIconUrl = groupIconUrl;
        this.groupDescription = groupDescription;
        this.subscribed = subscribed;
        this.compelSubscribe = compelSubscribe;
        this.top = top;
        this.topTime = topTime;
        this.noDisturb = noDisturb;
        this.unReadCount = unReadCount;
    }

    public TMessageGroup() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIconUrl() {
        return this.groupIconUrl;
    }

    public void setGroupIconUrl(String groupIconUrl) {
        this.groupIconUrl = groupIconUrl;
    }

    public String getGroupDescription() {
        return this.groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public Boolean getSubscribed() {
        return this.subscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    public Boolean getCompelSubscribe() {
        return this.compelSubscribe;
    }

    public void setCompelSubscribe(Boolean compelSubscribe) {
        this.compelSubscribe = compelSubscribe;
    }

    public Integer getTop() {
        return this.top;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public Long getTopTime() {
        return this.topTime;
    }

    public void setTopTime(Long topTime) {
        this.topTime = topTime;
    }

    public Boolean getNoDisturb() {
        return this.noDisturb;
    }

    public void setNoDisturb(Boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

    public Integer getUnReadCount() {
        return this.unReadCount;
    }

    public void setUnReadCount(Integer unReadCount) {
        this.unReadCount = unReadCount;
    }
}
