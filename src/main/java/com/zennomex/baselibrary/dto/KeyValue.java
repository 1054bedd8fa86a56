package com.zennomex.baselibrary.dto;

/**
 * A named property with its value: the body of a user info update (e.g. "nickName" and the new
 * name), and in the tenant list an id triple (tenantId, employeeId, employeeNum).
 */
public class KeyValue {
    private String propertyKey;
    private String propertyValue;
    /**
     * Only the tenant-list use fills propertyValue2; the two-argument constructor leaves it null.
     */
    private String propertyValue2;

    public KeyValue() {
    }

    public KeyValue(String propertyKey, String propertyValue) {
        this.propertyKey = propertyKey;
        this.propertyValue = propertyValue;
    }

    public void setPropertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setPropertyValue2(String propertyValue2) {
        this.propertyValue2 = propertyValue2;
    }
}
