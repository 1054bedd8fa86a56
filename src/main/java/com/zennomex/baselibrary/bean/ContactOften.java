/*
 * Mutable holder for an icon resource id, a title and a list of OftenContact rows, each filled
 * through its setter; unlike the other contact groups it does not implement Parcelable.
 */
package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.greendao.bean.OftenContact;

import java.util.List;

/**
 * The frequent contacts group of the contacts tab, built from the local database.
 */
public class ContactOften {
    private int resId;
    private String title;
    private List<OftenContact> oftenContacts;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OftenContact> getOftenContacts() {
        return oftenContacts;
    }

    /**
     * Keeps the passed list itself, not a copy.
     */
    public void setOftenContacts(List<OftenContact> oftenContacts) {
        this.oftenContacts = oftenContacts;
    }
}
