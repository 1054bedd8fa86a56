package com.zennomex.im.model;

/**
 * A group bulletin. Only named by the IM service interface; the IM pages that read it are off in this build.
 */
public class Bullet {
}
