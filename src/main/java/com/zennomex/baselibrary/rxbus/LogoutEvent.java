package com.zennomex.baselibrary.rxbus;

/**
 * The user logged out; push channels log out too.
 */
public class LogoutEvent {
}
