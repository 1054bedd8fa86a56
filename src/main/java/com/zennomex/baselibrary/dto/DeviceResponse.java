package com.zennomex.baselibrary.dto;

/**
 * Answer of collectDevice: the id the server keeps for this device (used for push registration).
 */
public class DeviceResponse extends Response {
    /**
     * RegisterPush sends this id to bind it to a push token.
     */
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
