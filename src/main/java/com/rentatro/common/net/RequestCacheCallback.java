/*
 * Adds a hook for responses served from cache to the plain request callback.
 */
package com.rentatro.common.net;

import com.lzy.okgo.model.Response;

public interface RequestCacheCallback<T> extends RequestCallback<T> {

        void onCacheSuccess(Response<T> response);
}
