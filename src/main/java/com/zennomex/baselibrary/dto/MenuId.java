package com.zennomex.baselibrary.dto;

/**
 * Body naming one (encoded) sub-menu, e.g. for counting its opens.
 */
public class MenuId {
    private String menuId;

    /**
     * Takes the id already encoded; nothing is encoded here.
     */
    public MenuId(String menuId) {
        this.menuId = menuId;
    }
}
