/* Stand-in for the OkGo 3.x HTTP SDK (not available here), written for this project. */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * 请求回调：convertResponse 在网络线程，其余都在主线程。
 * 顺序：onStart → (uploadProgress…) → onSuccess 或 onError → onFinish
 */
public abstract class AbsCallback<T> implements Converter<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /** 网络异常、转换异常或 HTTP 状态码非 2xx(此时 response.code() 为该状态码) */
    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }
}
