package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Message row; nothing in the tree reads or writes it beyond its key yet.
 */
@Entity
public class TMessage {
    @Id(autoincrement = true)
    private Long id;

    public TMessage(Long id) {
        this.id = id;
    }

    public TMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
