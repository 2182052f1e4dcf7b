/*
 * Callback pair for a post request: success receives the wrapped ResultInfo, failure an error
 * message.
 */
package com.telmerel.workportal.common;

import com.telmerel.workportal.bean.ResultInfo;

/**
 * 功能介绍：Post请求View接口
 */

public interface CommonPostView<T> {
    public void postSuccess(ResultInfo<T> resultInfo);

    public void postError(String error);
}
