package com.zennomex.baselibrary.bean;

/**
 * A row of a unit's member list: either a sub-unit or an employee.
 */
public class UnitEmployee {
    /**
     * One of unit and employee is set. Test for null to tell a sub-unit row from an employee row.
     */
    private ContactMain.Unit unit;
    private UnitInfo.Employee employee;

    public ContactMain.Unit getUnit() {
        return unit;
    }

    public void setUnit(ContactMain.Unit unit) {
        this.unit = unit;
    }

    public UnitInfo.Employee getEmployee() {
        return employee;
    }

    public void setEmployee(UnitInfo.Employee employee) {
        this.employee = employee;
    }
}
