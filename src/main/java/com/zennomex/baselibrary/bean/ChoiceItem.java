package com.zennomex.baselibrary.bean;

/**
 * One entry of an employee's contact choice list; it is only handed on to the view.
 */
public class ChoiceItem {
    // the property (key) the choice is for
    private String key;
    private String value;
    /**
     * No setters: the three fields keep the values they were loaded with.
     */
    private String name;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
