/* Stand-in for RxPermissions 2 (not available here), written for this project. */
package com.tbruyelle.rxpermissions2;

/** 一个(或合并后的一组)权限的请求结果 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
