// Small replacement of OkGo 3's GetRequest/PostRequest, handing on to okhttp: runs the call on
// okhttp's dispatcher and delivers the callback on the main thread unless the call was cancelled.
// POST sends a form, or multipart when files were put.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Request<T> {
    private final String method;
    private final String url;
    private final HttpParams params = new HttpParams();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<T> headers(String key, String value) {
        headers.add(key, value);
        return this;
    }

    public Request<T> params(HttpParams p) {
        if (p != null) {
            params.urlParams.putAll(p.urlParams);
            params.fileParams.putAll(p.fileParams);
        }
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(build());
        } catch (RuntimeException e) {
            deliver(null, callback, new Response<T>(null, e, null));
            return;
        }
        // The call is made once; the retries OkGo makes through setRetryCount do not happen here.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, callback, new Response<T>(null, e, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> r;
                try {
                    r = raw.isSuccessful() ? new Response<>(callback.convertResponse(raw), null, raw)
                            : new Response<T>(null, new IOException("HTTP " + raw.code()), raw);
                } catch (Throwable t) {
                    r = new Response<>(null, t, raw);
                } finally {
                    raw.close();
                }
                deliver(call, callback, r);
            }
        });
    }

    private okhttp3.Request build() {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().headers(headers.build()).tag(tag);
        if ("GET".equals(method)) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) u.addQueryParameter(e.getKey(), e.getValue());
            return b.url(u.build()).build();
        }
        RequestBody body;
        if (params.fileParams.isEmpty()) {
            FormBody.Builder f = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) f.add(e.getKey(), e.getValue());
            body = f.build();
        } else {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) m.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
                File file = e.getValue();
                // Every file goes as application/octet-stream, where OkGo guesses the media type
                // from the file name.
                m.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            body = m.build();
        }
        return b.url(url).post(body).build();
    }

    private static <T> void deliver(final Call call, final AbsCallback<T> callback, final Response<T> r) {
        OkGo.getInstance().runOnMain(() -> {
            if (call != null && call.isCanceled()) return;
            if (r.isSuccessful()) callback.onSuccess(r);
            else callback.onError(r);
            callback.onFinish();
        });
    }
}
