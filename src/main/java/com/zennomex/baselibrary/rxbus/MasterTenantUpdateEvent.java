package com.zennomex.baselibrary.rxbus;

/**
 * The current (master) tenant changed; tenant-bound content reloads.
 */
public class MasterTenantUpdateEvent {
}
