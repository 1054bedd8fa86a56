/*
 * A plain greenDAO entity for one cached employee record: a surrogate row key, the owner and user
 * ids, and two text bodies. Accessors only copy fields. EmployeeDao maps each field to one column
 * in declaration order, so the field order here, its Properties and its cursor offsets must stay
 * in step.
 */
package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Employee-detail cache: the user and tenant info JSON of one user, per signed-in owner.
 */
@Entity
public class Employee {
    /**
     * Null until insert. EmployeeDao then writes the new row id back, and AUTOINCREMENT stops
     * SQLite from reusing the ids of deleted rows.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Lets rows of several signed-in owners share one table. The table sets no uniqueness on
     * ownerId and userId together.
     */
    private String ownerId;
    private String userId;
    private String bodyUserInfo;
    private String bodyTenantInfo;

    /**
     * All-fields constructor that EmployeeDao.readEntity calls when it builds a row from a cursor.
     * The argument order matches the column order.
     */
    public Employee(Long id, String ownerId, String userId, String bodyUserInfo, String bodyTenantInfo) {
        this.id = id;
        this.ownerId = ownerId;
        this.userId = userId;
        this.bodyUserInfo = bodyUserInfo;
        this.bodyTenantInfo = bodyTenantInfo;
    }

    public Employee() {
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

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBodyUserInfo() {
        return this.bodyUserInfo;
    }

    public void setBodyUserInfo(String bodyUserInfo) {
        this.bodyUserInfo = bodyUserInfo;
    }

    public String getBodyTenantInfo() {
        return this.bodyTenantInfo;
    }

    public void setBodyTenantInfo(String bodyTenantInfo) {
        this.bodyTenantInfo = bodyTenantInfo;
    }
}
