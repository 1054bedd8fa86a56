/*
 * greenDAO entity storing one received message per row: the owner it belongs to, the server's
 * message id, the channel id in groupId, the send time and the content. The surrogate row key is
 * separate from messageId, and this class sets no uniqueness on messageId. Whether a repeated
 * message is stored twice therefore depends on callers.
 */
package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A channel message the signed-in owner got: its id, channel and send time, and the message
 * itself as the server sent it (JSON).
 */
@Entity
public class TMessage {
    /**
     * Null for a new row. The generated row id is filled in after insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String ownerId;
    private String messageId;
    private String groupId;
    /**
     * A Long object, null when unknown. Its unit is whatever the writer supplies.
     */
    private Long sendTime;
    /**
     * The content is kept whole as text. Any parsing happens outside this class.
     */
    private String content;

    /**
     * All-fields constructor in column order, used when a row is rebuilt from the database.
     */
    public TMessage(Long id, String ownerId, String messageId, String groupId, Long sendTime, String content) {
        this.id = id;
        this.ownerId = ownerId;
        this.messageId = messageId;
        this.groupId = groupId;
        this.sendTime = sendTime;
        this.content = content;
    }

    public TMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Long getSendTime() {
        return this.sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
