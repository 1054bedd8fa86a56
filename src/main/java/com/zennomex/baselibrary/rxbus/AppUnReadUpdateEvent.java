package com.zennomex.baselibrary.rxbus;

import com.zennomex.baselibrary.bean.MenuUnReadInfo;

import java.util.ArrayList;

/**
 * New unread counts of the app menus, for the badges.
 */
public class AppUnReadUpdateEvent {
    public ArrayList<MenuUnReadInfo> menuUnReadInfos;
}
