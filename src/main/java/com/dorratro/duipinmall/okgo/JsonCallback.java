package com.dorratro.duipinmall.okgo;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

/**
 * Parses the answer's JSON body with Gson into the class given to the constructor.
 * Subclasses give onSuccess and may override onError.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private final Class<T> mClass;

    public JsonCallback(Class<T> clazz) {
        mClass = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        return new Gson().fromJson(response.body().charStream(), mClass);
    }
}
