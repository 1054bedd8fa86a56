package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Downloaded file row; nothing in the tree reads or writes it beyond its key yet.
 */
@Entity
public class TDownloadFile {
    /**
     * Leave null on insert so SQLite picks the key.
     */
    @Id(autoincrement = true)
    private Long id;

    public TDownloadFile(Long id) {
        this.id = id;
    }

    public TDownloadFile() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
