package com.zennomex.baselibrary.dto;

/**
 * Body binding the server's device id to a push channel ("pushName") and its token.
 */
public class RegisterPush {
    private String deviceId;
    private String pushName;
    private String token;

    /**
     * deviceId is the server's id from DeviceResponse, not the install id in DeviceInfo.
     */
    public RegisterPush(String deviceId, String pushName, String token) {
        this.deviceId = deviceId;
        this.pushName = pushName;
        this.token = token;
    }
}
