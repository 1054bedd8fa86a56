/*
 * greenDAO entity caching one conversation of the signed-in owner: its type, the target and group
 * ids, tenant, display name and image, unit path, a count, pin state, mute flag and a serialized
 * member list. Every field is a boxed or String value with plain accessors, so null is a valid
 * unset state for each. Nothing is validated or derived here. Callers must keep related fields,
 * such as top and topTime, consistent themselves.
 */
package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Cached IM conversation (type 1 one-to-one, 2 group) of the signed-in owner.
 */
@Entity
public class TConversationInfo {
    /**
     * Null for a new row. The generated row id is filled in after insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A boxed Integer. Values other than the documented kinds are stored as given.
     */
    private Integer conversationType;
    /**
     * targetId and groupId are separate columns. This class does not keep them consistent with
     * conversationType.
     */
    private String targetId;
    private String ownerId;
    private String groupId;
    private String tenantId;
    private String name;
    private String imageUrl;
    private String unitPath;
    /**
     * Nullable, so callers must handle null separately from zero.
     */
    private Integer count;
    /**
     * top is set independently of topTime, so changing one leaves the other as it was.
     */
    private Integer top;
    private Long topTime;
    /**
     * A Boolean object, so null, true and false are three distinct stored states.
     */
    private Boolean noDisturb;
    /**
     * The members are kept as one string. Its encoding is up to the code that writes and reads it.
     */
    private String memberList;

    /**
     * All-fields constructor in column order, used when a row is rebuilt from the database.
     */
    public TConversationInfo(Long id, Integer conversationType, String targetId, String ownerId, String groupId, String tenantId, String name, String imageUrl, String unitPath, Integer count, Integer top, Long topTime, Boolean noDisturb, String memberList) {
        this.id = id;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.ownerId = ownerId;
        this.groupId = groupId;
        this.tenantId = tenantId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.unitPath = unitPath;
        this.count = count;
        this.top = top;
        this.topTime = topTime;
        this.noDisturb = noDisturb;
        this.memberList = memberList;
    }

    public TConversationInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getConversationType() {
        return this.conversationType;
    }

    public void setConversationType(Integer conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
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

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUnitPath() {
        return this.unitPath;
    }

    public void setUnitPath(String unitPath) {
        this.unitPath = unitPath;
    }

    public Integer getCount() {
        return this.count;
    }

    public void setCount(Integer count) {
        this.count = count;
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

    public String getMemberList() {
        return this.memberList;
    }

    public void setMemberList(String memberList) {
        this.memberList = memberList;
    }
}
