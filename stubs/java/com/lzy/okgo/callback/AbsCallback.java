// Stand-in for OkGo 3 (com.lzy.okgo), written for this project from its callers; not the library's code.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/** A Callback with empty hooks; subclasses give convertResponse and onSuccess. */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<?, ?> request) {
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
