package com.zennomex.baselibrary.bean;

/**
 * QR code request and reply: the request carries the filled-in payload template, the reply the
 * payload to encode.
 */
public class QRCode {
    /**
     * The same field serves both directions: the template going out, the payload to encode coming
     * back.
     */
    private String payload;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
