package com.zennomex.baselibrary.bean;

import java.util.ArrayList;

/**
 * A global option (config key "options"), e.g. the watermark type.
 */
public class Option {
    private String optionType;
    private String optionValue;

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    /**
     * Value of the first WATER_MARK_TYPE option, or null when there is none or the list is null.
     */
    public static String getWaterMarkType(ArrayList<Option> options) {
        // A null list is treated like a list without the option.
        if (options == null) {
            return null;
        }
        // Only the first match counts. Comparing from the constant means an option with a null
        // type is skipped rather than throwing.
        for (Option option : options) {
            if (OptionType.WATER_MARK_TYPE.equals(option.getOptionType())) {
                return option.getOptionValue();
            }
        }
        return null;
    }

    public static class OptionType {
        public static final String WATER_MARK_TYPE = "WATER_MARK_TYPE";
        public static final String WATER_MARK_PAGE = "WATER_MARK_PAGE";
    }

    /**
     * What the watermark shows besides the employee name.
     */
    public static class WatermarkType {
        public static final String NAME_MOBILE = "NAME_MOBILE";
        public static final String EMPLOYEE_NUM_NAME = "EMPLOYEE_NUM_NAME";
    }
}
