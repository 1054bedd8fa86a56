package com.zennomex.im.model;

/**
 * A query of the IM message history. Only named by the IM service interface; the IM pages that read it are off in this build.
 */
public class IMHistory {
}
