/*
 * Holds the app's custom Android permission names as string constants, grouped in one nested class
 * for code that declares or checks them.
 */
package com.telmerel.workportal;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * 系统推送极光消息接收权限
     */
    public static final String JPUSH_MESSAGE="com.telmerel.workportal.permission.JPUSH_MESSAGE";
    /**
     * Each value is the application ID, then ".permission.", then the constant's own name.
     */
    public static final String MIPUSH_RECEIVE="com.telmerel.workportal.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG="com.telmerel.workportal.permission.PROCESS_PUSH_MSG";
  }
}
