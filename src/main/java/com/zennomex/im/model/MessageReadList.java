package com.zennomex.im.model;

/**
 * Who has read a group bulletin. Only named by the IM service interface; the IM pages that read it are off in this build.
 */
public class MessageReadList {
}
