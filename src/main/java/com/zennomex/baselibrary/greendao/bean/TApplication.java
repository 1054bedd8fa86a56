/*
 * greenDAO entity for one installed sub-app: its menu id, name and version, and the directory path
 * of its unpacked files. The key is a string set by the caller, not a generated number. Every
 * field is stored as given, with no checks.
 */
package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Installed sub-app, keyed by its menu id; menuDirPath is where its package was unzipped.
 */
@Entity
public class TApplication {
    /**
     * Nothing in this class ties id to menuId, so callers must assign both.
     */
    @Id
    private String id;
    private String menuId;
    private String menuName;
    /**
     * The version is kept as text, so any newer-than comparison belongs to callers.
     */
    private String menuVersion;
    /**
     * Only a path string. This class does not check that the directory exists.
     */
    private String menuDirPath;

    /**
     * All-fields constructor in column order, used when a row is rebuilt from the database.
     */
    public TApplication(String id, String menuId, String menuName, String menuVersion, String menuDirPath) {
        this.id = id;
        this.menuId = menuId;
        this.menuName = menuName;
        this.menuVersion = menuVersion;
        this.menuDirPath = menuDirPath;
    }

    public TApplication() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuId() {
        return this.menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return this.menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuVersion() {
        return this.menuVersion;
    }

    public void setMenuVersion(String menuVersion) {
        this.menuVersion = menuVersion;
    }

    public String getMenuDirPath() {
        return this.menuDirPath;
    }

    public void setMenuDirPath(String menuDirPath) {
        this.menuDirPath = menuDirPath;
    }
}
