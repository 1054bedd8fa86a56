package com.zennomex.baselibrary.bean;

public class AppMaintenanceList {
    public static class MaintenanceInfo {
    }
}
