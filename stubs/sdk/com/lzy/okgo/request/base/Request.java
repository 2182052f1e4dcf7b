/* Stand-in for the OkGo 3.x HTTP SDK (not available here), written for this project: builds an
 * okhttp3 request and enqueues it on OkGo's client; callbacks are posted to the main looper. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();
    /** 普通参数：GET 拼到 url，POST 放进表单/multipart */
    protected final Map<String, List<String>> params = new LinkedHashMap<>();
    /** 始终拼到 url 的参数 */
    protected final Map<String, List<String>> urlParams = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        List<String> list = new ArrayList<>();
        list.add(value);
        params.put(key, list);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public R addUrlParams(String key, List<String> values) {
        urlParams.put(key, new ArrayList<>(values));
        return (R) this;
    }

    /** 请求体，null 表示 GET；callback 非 null 时可据此回调上传进度 */
    protected abstract RequestBody body(AbsCallback<T> callback);

    private Call newCall(AbsCallback<T> callback) {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        RequestBody body = body(callback);
        addQuery(u, urlParams);
        if (body == null) addQuery(u, params);
        okhttp3.Request request = new okhttp3.Request.Builder().url(u.build()).headers(headers.build())
                .method(body == null ? "GET" : "POST", body).tag(tag).build();
        return OkGo.getInstance().getOkHttpClient().newCall(request);
    }

    private static void addQuery(HttpUrl.Builder u, Map<String, List<String>> map) {
        for (Map.Entry<String, List<String>> e : map.entrySet())
            for (String v : e.getValue()) u.addQueryParameter(e.getKey(), v);
    }

    /** 同步请求(调用者线程) */
    public okhttp3.Response execute() throws IOException {
        return newCall(null).execute();
    }

    /** 异步请求：非 2xx 也先经 convertResponse 转换，再走 onError */
    public void execute(final AbsCallback<T> callback) {
        // 回调属于发出请求的应用实例（进程）；应用重新初始化后，旧请求的回调不再投递
        final Object owner = OkGo.getInstance().getContext();
        // onStart runs at once on the calling thread, before the call is queued, whereas OkGo
        // posts it to the main thread.
        callback.onStart(this);
        newCall(callback).enqueue(new Callback() {
            int tries;

            @Override
            public void onFailure(Call call, IOException e) {
                // Retries after any IOException on a call that was not cancelled, whereas OkGo
                // retries only after a socket timeout.
                if (!call.isCanceled() && tries++ < OkGo.getInstance().getRetryCount()) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(owner, callback, new Response<T>(null, null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    T body = callback.convertResponse(raw);
                    deliver(owner, callback, new Response<>(body, raw, raw.isSuccessful() ? null
                            : new IOException("HTTP " + raw.code() + " " + raw.message())), raw.isSuccessful());
                } catch (Throwable t) {
                    deliver(owner, callback, new Response<T>(null, raw, t), false);
                }
            }
        });
    }

    /** 投递到主线程 */
    protected static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void deliver(Object owner, final AbsCallback<T> callback, final Response<T> response, final boolean ok) {
        post(() -> {
            if (owner != OkGo.getInstance().getContext()) return;
            if (ok) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
