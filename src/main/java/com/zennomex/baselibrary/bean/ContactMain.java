package com.zennomex.baselibrary.bean;

import java.util.ArrayList;

/**
 * An entry of the main contact list: one tenant of the signed-in user with its top-level units;
 * masterOrganization 1 marks the user's master tenant.
 */
public class ContactMain {
    private String tenantId;
    private String tenantName;
    private String logo;
    /**
     * Any value other than 1, including the default 0, means a tenant other than the master.
     */
    private int masterOrganization;
    private ArrayList<Unit> units;

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getLogo() {
        return logo;
    }

    public int getMasterOrganization() {
        return masterOrganization;
    }

    /**
     * Null if the loaded data had no units; the field is never initialized here.
     */
    public ArrayList<Unit> getUnits() {
        return units;
    }

    /**
     * A unit (department) on the path from the organization to the one shown.
     */
    public static class Unit {
        private String unitId;
        private String unitName;

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }
    }
}
