/*
 * Custom permission names for the app's messaging and push features, kept as compile-time string
 * constants in a nested class.
 */
package com.bm.tiansxn;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.hyphenate.chatuidemo.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.bm.tiansxn.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.hyphenate.chatuidemo.permission.MIPUSH_RECEIVE";
  }
}
