package com.zennomex.baselibrary.bean;

import java.util.List;

/**
 * One page of a contact search: the matches on this page (content) and the number of matches in
 * all (totalElements). T is Employee or Unit.
 */
public class ContactSearch<T> {
    /**
     * Count over all pages, so it can exceed content.size(): 45 matches with a page of 20 give
     * totalElements 45 and 20 items.
     */
    private int totalElements;
    private List<T> content;

    /**
     * Compare with the number of items loaded so far to tell whether more pages remain.
     */
    public int getTotalElements() {
        return totalElements;
    }

    /**
     * Holds this page's matches only.
     */
    public List<T> getContent() {
        return content;
    }

    /**
     * An employee found by the search.
     */
    public static class Employee {
        private String userId;
        private String tenantId;
        private String employeeId;
        private String employeeName;
        private String employeeNum;
        private String realName;
        // departments from the organization down to the employee's own
        private String unitPath;
        private String avatar;

        public String getUserId() {
            return userId;
        }

        public String getTenantId() {
            return tenantId;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getEmployeeNum() {
            return employeeNum;
        }

        public String getRealName() {
            return realName;
        }

        public String getUnitPath() {
            return unitPath;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * A unit (department) found by the search.
     */
    public static class Unit {
        private String tenantId;
        private String unitId;
        private String unitName;
        private String unitPath;

        public String getTenantId() {
            return tenantId;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getUnitPath() {
            return unitPath;
        }
    }
}
