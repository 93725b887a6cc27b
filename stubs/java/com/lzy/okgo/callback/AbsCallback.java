// Small replacement of OkGo 3's AbsCallback (requests hand on to okhttp): callbacks run on the main
// thread, onSuccess or onError, then onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {
    /** Runs on okhttp's thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    /**
     * Never called here, since nothing is cached; OkGo calls it when a cached response is read.
     */
    public void onCacheSuccess(Response<T> response) {
    }

    public void onFinish() {
    }
}
