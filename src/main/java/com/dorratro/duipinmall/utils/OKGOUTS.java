package com.dorratro.duipinmall.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import rx.Observable;
import rx.Subscriber;

/**
 * Requests as RxJava Observables: each emits the answer's body text once and completes, or
 * fails with the request's exception. The request is sent when the Observable is subscribed.
 */
public class OKGOUTS {

    /**
     * GET of the url as written.
     */
    public Observable<String> get(String url) {
        return asObservable(OkGo.<String>get(url));
    }

    /**
     * The first page (8) of the user's orders. An empty state asks for all orders; "10" to "50"
     * ask for that order state.
     */
    public Observable<String> goData(String state) {
        String token = SPUtils.getString("token", "");
        PostRequest<String> request = OkGo.<String>post("http://api.shop.example/?r=order/order-list&token=" + token);
        if (state != null && !state.isEmpty()) {
            request.params("state", state);
        }
        request.params("pageSize", "8")
                .params("page", "1");
        return asObservable(request);
    }

    private Observable<String> asObservable(final Request<String, ?> request) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        subscriber.onNext(response.body());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        subscriber.onError(response.getException());
                    }
                });
            }
        });
    }
}
