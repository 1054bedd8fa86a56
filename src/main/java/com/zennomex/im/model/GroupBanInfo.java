package com.zennomex.im.model;

/**
 * The muted members of a group. Only named by the IM service interface; the IM pages that read it are off in this build.
 */
public class GroupBanInfo {
}
