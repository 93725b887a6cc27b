/*
 * Robolectric tests drive the login screen against the test backend and check the SMS code
 * countdown, a successful login, the form's tips, and how the activity registry treats a recreated
 * screen. The helpers share one `activity` field: `open` sets it, then `tap` and `getCode` act on
 * it, so each test opens the screen before anything else. The code to type is read back from
 * `backend.lastSmsCode`, keyed by the phone number. The last test calls the network layer
 * directly, to check that a refusal from the server and a host that cannot be reached both arrive
 * as `success == false`.
 */
package com.rentatro.chongdichuxing.driver

import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.rentatro.chongdichuxing.driver.base.Api
import com.rentatro.chongdichuxing.driver.ui.activity.MainActivity
import com.rentatro.chongdichuxing.driver.ui.activity.login.Activity_Login
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.common.App
import com.rentatro.common.entity.User
import com.rentatro.common.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** J3 SMS code and J4 log in, and the network path they rest on. */
class LoginTest : AppTest() {
    /**
     * Default number for `open`; `getCode` always waits for a code sent to this number, not to
     * whatever `open` typed.
     */
    private val phone = "13800000001"
    /**
     * Set by `open`; `tap` and `getCode` read it, so calling them before `open` fails with an
     * uninitialized lateinit error.
     */
    private lateinit var activity: Activity_Login

    private fun open(phone: String = this.phone): Activity_Login {
        // `setup()` runs create, start and resume, so the views exist before the account field is
        // filled.
        activity = Robolectric.buildActivity(Activity_Login::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_Account).setText(phone)
        return activity
    }

    private fun tap(id: Int) = activity.findViewById<TextView>(id).performClick()

    private fun getCode(): TextView {
        tap(R.id.tv_get_code)
        // Both conditions must hold: the backend has a code for the number and the success dialog
        // has been shown.
        waitUntil("code sent") { backend.lastSmsCode(phone) != null && dialogTexts().contains("验证码发送成功") }
        return activity.findViewById(R.id.tv_get_code)
    }

    @Test
    fun smsCodeStartsA60SecondCountdown() {
        open()
        val button = getCode()
        // The button is disabled while the countdown runs.
        assertFalse(button.isEnabled)
        // After one second of main-looper time the label reads 59. After 61 more seconds (62 in
        // all) the countdown is over and the label is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("59", button.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("获取验证码", button.text.toString())
        assertTrue(button.isEnabled)
    }

    @Test
    fun loginStoresUserAndOpensMainFirst() {
        open()
        getCode()
        // Types exactly the code the backend issued, so this test never passes on a guessed code.
        activity.findViewById<EditText>(R.id.et_Pwd).setText(backend.lastSmsCode(phone))
        // The agreement box must be ticked, or login stops at the agreement tip (see
        // `loginFormShowsEachTip`).
        activity.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        tap(R.id.bt_login)
        // The login screen finishing itself is the sign that login completed and the next screen
        // was started.
        waitUntil("main opened") { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // `FLAG_ACTIVITY_CLEAR_TASK` means the main screen replaces the task, so Back cannot
        // return to login.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The same id, "1", keys the saved preference and the user row read on the next line.
        assertEquals("1", SPUtils.getString("userId", ""))
        assertEquals(phone, App.userDao()!!.findById("1").phone)
        // Clearing the singleton makes `getInstance` hand out a new instance, so the phone checked
        // next is read from what login stored, not from the instance that did the login.
        UserInstance.mSingleton = null
        assertEquals(phone, UserInstance.getInstance().readUserInfo().phone)
    }

    @Test
    fun recreatedLoginScreenLeavesTheActivityRegistry() {
        val screen = Robolectric.buildActivity(Activity_Login::class.java).setup()
        val old = screen.get()
        screen.recreate() // destroyed without finish(), as on a configuration change
        // Reads the private `activity_list` of the `Api` singleton by reflection. The old instance
        // was destroyed without `finish()`, and it must still leave that list while the new one is
        // added.
        val registry = Api::class.java.getDeclaredField("activity_list").apply { isAccessible = true }.get(Api.getApiInstance()) as List<*>
        assertFalse(registry.contains(old))
        assertTrue(registry.contains(screen.get()))
    }

    @Test
    fun loginFormShowsEachTip() {
        // Each call opens a new login screen, then returns every dialog text joined, so each check
        // only needs `contains`.
        fun tipAfterLogin(phone: String, code: String, agree: Boolean): String {
            open(phone)
            activity.findViewById<EditText>(R.id.et_Pwd).setText(code)
            activity.findViewById<CheckBox>(R.id.cb_agree).isChecked = agree
            tap(R.id.bt_login)
            waitUntil { true }
            return dialogTexts().joinToString()
        }
        // Each case passes the checks before its own: a 7-digit number fails the format check, an
        // empty code fails next, and an unticked box is reached only with a valid number and code.
        assertTrue(tipAfterLogin("1380000", "123456", true).contains("手机号格式错误"))
        assertTrue(tipAfterLogin(phone, "", true).contains("请输入验证码"))
        assertTrue(tipAfterLogin(phone, "123456", false).contains("请阅读并勾选《用户协议》"))
        // a code never sent is refused by the backend: its message is shown and no user is stored
        tipAfterLogin(phone, "000000", true)
        // The refusal arrives after a round trip, so it is awaited rather than asserted at once.
        waitUntil("refusal shown") { dialogTexts().any { it.contains("请先获取验证码") } }
        assertFalse(activity.isFinishing)
        // `userDao()` is still null, as nothing was stored.
        assertNull(App.userDao())
    }

    @Test
    fun errorEnvelopeAndUnreachableHostReachTheCallbackAsFailures() {
        // Posts a code that was never sent. The server answers with an envelope whose `isSuccess`
        // is false and whose message is not empty.
        val refused = post<User>("/user/register", mapOf("phone" to phone, "verificationCode" to "000000"))
        assertFalse(refused!!.isSuccess)
        assertTrue(refused.msg.isNotEmpty())
        // With the backend stopped, the next request cannot connect.
        backend.stop()
        var failure: Pair<Boolean, String?>? = null
        var finished = false
        // `onSuccess` also receives failures through its `success` flag. `onFinish` sets
        // `finished` only if `onSuccess` ran first, so the wait below also checks that order.
        com.rentatro.common.net.RequestUtil.post("/user/sendSMS2", mapOf("phone" to phone), object : com.rentatro.common.net.JsonCallBack<com.rentatro.common.net.Rsp<String>>() {
            override fun onSuccess(success: Boolean, message: String?, rsp: com.rentatro.common.net.Rsp<String>?) {
                failure = success to message
            }

            override fun onFinish() {
                finished = failure != null
            }
        })
        // `finished` flips only after both callbacks ran, so the two asserts after it read a
        // failure that has been delivered.
        waitUntil("failure delivered") { finished }
        assertFalse(failure!!.first)
        assertTrue(!failure!!.second.isNullOrEmpty())
    }
}
