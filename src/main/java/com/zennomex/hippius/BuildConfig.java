package com.zennomex.hippius;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dorrero.hippius";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hippius";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "0.0.10";
}
