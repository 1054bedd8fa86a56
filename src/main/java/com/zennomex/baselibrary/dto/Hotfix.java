package com.zennomex.baselibrary.dto;

/**
 * Report about an offline app download: first sent with menuId, deviceId, menuVersionId and
 * successFlag "0" when it starts (the server answers with the report id), then again with that id,
 * the final successFlag ("1" done, "0" failed) and the error message.
 */
public class Hotfix {
    /**
     * Unset in the first report. The final report takes the id from HotfixResponse.getId().
     */
    private String id;
    private String menuId;
    private String deviceId;
    private String menuVersionId;
    /**
     * A string, "0" or "1", not a boolean.
     */
    private String successFlag;
    private String errorMessage;

    public void setId(String id) {
        this.id = id;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMenuVersionId(String menuVersionId) {
        this.menuVersionId = menuVersionId;
    }

    public void setSuccessFlag(String successFlag) {
        this.successFlag = successFlag;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
