package com.zennomex.baselibrary.bean;

/**
 * An entry of the main contact list.
 */
public class ContactMain {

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
