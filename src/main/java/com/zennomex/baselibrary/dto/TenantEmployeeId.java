package com.zennomex.baselibrary.dto;

/**
 * Body of a request to join a tenant as the given employee.
 */
public class TenantEmployeeId {
    private String tenantId;
    private String employeeId;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
}
