/*
 * Holds one equipment string, set only through the second constructor.
 */
package com.zennomex.applications.dto;

public class AppEquipment {
    private String appEquipment;

    public AppEquipment() {
    }

    public AppEquipment(String appEquipment) {
        this.appEquipment = appEquipment;
    }
}
