// Stand-in for OkGo 3 (com.lzy.okgo), written for this project from its callers; not the library's code.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * A request being built: tag and parameters, then {@link #execute(Callback)} sends it over
 * OkHttp, on the client that {@link OkGo#getOkHttpClient()} gives. A parameter set twice
 * keeps the last value; a null value is left out. When the system property {@code shop.server}
 * holds an origin (such as {@code http://127.0.0.1:8080}), the request goes to that origin with
 * the URL's path and query; otherwise to the URL as written.
 */
public abstract class Request<T, R extends Request<T, R>> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /** Builds the OkHttp request for the target URL (already moved to shop.server if set). */
    protected abstract okhttp3.Request buildRequest(HttpUrl target, Object tag);

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R params(String key, String value, boolean... isReplace) {
        if (value != null) {
            params.put(key, value);
        }
        return self();
    }

    public R params(Map<String, String> map, boolean... isReplace) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params(entry.getKey(), entry.getValue());
        }
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, char value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    /**
     * Sends the request. The callback's own type decides what the body is converted to, so a
     * request started without a type argument ({@code OkGo.get(url)}) takes any callback.
     */
    public void execute(Callback<? extends T> callback) {
        send(callback);
    }

    private <C> void send(final Callback<C> callback) {
        callback.onStart(this);
        Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest(target(url), tag));
        } catch (RuntimeException e) {
            deliver(null, callback, Response.<C>error(e, null));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, Response.<C>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<C> result;
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    result = Response.success(callback.convertResponse(raw), raw);
                } catch (Throwable e) {
                    result = Response.error(e, raw);
                } finally {
                    raw.close();
                }
                deliver(call, callback, result);
            }
        });
    }

    private static HttpUrl target(String url) {
        HttpUrl parsed = HttpUrl.get(url);
        String server = System.getProperty("shop.server");
        if (server == null || server.isEmpty()) {
            return parsed;
        }
        HttpUrl origin = HttpUrl.get(server);
        return parsed.newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build();
    }

    /**
     * Runs onSuccess or onError, then onFinish, on the main thread, unless the call has been
     * cancelled by then.
     */
    private static <T> void deliver(final Call call, final Callback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) {
                    return;
                }
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
