/*
 * Configures the OkGo HTTP client at startup and sends GET or POST requests through a lazily
 * created singleton, handing results to an OnNetResponseListener. The sendRequest overloads pick a
 * private post or get by request type. Variants given a Class wrap the body in OkResponse and
 * convert its data to that class. The entity-only pair parse the raw string with GsonUtil into the
 * type argument declared by the listener's class. Each success path that obtains a response code
 * passes it to handCode before notifying the listener, so codes 2 and 3 trigger one logout,
 * guarded by the shared Variables.isLogout flag.
 */
package com.rentatro.chongdichuxing.driver.utils.net;

import android.app.Application;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.rentatro.chongdichuxing.driver.base.MyApplication;
import com.rentatro.chongdichuxing.driver.ui.activity.login.Activity_Login;
import com.rentatro.chongdichuxing.driver.utils.L;
import com.rentatro.chongdichuxing.driver.utils.UserInstance;
import com.rentatro.chongdichuxing.driver.utils.gson.GsonUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.response.BaseResponse;
import com.rentatro.chongdichuxing.driver.utils.net.response.EntityCallBack;
import com.rentatro.chongdichuxing.driver.utils.net.response.OkResponse;
import com.rentatro.chongdichuxing.driver.utils.net.response.OnNetCacheResponseListener;
import com.rentatro.chongdichuxing.driver.utils.net.response.OnNetResponseListener;
import com.rentatro.common.net.BaseResponseT;
import com.rentatro.common.util.Go2Utils;
import com.rentatro.common.variable.Variables;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkGo 初始化及请求工具类
 */
public class OkGoUtil {

    public static final String TAG = "OkGoUtil";

    /**
     * Used for the read, write and connect timeouts alike: 10000 ms, which is ten seconds each.
     */
    public static final int DEFAULT_MILLISECONDS = 10000;

    /**
     * Set by getInstance on its first call; null until then.
     */
    public static OkGoUtil mSingleton = null;


    /**
     * 初始化OkGo
     *
     * @param application app
     */
    public static void initOkGo(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // ReceivedCookiesInterceptor sees every call made through this client, because the client
        // is installed globally below.
        builder.addInterceptor(new ReceivedCookiesInterceptor());
        builder.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);//全局的读取超时时间
        builder.writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);//全局的写入超时时间
        builder.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);//全局的连接超时时间
        // These defaults apply to every request that does not override them: no cache mode and no
        // retries, so a failed call produces exactly one onError.
        OkGo.getInstance().init(application)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(0);
    }

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private OkGoUtil() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the field is set, and the inner
     * check stops two threads that both saw null from each creating an instance.
     */
    public static OkGoUtil getInstance() {
        if (mSingleton == null) {
            synchronized (OkGoUtil.class) {
                if (mSingleton == null) {
                    mSingleton = new OkGoUtil();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Sends a request with nothing but the URL.
     */
    public <T> void sendRequest(Class<T> tClass, String requestUrl, int requestType, OnNetResponseListener<T> onNetResponseListener) {
        switch (requestType) {
            case INetUtil.RequestType_Post:
            // The default branch is grouped with POST, so any requestType other than
            // RequestType_Get, including an unknown value, is sent as POST.
            default:
                post(tClass, requestUrl, onNetResponseListener);

                break;
            case INetUtil.RequestType_Get:
                get(tClass, requestUrl, onNetResponseListener);
                break;
        }
    }

    public <T> void sendRequest(Class<T> tClass, IRequestEntity entity, OnNetResponseListener<T> onNetResponseListener) {
        Objects.requireNonNull(entity, "***************************************IRequestEntity不能为空***************************************");
        // Unlike the URL overload, this switch has no default, so an unmatched request type sends
        // nothing and the listener is never called.
        switch (entity.getRequestType()) {
            case INetUtil.RequestType_Post:
                post(tClass, entity, onNetResponseListener);
                break;
            case INetUtil.RequestType_Get:
                get(tClass, entity, onNetResponseListener);
                break;
        }
    }

    /*
     * @param entity 当前请求实体
     * @param onNetResponseListener  响应监听器
     */
    public <T> void sendRequest(IRequestEntity entity, OnNetResponseListener<T> onNetResponseListener) {
        // A null entity fails here with this message before anything is sent. The target type is
        // not passed in; the entity-only post and get read it from the listener class.
        Objects.requireNonNull(entity, "***************************************IRequestEntity不能为空***************************************");
        switch (entity.getRequestType()) {
            case INetUtil.RequestType_Post:
                post(entity, onNetResponseListener);
                break;
            case INetUtil.RequestType_Get:
                get(entity, onNetResponseListener);
                break;
        }
    }

    private <T> void post(final Class<T> tClass, String requstUrl, final OnNetResponseListener<T> onNetResponseListener) {
        // TextUtils.isEmpty is true for both null and "", and the exception is thrown
        // synchronously to the sendRequest caller before any network work starts.
        if (TextUtils.isEmpty(requstUrl)) {
            throw new NullPointerException("***************************************接口请求地址不能为空***************************************");
        }
        // The callback receives the body already typed as BaseResponse, which OkResponse then
        // wraps so its data can be converted to tClass.
        OkGo.<BaseResponse>post(requstUrl)
                .execute(new EntityCallBack() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        OkResponse okResponse = new OkResponse(response.body());
                        T t = okResponse.getDataToEntity(tClass);
                        final int code = okResponse.getCode();
                        // handCode runs before the listener, so for code 2 or 3 the user is
                        // already logged out and the login screen started when the listener fires;
                        // the listener is still called with the parsed result.
                        handCode(code);

                        if (onNetResponseListener != null) {
                            // Exceptions thrown by the listener are printed and swallowed, so they
                            // do not escape into OkGo's callback, and the null-result log below
                            // still runs.
                            try {
                                onNetResponseListener.onResponseSucess(okResponse.isSucess(), code, okResponse.getMsg(), t);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A null result is only logged; the listener has already received it.
                        if (null == t) {
                            L.e(TAG, "POST 数据请求结果为空");
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        // The error path passes the HTTP status code and message to the listener
                        // and skips handCode, so an error response never triggers a logout.
                        super.onError(response);
                        if (onNetResponseListener != null) {
                            L.e(TAG, "POST onError:code=" + response.code() + ",   message:" + response.message());
                            onNetResponseListener.onResponseFail(response.code(),response.message());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse> response) {
                        super.onCacheSuccess(response);
                        // Cached results reach only listeners that also implement
                        // OnNetCacheResponseListener, and handCode is not applied to them. With
                        // the NO_CACHE default from initOkGo, this runs only if a request sets its
                        // own cache mode.
                        if (onNetResponseListener instanceof OnNetCacheResponseListener) {
                            OkResponse okResponse = new OkResponse(response.body());
                            T t = okResponse.getDataToEntity(tClass);
                            int code = okResponse.getCode();
                            ((OnNetCacheResponseListener<T>) onNetResponseListener).onCacheSuccess(code, okResponse.getMsg(), t);
                        }
                    }
                });
    }

    /**
     * Same flow as the URL-only post, sent as GET. This callback does not override onCacheSuccess,
     * so the listener gets no cached result from here.
     */
    private <T> void get(final Class<T> tClass, String requestUrl, final OnNetResponseListener<T> onNetResponseListener) {
        if (TextUtils.isEmpty(requestUrl)) {
            throw new NullPointerException("***************************************接口请求地址不能为空***************************************");
        }
        OkGo.<BaseResponse>get(requestUrl)
                .execute(new EntityCallBack() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        OkResponse okResponse = new OkResponse(response.body());
                        T t = okResponse.getDataToEntity(tClass);
                        final int code = okResponse.getCode();

                        handCode(code);
                        if (onNetResponseListener != null) {
                            try {
                                onNetResponseListener.onResponseSucess(okResponse.isSucess(), code, okResponse.getMsg(), t);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (null == t) {
                            L.e(TAG, "POST 数据请求结果为空");
                        }

                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        if (onNetResponseListener != null) {
                            L.e(TAG, "POST onError:code=" + response.code() + ",   message:" + response.message());
                            onNetResponseListener.onResponseFail(response.code(),response.message());
                        }
                    }
                });
    }

    /**
     * Same flow as the URL-only post, but the URL and parameters come from the entity.
     */
    private <T> void post(final Class<T> tClass, final IRequestEntity entity, final OnNetResponseListener<T> onNetResponseListener) {
        Objects.requireNonNull(entity, "***************************************IRequestEntity不能为空***************************************");
        // Runs before the URL and parameters are read below, so whatever it prepares on the entity
        // is in place when they are taken.
        entity.initRequestparamAnnotation();
        OkGo.<BaseResponse>post(entity.getRequestUrl())
                .params(entity.getParams())
                .execute(new EntityCallBack() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        OkResponse okResponse = new OkResponse(response.body());
                        // Logs the raw data of each successful response at error level, before
                        // conversion.
                        L.e(TAG, "请求的结果=" + okResponse.getData());
                        T t = okResponse.getDataToEntity(tClass);
                        final int code = okResponse.getCode();

                        handCode(code);
                        if (onNetResponseListener != null) {
                            try {
                                onNetResponseListener.onResponseSucess(okResponse.isSucess(), code, okResponse.getMsg(), t);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (null == t) {
                            L.e(TAG, "POST 数据请求结果为空");
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        // Unlike the URL-only variants, this one also checks for a null response
                        // before reading its code and message.
                        if (onNetResponseListener != null && response != null) {
                            L.e(TAG, "POST onError:code=" + response.code() + ",   message:" + response.message());
                            onNetResponseListener.onResponseFail(response.code(),response.message());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse> response) {
                        super.onCacheSuccess(response);
                        if (onNetResponseListener instanceof OnNetCacheResponseListener) {
                            OkResponse okResponse = new OkResponse(response.body());
                            T t = okResponse.getDataToEntity(tClass);
                            int code = okResponse.getCode();
                            ((OnNetCacheResponseListener<T>) onNetResponseListener).onCacheSuccess(code, okResponse.getMsg(), t);
                        }
                    }

                });
    }

    /**
     * Entity-based GET. It mirrors the entity POST except that there is no cache hand-off.
     */
    private <T> void get(final Class<T> tClass, IRequestEntity entity, final OnNetResponseListener<T> onNetResponseListener) {
        Objects.requireNonNull(entity, "***************************************IRequestEntity不能为空***************************************");
        // Must precede getRequestUrl and getParams for the same reason as in the entity POST.
        entity.initRequestparamAnnotation();
        OkGo.<BaseResponse>get(entity.getRequestUrl())
                .params(entity.getParams())
                .execute(new EntityCallBack() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        OkResponse okResponse = new OkResponse(response.body());
                        T t = okResponse.getDataToEntity(tClass);
                        final int code = okResponse.getCode();

                        handCode(code);
                        if (onNetResponseListener != null) {
                            try {
                                onNetResponseListener.onResponseSucess(okResponse.isSucess(), code, okResponse.getMsg(), t);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (null == t) {
                            L.e(TAG, "POST 数据请求结果为空");
                        }

                    }


                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        if (onNetResponseListener != null) {
                            L.e(TAG, "POST onError:code=" + response.code() + ",   message:" + response.message());
                            onNetResponseListener.onResponseFail(response.code(),response.message());
                        }
                    }

                });
    }

    private <T> void post(final IRequestEntity entity, final OnNetResponseListener<T> onNetResponseListener) {
        Objects.requireNonNull(entity, "***************************************IRequestEntity不能为空***************************************");

        entity.initRequestparamAnnotation();

        // Uses StringCallback, so the body arrives as raw text and is parsed here rather than
        // through OkResponse.
        OkGo.<String>post(entity.getRequestUrl())
                .params(entity.getParams())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body().toString();
                        // 响应类型取自监听器实现类声明的泛型参数
                        ParameterizedType parameterizedType = (ParameterizedType) onNetResponseListener.getClass().getGenericInterfaces()[0];
                        // Precondition: the listener's class must list a parameterized interface
                        // first among the interfaces it directly implements, and that interface's
                        // first type argument is the target type. For an anonymous new
                        // OnNetResponseListener<Foo>() {...}, getGenericInterfaces()[0] is
                        // OnNetResponseListener<Foo>, and this yields Foo.
                        Type type = parameterizedType.getActualTypeArguments()[0];
                        // Parsed with GsonUtil, so int fields are read leniently, and a parse
                        // failure gives null instead of throwing.
                        T t = GsonUtil.getInstance().jsonToObj(json, type);
                        // Only results that are BaseResponseT reach handCode or the listener.
                        // Anything else, including null from a failed parse, ends here with no
                        // callback.
                        if (t instanceof BaseResponseT) {
                            BaseResponseT resultT = (BaseResponseT) t;
                            // The code read from the parsed body feeds handCode and the listener
                            // exactly as OkResponse.getCode does in the Class-based variants.
                            int code = resultT.getRescode();

                            handCode(code);
                            if (onNetResponseListener != null) {
                                try {
                                    onNetResponseListener.onResponseSucess(resultT.isSuccess(), code, resultT.getMessage(), t);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (onNetResponseListener != null && response != null) {
                            L.e(TAG, "POST onError:code=" + response.code() + ",   message:" + response.message());
                            onNetResponseListener.onResponseFail(response.code(),response.message());
                        }
                    }

                });
    }

    /**
     * GET counterpart of the entity-only post: same type lookup from the listener class, the same
     * BaseResponseT filter, and the same error handling.
     */
    private <T> void get(final IRequestEntity entity, final OnNetResponseListener<T> onNetResponseListener) {
        Objects.requireNonNull(entity, "***************************************IRequestEntity不能为空***************************************");
        entity.initRequestparamAnnotation();
        OkGo.<String>get(entity.getRequestUrl())
                .params(entity.getParams())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body().toString();
                        ParameterizedType parameterizedType = (ParameterizedType) onNetResponseListener.getClass().getGenericInterfaces()[0];
                        Type type = parameterizedType.getActualTypeArguments()[0];
                        // As in the POST counterpart, the target type must be the first type
                        // argument of the listener's first directly implemented interface.
                        T t = GsonUtil.getInstance().jsonToObj(json, type);
                        if (t instanceof BaseResponseT) {
                            BaseResponseT resultT = (BaseResponseT) t;
                            int code = resultT.getRescode();
                            handCode(code);
                            if (onNetResponseListener != null) {
                                try {
                                    onNetResponseListener.onResponseSucess(resultT.isSuccess(), code, resultT.getMessage(), t);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (onNetResponseListener != null && response != null) {
                            L.e(TAG, "POST onError:code=" + response.code() + ",   message:" + response.message());
                            onNetResponseListener.onResponseFail(response.code(),response.message());
                        }
                    }

                });
    }


    /**
     * 返回码为 2 或 3 时退出登录并跳转到登录页
     *
     * @param recode 接口返回码
     */
    private void handCode(int recode) {
        if (recode == 2 || recode == 3) {
            // Variables.isLogout makes the logout run once. While it stays true, later 2 or 3
            // codes, such as those from responses already in flight, return here without repeating
            // it.
            if (Variables.isLogout) return;
            Variables.isLogout = true;
            // Cancels every pending OkGo request first, then clears the stored user, then opens
            // the login screen from the application context.
            OkGo.getInstance().cancelAll();
            UserInstance.getInstance().logout();
            Go2Utils.goFirst(MyApplication.instance, Activity_Login.class);
        }
    }

    /**
     * 清空缓存
     */
    public void deleteCache() {
        // Clears every entry in OkGo's CacheManager, which is where the onCacheSuccess paths read
        // from.
        CacheManager.getInstance().deleteAll();
    }

}
