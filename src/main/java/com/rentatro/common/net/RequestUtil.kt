package com.rentatro.common.net

import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.common.config.Names
import com.rentatro.common.config.Urls
import com.rentatro.common.event.EventTypes
import com.rentatro.common.event.MessageEvent
import com.rentatro.common.util.EventBusUtils
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Posts to the server through OkGo (so OkGo.getInstance().cancelAll() cancels the calls) with the
 * login token, and hands the envelope, parsed as the callback's type argument, to the callback on
 * the main thread. An envelope code 2 or 3 (the login is no longer valid, as OkGoUtil.handCode)
 * then sends EventTypes.UserLogOut. Each call is tagged with its screen, the activity on top when
 * it is sent (or the screen of the answer whose callback sends it), for OkGo's cancelTag.
 */
class RequestUtil {
    companion object {
        private val gson = Gson()

        /** The screen whose answer is being handed to its callback (main thread only). */
        private var answering: Any? = null

        /** Runs [handOn] as an answer of [tag]'s screen, so the calls it sends belong to that screen. */
        private inline fun answerAs(tag: Any?, handOn: () -> Unit) {
            answering = tag
            try {
                handOn()
            } finally {
                answering = null
            }
        }

        fun <T> post(path: String, params: Map<String, Any?>, callback: JsonCallBack<T>) {
            val httpParams = HttpParams()
            for ((k, v) in params) httpParams.put(k, v)
            send(path, httpParams, callback)
        }

        /** Uploads one file as the multipart field "file"; the answer's data is its URL. */
        fun <T> postFile(path: String, file: File, callback: JsonCallBack<T>) {
            val httpParams = HttpParams()
            httpParams.put("file", file)
            send(path, httpParams, callback)
        }

        private fun <T> send(path: String, params: HttpParams, callback: JsonCallBack<T>) {
            // The tag is taken now, at send time, because the screen on top may change before the
            // answer arrives.
            val tag = answering ?: ActivityUtils.getTopActivity()
            val request = OkGo.post<String>(Urls.getRequestUrl(path)).tag(tag).params(params)
            val token = UserInstance.getInstance().token
            // No token header is sent before login.
            if (!token.isNullOrEmpty()) request.headers(Names.Token, token)
            request.execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // This works only when the callback's own class names its type argument, e.g.
                    // an anonymous object : JsonCallBack<Rsp<User>>; otherwise the body is parsed
                    // as a raw Rsp and data stays untyped.
                    val type: Type = (callback.javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0)
                        ?: Rsp::class.java
                    val t: T? = try {
                        gson.fromJson<T>(response.body(), type)
                    } catch (e: Exception) {
                        // An unparsable body gives a null t, which is reported as a failure below.
                        null
                    }
                    // A parsed type other than Rsp also counts as a failure, though t is still
                    // passed on.
                    val rsp = t as? Rsp<*>
                    answerAs(tag) {
                        if (rsp == null) callback.onSuccess(false, "数据获取失败", t)
                        else callback.onSuccess(rsp.isSuccess(), rsp.msg ?: "", t)
                        callback.onFinish()
                    }
                    // Sent after the callback and outside answerAs, so calls made by logout
                    // subscribers are tagged with the top activity.
                    if (rsp?.code == 2 || rsp?.code == 3) EventBusUtils.sendMessage(MessageEvent(EventTypes.UserLogOut))
                }

                override fun onError(response: Response<String>) {
                    answerAs(tag) {
                        callback.onSuccess(false, "网络请求失败", null)
                        callback.onFinish()
                    }
                }
            })
        }
    }
}
