package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of an employee's detail list, built by the app from the tenant records.
 * type: 0 property, 1 spacer, 2 "other companies" entry, 3 frequent contact switch.
 * Lists of these are passed to OtherTenantEmpInfoActivity through an Intent, hence Parcelable.
 */
public class EmployeeProperty implements Parcelable {
    private int type;
    // property code, e.g. "mobile" or "unit", which decides what a tap does
    private String key;
    // label shown for the row
    private String propertyKey;
    private String propertyType;
    private String propertyValue;
    // for "unit" rows: the unit to open
    private String tenantId;
    private String unitId;
    // the value is shown in the secondary text colour
    private boolean tipFlag;

    /**
     * Every field starts as null, 0 or false; rows are filled through the setters.
     */
    public EmployeeProperty() {
    }

    /**
     * Reads in the order writeToParcel writes; the two methods must change together.
     */
    protected EmployeeProperty(Parcel in) {
        type = in.readInt();
        key = in.readString();
        propertyKey = in.readString();
        propertyType = in.readString();
        propertyValue = in.readString();
        tenantId = in.readString();
        unitId = in.readString();
        // Parcel has no boolean write before API 29, so tipFlag travels as 1 or 0; any non-zero
        // value reads as true.
        tipFlag = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads; a field added here must be read at
        // the same position there, or every later field shifts.
        dest.writeInt(type);
        dest.writeString(key);
        dest.writeString(propertyKey);
        dest.writeString(propertyType);
        dest.writeString(propertyValue);
        dest.writeString(tenantId);
        dest.writeString(unitId);
        dest.writeInt(tipFlag ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EmployeeProperty> CREATOR = new Creator<EmployeeProperty>() {
        @Override
        public EmployeeProperty createFromParcel(Parcel in) {
            return new EmployeeProperty(in);
        }

        @Override
        public EmployeeProperty[] newArray(int size) {
            return new EmployeeProperty[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPropertyKey() {
        return propertyKey;
    }

    public void setPropertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public boolean isTipFlag() {
        return tipFlag;
    }

    public void setTipFlag(boolean tipFlag) {
        this.tipFlag = tipFlag;
    }
}
