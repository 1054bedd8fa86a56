package com.zennomex.im.model;

/**
 * Whether a group or its member is muted (the group service's answer). Only named by the IM service interface; the IM pages that read it are off in this build.
 */
public class BanStatus {
}
