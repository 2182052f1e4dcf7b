/*
 * Callback for an upload request: progress updates arrive as Progress objects, then either the
 * wrapped ResultInfo or an error message.
 */
package com.telmerel.workportal.common;

import com.lzy.okgo.model.Progress;
import com.telmerel.workportal.bean.ResultInfo;

/**
 * 功能介绍：带Upload上传的Post接口
 */

public interface CommonUploadPostView<T> {
    public void postSuccess(ResultInfo<T> resultInfo);

    public void postProgress(Progress progress);

    public void postError(String error);
}
