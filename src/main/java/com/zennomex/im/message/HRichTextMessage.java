/*
 * A plain holder for a link card. Each field has a getter and a setter with no checks, so any
 * field may be null until it is set. The class adds no parcel or JSON code of its own beyond what
 * MessageType provides.
 */
package com.zennomex.im.message;

import com.zennomex.im.model.MessageType;

/**
 * A link card: title, summary, cover and page URL, with the file bucket and tenant its cover is
 * fetched from and the forward data it came with.
 */
public class HRichTextMessage extends MessageType {
    private String title;
    private String summary;
    private String coverUrl;
    private String msgUrl;
    /**
     * bucketName and tenantId are kept apart from coverUrl, and nothing here combines them into a
     * fetchable address.
     */
    private String bucketName;
    private String tenantId;
    /**
     * Stored as the raw string it was given; nothing in this class reads or parses it.
     */
    private String forward;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }
}
