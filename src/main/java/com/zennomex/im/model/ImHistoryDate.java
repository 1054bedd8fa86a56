package com.zennomex.im.model;

/**
 * A query of the days that have IM history. Only named by the IM service interface; the IM pages that read it are off in this build.
 */
public class ImHistoryDate {
}
