/* Stand-in for the OkGo 3.x HTTP SDK (not available here), written for this project. */
package com.lzy.okgo.convert;

import okhttp3.Response;

/** 把 okhttp 的响应转换成需要的类型(在网络线程中调用) */
public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
