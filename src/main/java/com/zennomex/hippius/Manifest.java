/*
 * Holds permission name strings in a nested permission class, so code can refer to the app's
 * push-messaging permissions by constant.
 */
package com.zennomex.hippius;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dorrero.hippius.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.dorrero.hippius.permission.JPUSH_MESSAGE";
    public static final String MESSAGE = "com.dorrero.hippius.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.dorrero.hippius.permission.MIPUSH_RECEIVE";
  }
}
