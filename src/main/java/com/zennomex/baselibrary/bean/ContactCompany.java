/*
 * Holds one organization's id, name, logo and department list and turns them into a Parcel and
 * back. The parcel constructor must read the four values in the same order that writeToParcel
 * writes them. The departments go out as a typed list and are rebuilt through Dept.CREATOR. Each
 * Dept in turn writes and reads its id, name and icon id in one fixed order, so the two classes'
 * parcel layouts nest.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An organization group of the contacts tab; its children are the organization's departments.
 * Parcelable because it is part of ContactBean.
 */
public class ContactCompany implements Parcelable {
    private String organizationId;
    private String name;
    private String logo;
    /**
     * May be null: writeTypedList then writes a length of -1, which createTypedArrayList reads
     * back as null, so a missing list stays missing after the round trip.
     */
    private List<Dept> units;

    public ContactCompany() {
    }

    /**
     * Keeps the given list object itself rather than a copy, so later changes to that list show up
     * here.
     */
    public ContactCompany(String organizationId, String name, String logo, List<Dept> units) {
        this.organizationId = organizationId;
        this.name = name;
        this.logo = logo;
        this.units = units;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one without the other shifts every
     * later value.
     */
    protected ContactCompany(Parcel in) {
        organizationId = in.readString();
        name = in.readString();
        logo = in.readString();
        units = in.createTypedArrayList(Dept.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organizationId);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeTypedList(units);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.readParcelable finds this field by its name, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<ContactCompany> CREATOR = new Creator<ContactCompany>() {
        @Override
        public ContactCompany createFromParcel(Parcel in) {
            return new ContactCompany(in);
        }

        @Override
        public ContactCompany[] newArray(int size) {
            return new ContactCompany[size];
        }
    };

    public String getOrganizationId() {
        return organizationId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public List<Dept> getUnits() {
        return units;
    }

    /**
     * A department of the organization.
     */
    public static class Dept implements Parcelable {
        private String deptId;
        private String name;
        // drawable shown as the department's icon
        private int resId;

        public Dept() {
        }

        public Dept(String deptId, String name, int resId) {
            this.deptId = deptId;
            this.name = name;
            this.resId = resId;
        }

        /**
         * Reads id, name and icon id in the order writeToParcel below writes them.
         */
        protected Dept(Parcel in) {
            deptId = in.readString();
            name = in.readString();
            resId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(deptId);
            dest.writeString(name);
            dest.writeInt(resId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Dept> CREATOR = new Creator<Dept>() {
            @Override
            public Dept createFromParcel(Parcel in) {
                return new Dept(in);
            }

            @Override
            public Dept[] newArray(int size) {
                return new Dept[size];
            }
        };

        public String getDeptId() {
            return deptId;
        }

        public String getName() {
            return name;
        }

        public int getResId() {
            return resId;
        }
    }
}
