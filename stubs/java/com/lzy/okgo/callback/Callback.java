// Stand-in for OkGo 3 (com.lzy.okgo), written for this project from its callers; not the library's code.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * What a request reports to. onStart runs on the caller's thread before the request is sent;
 * convertResponse runs on OkHttp's thread; onSuccess or onError, then onFinish, run on the
 * main thread. onCacheSuccess never fires (nothing is cached).
 */
public interface Callback<T> {

    void onStart(Request<?, ?> request);

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
