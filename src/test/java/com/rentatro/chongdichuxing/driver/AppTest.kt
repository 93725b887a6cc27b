package com.rentatro.chongdichuxing.driver

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.blankj.utilcode.util.Utils
import com.luck.picture.lib.tools.DoubleUtils
import com.lzy.okgo.OkGo
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.common.App
import com.rentatro.common.entity.User
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.time.Duration

/** Base of the app's tests: a fresh backend stand-in for each test, on the port Urls.HOST names. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {
    lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = BackendStandIn.start(PORT, File("stubs/backend/seed.json"))
        // No login or database from an earlier test carries over.
        UserInstance.mSingleton = null
        App.database = null
        // utilcode keeps the first Application it is given; Robolectric makes one per test
        Utils.init(RuntimeEnvironment.getApplication())
        // a new process has no receivers left by an earlier test's screens
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // nor the picture library's last tap (it ignores a tap within 800 ms of the last, wall clock)
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
    }

    @After
    fun stopBackend() {
        OkGo.getInstance().cancelAll()
        backend.stop()
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Runs all main-thread work that is due, including network answers posted so far,
            // before checking.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // Gives OkHttp's threads time to deliver between rounds.
            Thread.sleep(20)
        }
    }

    /** Runs the 300 ms after which MainActivity asks for location: fixes start if allowed, else its prompt opens now, not over a later screen. */
    fun passLocationPrompt() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** Posts through the app's own RequestUtil and waits for the answer. */
    inline fun <reified T> post(path: String, params: Map<String, Any?>): Rsp<T>? {
        var answer: Rsp<T>? = null
        var done = false
        // Because T is reified, the anonymous callback's type argument is concrete at each call,
        // so RequestUtil parses data as T.
        RequestUtil.post(path, params, object : JsonCallBack<Rsp<T>>() {
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<T>?) {
                answer = rsp
            }

            override fun onFinish() {
                done = true
            }
        })
        waitUntil(path) { done }
        // Null when the body could not be parsed or the call failed.
        return answer
    }

    /** Posts [path] straight to the backend with [token], outside the app; returns the answer's text. */
    fun postAs(token: String?, path: String): String {
        val c = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.setRequestProperty("Authorization", token)
        // Error statuses throw here instead of returning their text.
        return c.inputStream.reader().readText()
    }

    /** Logs [phone] in as Activity_Login does after /user/register. */
    fun login(phone: String = "13800000001"): User {
        // The backend needs a code sent first; lastSmsCode reads it back.
        post<String>("/user/sendSMS2", mapOf("phone" to phone))
        val user = post<User>("/user/register", mapOf("phone" to phone, "verificationCode" to backend.lastSmsCode(phone)))!!.data
        App.instance.setUpDatabase(user.id)
        UserInstance.getInstance().saveUserInfo(user, true)
        return user
    }

    /** Every text shown under [root], in layout order. */
    fun texts(root: View): List<String> = when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Includes the texts of hidden views.
     */
    fun shown(activity: Activity) = texts(activity.window.decorView)

    /** The texts of the dialog shown last (tips, confirmations). */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) } ?: emptyList()

    companion object {
        // Binding port 0 picks a free port; the property is set when AppTest loads, before any
        // test starts the app.
        val PORT: Int = ServerSocket(0).use { it.localPort }.also {
            System.setProperty("rentatro.host", "http://127.0.0.1:$it")
        }
    }
}
