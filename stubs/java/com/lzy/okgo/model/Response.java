// Small replacement of OkGo 3's Response (requests hand on to okhttp): the converted body, or the
// failure, with the okhttp response when there was one.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response raw;

    public Response(T body, Throwable exception, okhttp3.Response raw) {
        this.body = body;
        this.exception = exception;
        this.raw = raw;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public int code() {
        return raw == null ? -1 : raw.code();
    }

    public String message() {
        return raw != null ? raw.message() : exception == null ? null : exception.getMessage();
    }
}
