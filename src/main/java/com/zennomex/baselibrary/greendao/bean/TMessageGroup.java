package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Message group row; nothing in the tree reads or writes it beyond its key yet.
 */
@Entity
public class TMessageGroup {
    @Id(autoincrement = true)
    private Long id;

    public TMessageGroup(Long id) {
        this.id = id;
    }

    public TMessageGroup() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
