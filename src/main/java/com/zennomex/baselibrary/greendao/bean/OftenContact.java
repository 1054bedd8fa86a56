/*
 * greenDAO entity for one frequent-contact row: the contact's ids, tenant data and display fields,
 * scoped by the owner who saved it. Every field is a nullable boxed or String value with plain
 * accessors. Nothing is validated or derived here, so callers set only what they know and must
 * read null as unset.
 */
package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Frequent contact saved by the signed-in owner (ownerId) for an employee of a tenant.
 */
@Entity
public class OftenContact {
    /**
     * Null for a new row. With an autoincrement key, greenDAO fills in the generated row id after
     * insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String ownerId;
    private String tenantId;
    /**
     * Kept as one string beside the single tenantId. Any list format is up to the code that writes
     * and reads it.
     */
    private String tenantIdList;
    private String employeeId;
    /**
     * Kept apart from employeeId. Both are stored as given, with no check that they refer to the
     * same person.
     */
    private String userId;
    /**
     * Stored as free text, so any coding of the value is left to callers.
     */
    private String gender;
    private String imageUrl;
    private String nickName;
    private String phone;

    /**
     * All-fields constructor in column order, the form greenDAO's generated DAOs call when they
     * read a row, as EmployeeDao does for Employee. The id may be null for a row not yet inserted.
     */
    public OftenContact(Long id, String ownerId, String tenantId, String tenantIdList, String employeeId, String userId, String gender, String imageUrl, String nickName, String phone) {
        this.id = id;
        this.ownerId = ownerId;
        this.tenantId = tenantId;
        this.tenantIdList = tenantIdList;
        this.employeeId = employeeId;
        this.userId = userId;
        this.gender = gender;
        this.imageUrl = imageUrl;
        this.nickName = nickName;
        this.phone = phone;
    }

    /**
     * No-argument form for building an entity and then filling it with setters.
     */
    public OftenContact() {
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

    public String getTenantId() {
        return this.tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantIdList() {
        return this.tenantIdList;
    }

    public void setTenantIdList(String tenantIdList) {
        this.tenantIdList = tenantIdList;
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
