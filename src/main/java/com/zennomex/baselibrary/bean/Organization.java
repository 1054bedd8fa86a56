package com.zennomex.baselibrary.bean;

/**
 * An organization (tenant) whose applications are listed.
 */
public class Organization {
    private String organizationId;
    private String organizationName;

    /**
     * Leaves id and name null. There are no setters, so only the two-argument constructor sets
     * them.
     */
    public Organization() {
    }

    public Organization(String organizationId, String organizationName) {
        this.organizationId = organizationId;
        this.organizationName = organizationName;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }
}
