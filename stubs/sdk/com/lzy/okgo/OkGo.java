/* Stand-in for the OkGo 3.x HTTP SDK (not available here), written for this project: a thin
 * builder over okhttp3; requests really go out through the shared OkHttpClient. */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private Application context;
    private OkHttpClient okHttpClient;
    /**
     * Starts at 0, so nothing is retried unless setRetryCount is called; OkGo itself defaults to 3
     * retries.
     */
    private int retryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Application getContext() {
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    /** 网络异常(IOException)时的重试次数 */
    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** 取消所有带此 tag 的请求(排队中和进行中) */
    public void cancelTag(Object tag) {
        // A null tag throws here, whereas OkGo returns without cancelling anything.
        for (Call call : getOkHttpClient().dispatcher().queuedCalls())
            if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : getOkHttpClient().dispatcher().runningCalls())
            if (tag.equals(call.request().tag())) call.cancel();
    }
}
