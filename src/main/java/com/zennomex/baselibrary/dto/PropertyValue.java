package com.zennomex.baselibrary.dto;

/**
 * Body of an employee property update: which property, its type and the new value.
 */
public class PropertyValue {
    private String key;
    private String propertyType;
    /**
     * All three are strings, whatever the property type; unset ones stay null.
     */
    private String propertyValue;

    public void setKey(String key) {
        this.key = key;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}
