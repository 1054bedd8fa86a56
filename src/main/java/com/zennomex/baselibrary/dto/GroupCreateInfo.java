package com.zennomex.baselibrary.dto;

import java.util.ArrayList;

/**
 * Body for creating an IM group and for adding or removing its members; name and organizationId
 * matter only when creating.
 */
public class GroupCreateInfo {
    private String name;
    private String organizationId;
    private ArrayList<String> userIds;

    /**
     * For member changes, name and organizationId may be null; userIds lists the users concerned.
     */
    public GroupCreateInfo(String name, String organizationId, ArrayList<String> userIds) {
        this.name = name;
        this.organizationId = organizationId;
        this.userIds = userIds;
    }
}
