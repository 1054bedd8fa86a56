/*
 * Holds only a surrogate key and the ad id as text. The entity sets no uniqueness on adsId, so
 * callers find a row by querying that value.
 */
package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A splash ad the user chose not to see again, by ad id.
 */
@Entity
public class TAdsForbidden {
    @Id(autoincrement = true)
    private Long id;
    private String adsId;

    public TAdsForbidden(Long id, String adsId) {
        this.id = id;
        this.adsId = adsId;
    }

    public TAdsForbidden() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdsId() {
        return this.adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }
}
