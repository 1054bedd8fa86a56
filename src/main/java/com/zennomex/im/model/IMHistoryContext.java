package com.zennomex.im.model;

/**
 * A query of the messages around one history message. Only named by the IM service interface; the IM pages that read it are off in this build.
 */
public class IMHistoryContext {
}
