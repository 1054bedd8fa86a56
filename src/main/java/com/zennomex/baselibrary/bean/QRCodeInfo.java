package com.zennomex.baselibrary.bean;

/**
 * Where to ask for a QR code (apiUrl) and the payload template (params) with ${employeeNum} and
 * ${userId} placeholders.
 */
public class QRCodeInfo {
    private String apiUrl;
    /**
     * The placeholders are filled in before the template is sent as QRCode.payload.
     */
    private String params;

    public String getApiUrl() {
        return apiUrl;
    }

    public String getParams() {
        return params;
    }
}
