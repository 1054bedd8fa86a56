package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Contact row; nothing in the tree reads or writes it beyond its key yet.
 */
@Entity
public class Contact {
    /**
     * Leave null on insert and SQLite picks the key. ContactDao writes it back.
     */
    @Id(autoincrement = true)
    private Long id;

    public Contact(Long id) {
        this.id = id;
    }

    public Contact() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
