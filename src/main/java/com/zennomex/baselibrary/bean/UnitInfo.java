package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One unit of a tenant's contact tree: its name, the path of units from the root down to it
 * (unitInfos, root first), its sub-units and its employees.
 */
public class UnitInfo {
    private String currentUnitName;
    /**
     * Root first, so index 0 is the top of the tree.
     */
    private ArrayList<ContactMain.Unit> unitInfos;
    private ArrayList<ContactMain.Unit> units;
    private ArrayList<Employee> employees;

    public String getCurrentUnitName() {
        return currentUnitName;
    }

    public ArrayList<ContactMain.Unit> getUnitInfos() {
        return unitInfos;
    }

    public ArrayList<ContactMain.Unit> getUnits() {
        return units;
    }

    public ArrayList<Employee> getEmployees() {
        return employees;
    }

    /**
     * An employee of the unit; Parcelable so a list of them can be handed to another screen.
     */
    public static class Employee implements Parcelable {
        /**
         * UnitInfo itself is not Parcelable. Only these Employee entries can be passed on, and
         * only the three fields below travel with them.
         */
        private String userId;
        private String employeeId;
        private String name;

        public String getUserId() {
            return userId;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public String getName() {
            return name;
        }

        /**
         * Same order as writeToParcel: userId, employeeId, name.
         */
        protected Employee(Parcel in) {
            userId = in.readString();
            employeeId = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(employeeId);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Employee> CREATOR = new Creator<Employee>() {
            @Override
            public Employee createFromParcel(Parcel in) {
                return new Employee(in);
            }

            @Override
            public Employee[] newArray(int size) {
                return new Employee[size];
            }
        };
    }
}
