/*
 * Describes a user's employee record in one tenant and carries it between Android components as a
 * Parcelable. The outer class parcels its Property list through Property.CREATOR, and each
 * Property parcels its PropertyValue list through PropertyValue.CREATOR, so a whole record
 * round-trips in one call. getUnitByUnitId searches that nested property tree for a unit. Each of
 * the three classes writes its fields in writeToParcel and reads them in its Parcel constructor in
 * the same order.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The signed-in (or a looked-up) user as an employee of one tenant. masterOrganization 1 marks
 * the user's main tenant, haveQrCode 1 a tenant with a QR card, haveJoin "N" a tenant not joined
 * yet. propertyList holds the employee's fields, e.g. "name", "mobile", "unit" (the units, one
 * value each) and "position" (one value per position, with the unit it is in).
 */
public class TenantUserInfo implements Parcelable {
    private String userId;
    private String tenantId;
    private String tenantName;
    private String employeeId;
    private String employeeNum;
    private String employeeName;
    private String mobile;
    /**
     * Primitive int, so an absent value is 0, which is not the 1 that marks the main tenant.
     */
    private int masterOrganization;
    private String masterPosition;
    /**
     * Also defaults to 0 when absent, which reads the same as "no QR card".
     */
    private int haveQrCode;
    /**
     * Compared as a string, not a boolean. This is the only outer field with a setter, so the join
     * state can be changed in place after the record is loaded.
     */
    private String haveJoin;
    private ArrayList<Property> propertyList;

    public String getUserId() {
        return userId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMasterOrganization() {
        return masterOrganization;
    }

    public String getMasterPosition() {
        return masterPosition;
    }

    public int getHaveQrCode() {
        return haveQrCode;
    }

    public String getHaveJoin() {
        return haveJoin;
    }

    public void setHaveJoin(String haveJoin) {
        this.haveJoin = haveJoin;
    }

    public ArrayList<Property> getPropertyList() {
        return propertyList;
    }

    /**
     * The value of the "unit" property with this unit id, or null.
     */
    public PropertyValue getUnitByUnitId(String unitId) {
        // A null unitId returns at once; without this check, unitId.equals below would throw
        // NullPointerException. A null propertyList means there is nothing to search.
        if (unitId == null || propertyList == null) {
            return null;
        }
        for (Property property : propertyList) {
            // Skips every property whose key is not "unit", and any with a null value list.
            // Position values also carry a unit id, so checking only "unit" keeps a position from
            // being returned for its unit.
            if (!"unit".equals(property.getKey()) || property.getPropertyValues() == null) {
                continue;
            }
            // The first match wins. For example, with units A then B listed, asking for B checks
            // A, then returns B; a unit listed twice yields its first entry.
            for (PropertyValue value : property.getPropertyValues()) {
                if (unitId.equals(value.getUnitId())) {
                    return value;
                }
            }
        }
        // Reached when no property has the key "unit", or when none of its values carries this id.
        return null;
    }

    /**
     * Reads in the same order writeToParcel writes, so the two methods must change together or
     * later fields get the wrong data.
     */
    protected TenantUserInfo(Parcel in) {
        userId = in.readString();
        tenantId = in.readString();
        tenantName = in.readString();
        employeeId = in.readString();
        employeeNum = in.readString();
        employeeName = in.readString();
        mobile = in.readString();
        masterOrganization = in.readInt();
        masterPosition = in.readString();
        haveQrCode = in.readInt();
        haveJoin = in.readString();
        // Null when a null list was parceled, because writeTypedList marks a null list and
        // createTypedArrayList returns null for that mark.
        propertyList = in.createTypedArrayList(Property.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(tenantId);
        dest.writeString(tenantName);
        dest.writeString(employeeId);
        dest.writeString(employeeNum);
        dest.writeString(employeeName);
        dest.writeString(mobile);
        dest.writeInt(masterOrganization);
        dest.writeString(masterPosition);
        dest.writeInt(haveQrCode);
        dest.writeString(haveJoin);
        dest.writeTypedList(propertyList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling a TenantUserInfo.
     */
    public static final Creator<TenantUserInfo> CREATOR = new Creator<TenantUserInfo>() {
        @Override
        public TenantUserInfo createFromParcel(Parcel in) {
            return new TenantUserInfo(in);
        }

        @Override
        public TenantUserInfo[] newArray(int size) {
            return new TenantUserInfo[size];
        }
    };

    /**
     * One employee field: key is the field's code, propertyKey its display label. Single values
     * are in propertyValue, units and positions in propertyValues.
     */
    public static class Property implements Parcelable {
        private String key;
        private String propertyKey;
        private String propertyType;
        private String propertyValue;
        private ArrayList<PropertyValue> propertyValues;

        public String getKey() {
            return key;
        }

        public String getPropertyKey() {
            return propertyKey;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public String getPropertyValue() {
            return propertyValue;
        }

        public void setPropertyValue(String propertyValue) {
            this.propertyValue = propertyValue;
        }

        public ArrayList<PropertyValue> getPropertyValues() {
            return propertyValues;
        }

        /**
         * Same order as Property.writeToParcel; propertyValues is rebuilt through
         * PropertyValue.CREATOR and may come back null.
         */
        protected Property(Parcel in) {
            key = in.readString();
            propertyKey = in.readString();
            propertyType = in.readString();
            propertyValue = in.readString();
            propertyValues = in.createTypedArrayList(PropertyValue.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(propertyKey);
            dest.writeString(propertyType);
            dest.writeString(propertyValue);
            dest.writeTypedList(propertyValues);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Property> CREATOR = new Creator<Property>() {
            @Override
            public Property createFromParcel(Parcel in) {
                return new Property(in);
            }

            @Override
            public Property[] newArray(int size) {
                return new Property[size];
            }
        };
    }

    /**
     * A unit or a position; primary 1 marks the main position.
     */
    public static class PropertyValue implements Parcelable {
        private String unitId;
        private String name;
        /**
         * Primitive int, so a missing value is 0 and only 1 marks the main position.
         */
        private int primary;

        public String getUnitId() {
            return unitId;
        }

        public String getName() {
            return name;
        }

        public int getPrimary() {
            return primary;
        }

        /**
         * Must match the order of writeToParcel below: unitId, then name, then primary.
         */
        protected PropertyValue(Parcel in) {
            unitId = in.readString();
            name = in.readString();
            primary = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(unitId);
            dest.writeString(name);
            dest.writeInt(primary);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PropertyValue> CREATOR = new Creator<PropertyValue>() {
            @Override
            public PropertyValue createFromParcel(Parcel in) {
                return new PropertyValue(in);
            }

            @Override
            public PropertyValue[] newArray(int size) {
                return new PropertyValue[size];
            }
        };
    }
}
