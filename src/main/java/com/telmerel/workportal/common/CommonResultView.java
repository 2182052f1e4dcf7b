/*
 * Result callback that receives either the parsed data or an error message.
 */
package com.telmerel.workportal.common;

/**
 * 功能介绍：自己封装的网络请求接口
 */

public interface CommonResultView<T> {

    public void success(T data);

    public void error(String error);
}
