/*
 * Drives the driver app through Robolectric for messages, feedback, settings, logout, the
 * agreement page, driver verification, customer service and the deposit-station form, checking
 * both the screens and the backend's stored state. Each test logs in, opens a screen either
 * through MainActivity or through ModuleActivity with a "path" extra, and acts on real views.
 * Helpers walk the chain of started activities, answer the photo picker with files written to the
 * app's files directory, and read the backend through `post` or, for feedback, through reflection
 * on its private list. After each click the tests call `idle()` or `waitUntil` before asserting.
 */
package com.rentatro.chongdichuxing.driver

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cc.shinichi.library.view.ImagePreviewActivity
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.rentatro.chongdichuxing.driver.entity.DriverAuthBean
import com.rentatro.chongdichuxing.driver.entity.SysMessage
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityDriverAuth
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityDriverAuthInfo
import com.rentatro.chongdichuxing.driver.ui.activity.MainActivity
import com.rentatro.chongdichuxing.driver.ui.activity.WebActivity
import com.rentatro.chongdichuxing.driver.ui.activity.login.Activity_Login
import com.rentatro.chongdichuxing.driver.ui.activity.mine.Activity_Feedback
import com.rentatro.chongdichuxing.driver.ui.activity.publish.Activity_Map
import com.rentatro.chongdichuxing.driver.ui.fragment.ChooseCarLicenseTypeFragment
import com.rentatro.chongdichuxing.driver.ui.fragment.home.FragmentMessage
import com.rentatro.chongdichuxing.driver.ui.fragment.home.FragmentMine
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.common.base.ModuleActivity
import com.rentatro.common.config.Urls
import com.rentatro.common.model.PageData
import com.lorbenia.base.ui.adapter.SimpleListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Messages, feedback, settings, driver verification, web pages, customer service, deposit station. */
class MoreTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Used after clicks and lifecycle steps. Its condition is already true, so it waits no longer
     * than one check of `waitUntil`.
     */
    private fun idle() = waitUntil { true }

    /** The next started activity of class [cls], built and set up. */
    private fun <A : Activity> follow(cls: Class<A>): A {
        // Started intents are taken off the application's queue one at a time. Intents for other
        // classes are dropped, so a later `follow` cannot see them. An empty queue throws.
        val shadow = shadowOf(app)
        while (true) {
            val intent = shadow.nextStartedActivity ?: throw AssertionError("${cls.simpleName} not started")
            if (intent.component?.className == cls.name) return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
        }
    }

    /**
     * Kept so the verification test can pause and resume the same MainActivity and then read its
     * Mine tab again.
     */
    private var mainController: ActivityController<MainActivity>? = null

    private fun main(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { mainController = it; passLocationPrompt() }.get()

    private fun MainActivity.mineTab(): View {
        // Page index 3 of the main pager is taken as the Mine tab, and `FragmentMine` is looked up
        // only after the pager has settled.
        findViewById<ViewPager>(R.id.viewPager).currentItem = 3
        idle()
        return supportFragmentManager.fragments.filterIsInstance<FragmentMine>().first().requireView()
    }

    private fun module(path: String, extras: Bundle = Bundle()): ModuleActivity {
        // The route string is added to the caller's bundle under "path", and ModuleActivity
        // chooses its page from that string. The default is a fresh Bundle on each call, so no
        // path leaks between calls.
        val intent = Intent(app, ModuleActivity::class.java).putExtras(extras.apply { putString("path", path) })
        return Robolectric.buildActivity(ModuleActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Reads only the most recently created dialog. It throws if no dialog exists or if the dialog
     * has no window.
     */
    private fun dialogText(): List<String> = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    private fun <V : View> Activity.view(id: Int): V = findViewById<V>(id)

    /**
     * Each file holds its own name as bytes, so every picked file is non-empty and differs from
     * the others. The empty-upload case writes its own zero-byte file instead.
     */
    private fun file(name: String) = File(app.filesDir, name).apply { writeBytes(name.toByteArray()) }

    /** Taps [trigger], checks the picker opened, and answers it with [files] as PictureSelector does. */
    private fun pick(activity: Activity, trigger: View, vararg files: File) {
        Thread.sleep(850) // the picker ignores taps less than 800 ms apart
        trigger.performClick()
        idle()
        // The picker must have been started for a result, since the answer goes back through
        // `receiveResult` with that same intent.
        val started = shadowOf(activity).nextStartedActivityForResult ?: throw AssertionError("picker not opened")
        // Both `path` and `realPath` point at the local file, and every item is marked as a JPEG.
        val media = files.map { f -> LocalMedia().apply { path = f.path; realPath = f.path; mimeType = "image/jpeg" } }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media))
        idle()
    }

    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    @Suppress("UNCHECKED_CAST")
    private fun feedbacks() = backend.javaClass.getDeclaredField("feedbacks").apply { isAccessible = true }.get(backend) as List<JsonObject>

    /**
     * Asks for page 1 with room for 50 records, so one call returns every message in these tests.
     * Any null in the envelope throws.
     */
    private fun messages(): List<SysMessage> = post<PageData<SysMessage>>(
        "/sysMessage/pageData", mapOf("_current" to 1, "_size" to 50))!!.data!!.records!!

    private fun MainActivity.messageList(): Pair<FragmentMessage, RecyclerView> {
        val f = supportFragmentManager.fragments.filterIsInstance<FragmentMessage>().first()
        return f to f.requireView().findViewById(R.id.recyclerView)
    }

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.rows() = (adapter as SimpleListAdapter<SysMessage>).data

    // ---- J26 messages ----

    @Test
    fun messagesPageOnAndTapOpensOrderAndMarksRead() {
        login()
        repeat(8) { post<Any>("/withdraw/withdraw", mapOf("applyMoney" to "1")) } // 11 messages, 503 the oldest
        val (fragment, list) = main().messageList()
        // With 11 messages and a first page of 10, the oldest one, 503, arrives only after the
        // load-more call below.
        waitUntil("first page") { list.rows().size == 10 }
        fragment.onLoadMore(fragment.smartRefreshLayout) // the driver pulls up
        waitUntil("second page") { list.rows().any { it.id == "503" } }
        assertEquals(11, list.rows().size)
        val at = list.rows().indexOfFirst { it.id == "501" }
        list.scrollToPosition(at)
        idle()
        // Tapping message 501 must both open the detail of its order, 301, and mark the message
        // read on the backend, which stores read as status "0".
        list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals("/order/OrderViewDetail", detail.getStringExtra("path"))
        assertEquals("301", detail.getStringExtra("orderId"))
        waitUntil("501 read") { messages().first { it.id == "501" }.status == "0" }
    }

    @Test
    fun readAllMarksEveryMessageRead() {
        login()
        val (fragment, list) = main().messageList()
        waitUntil("list") { list.rows().size == 3 }
        // The toolbar button is found by its visible label, not by an id.
        fragment.toolbar.withText("全部已读").performClick()
        waitUntil("all read") { list.rows().all { it.status == "0" } }
        assertTrue(messages().all { it.status == "0" })
        // Read rows hide their unread marker, so the first row's marker must not be shown.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_is_read).let { assertFalse(it.isShown) }
    }

    private fun View.withText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // `first()` throws NoSuchElementException when no descendant shows the text.
        return found.first()
    }

    // ---- J39 feedback ----

    private fun feedbackScreen(): Activity_Feedback {
        login()
        // Feedback is reached from the settings page, and `follow` builds the screen that the tap
        // starts.
        module("/user/setting").view<View>(R.id.tab_fallback).performClick()
        return follow(Activity_Feedback::class.java)
    }

    @Test
    fun feedbackUploadsTheRemainingPicturesAndIsStored() {
        val screen = feedbackScreen()
        // Storage and camera permissions are granted before the first picker tap.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val grid = screen.view<RecyclerView>(R.id.rv_Select)
        val a = file("a.jpg")
        pick(screen, grid.findViewHolderForAdapterPosition(0)!!.itemView, a)
        // The picker opens with the earlier choice selected and returns the whole selection.
        pick(screen, grid.findViewHolderForAdapterPosition(1)!!.itemView, a, file("b.jpg"), file("c.jpg"))
        // Removing grid item 0 drops a.jpg from the three returned, which leaves b.jpg and c.jpg
        // to upload.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_delete_file).performClick() // drop a.jpg
        idle()
        // Leading and trailing spaces are put in on purpose, because the stored content must come
        // back trimmed.
        screen.view<EditText>(R.id.et_PublishInfo).setText("  车内太热  ")
        screen.view<View>(R.id.mBtn_Submit).performClick()
        // Uploading the pictures and then posting the form can take longer than the default wait,
        // so the limit here is 30000 ms.
        waitUntil("feedback stored", 30000) { feedbacks().isNotEmpty() }
        val stored = feedbacks().single()
        assertEquals("车内太热", stored["content"].asString)
        val imgs = stored["img"].asString.split(",")
        // Stored image names carry a prefix ending in "-", and only the part after the last dash
        // is compared with the local file names, in order.
        assertEquals(listOf("b.jpg", "c.jpg"), imgs.map { it.substringAfterLast("-") })
        waitUntil("thanks") { dialogText().contains("感谢您的反馈") }
    }

    @Test
    fun feedbackWithBlankTextIsRefused() {
        val screen = feedbackScreen()
        // Spaces and a newline alone count as blank, so no feedback may reach the backend.
        screen.view<EditText>(R.id.et_PublishInfo).setText(" \n ")
        screen.view<View>(R.id.mBtn_Submit).performClick()
        idle()
        assertTrue(dialogText().contains("请输入您的意见或问题"))
        assertTrue(feedbacks().isEmpty())
    }

    // ---- J40 settings, J41 logout, J2 web page ----

    @Test
    fun clearingTheCacheEmptiesItAndShowsZero() {
        login()
        val cache = app.externalCacheDir!!
        File(cache, "img").mkdirs()
        // A 4096-byte file inside a subfolder makes the shown cache size start with "4", which
        // proves the subfolder is counted.
        File(cache, "img/x.bin").writeBytes(ByteArray(4096))
        val settings = module("/user/setting")
        val size = settings.view<TextView>(R.id.tv_cache_size)
        assertTrue(size.text.toString(), size.text.startsWith("4"))
        settings.view<View>(R.id.tab_clear_cache).performClick()
        // Clearing removes the subfolder itself, not only its files, and the label is reset to "0
        // B" at once, without waiting.
        assertTrue(cache.listFiles()!!.isEmpty())
        assertEquals("0 B", size.text.toString())
    }

    @Test
    fun logoutPostsClearsTheUserAndOpensLogin() {
        val token = login().token
        module("/user/setting").view<View>(R.id.tab_logout).performClick()
        idle()
        // Logout goes through a confirm dialog, and its agree button does the post.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        waitUntil("signed out") { UserInstance.getInstance().token.isNullOrEmpty() }
        follow(Activity_Login::class.java)
        // After logout the old token gets envelope code 2 from /drivercenter/loadmine, which shows
        // the backend no longer accepts that session.
        assertEquals(2, loadmineCode(token))
    }

    /** The envelope code the backend gives [token] for /drivercenter/loadmine. */
    private fun loadmineCode(token: String?): Int =
        Regex("\"code\":(\\d+)").find(postAs(token, "/drivercenter/loadmine"))!!.groupValues[1].toInt()

    @Test
    fun agreementOpensInTheWebPage() {
        login()
        module("/user/setting").view<View>(R.id.tab_user_agreement).performClick()
        val web = follow(WebActivity::class.java)
        // The WebView shadow records the last URL handed to `loadUrl`, and that URL must be the
        // "introduction" agreement URL from Urls.
        val url = shadowOf(web.view<WebView>(R.id.webView)).lastLoadedUrl
        assertEquals(Urls.agreementUrl("introduction"), url)
        assertTrue(shown(web).contains("宠滴出行软件用户使用协议"))
        // Opens a real HTTP connection to the same URL and expects a 200 response.
        assertEquals(200, (URL(url).openConnection() as HttpURLConnection).responseCode)
    }

    // ---- J31 / J32 driver verification ----

    private fun authForm(): ActivityDriverAuth {
        login("13900000009") // a new driver, not yet verified
        // For an unverified driver, the verification entry on the Mine tab starts the application
        // form.
        main().mineTab().findViewById<View>(R.id.tab_driver_auth).performClick()
        return follow(ActivityDriverAuth::class.java)
    }

    private fun ActivityDriverAuth.fill(name: String) {
        view<EditText>(R.id.et_username).setText(name)
        view<EditText>(R.id.et_passport).setText("330102199202021234")
        view<EditText>(R.id.et_car_num).setText("浙B54321")
        view<View>(R.id.tab_license_type).performClick()
        idle()
        val sheet = supportFragmentManager.fragments.filterIsInstance<ChooseCarLicenseTypeFragment>().first()
        // The sixth option in the licence-type sheet, `tv_5`, fills in the type "B2", which is
        // checked after `fill`.
        sheet.requireView().findViewById<View>(R.id.tv_5).performClick() // B2
        idle()
    }

    /**
     * The five photo slots in the order the backend fields are checked: front of ID, back of ID,
     * driving licence, car, and vehicle permit.
     */
    private val slots = intArrayOf(R.id.img_pos_1, R.id.img_pos_2, R.id.img_pos_3, R.id.img_pos_4, R.id.img_pos_5)

    @Test
    fun verificationUploadsFivePhotosInOrderAndShowsUnderReview() {
        val form = authForm()
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        form.fill("李四")
        assertEquals("B2", form.view<TextView>(R.id.tv_car_license_type).text.toString())
        // Slot i receives p<i>.jpg, so the stored field order can be traced back to the slot
        // order.
        slots.forEachIndexed { i, id -> pick(form, form.view(id), file("p$i.jpg")) }
        form.view<View>(R.id.tv_apply_driver).performClick()
        waitUntil("form sent", 30000) { form.isFinishing }
        val bean = post<DriverAuthBean>("/drivercenter/driverApplyInfo", emptyMap())!!.data!!
        // An application that has just been sent is stored with applyStatus "-1". The status page
        // shows that as under review.
        assertEquals(listOf("李四", "330102199202021234", "B2", "浙B54321", "-1"),
            listOf(bean.realName, bean.certificateNum, bean.driverLicenseType, bean.vehicleLicense, bean.applyStatus))
        assertEquals((0..4).map { "p$it.jpg" },
            listOf(bean.certificateFrontImg, bean.certificateReverseImg, bean.driverLicenseImg, bean.carImg, bean.drivingPermitImg)
                .map { it.substringAfterLast("-") })
        // Back on the Mine tab, its gate now opens the status page, which shows the review.
        mainController!!.pause().resume()
        waitUntil("mine reloaded") { UserInstance.getInstance().readUserInfo().applyStatus == "-1" }
        mainController!!.get().mineTab().findViewById<View>(R.id.tab_driver_auth).performClick()
        val info = follow(ActivityDriverAuthInfo::class.java)
        waitUntil("status") { shown(info).contains("审核中") }
        assertTrue(shown(info).contains("李四"))
    }

    @Test
    fun verificationWithAMissingFieldOrPhotoIsNotSent() {
        val form = authForm()
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // A name made of a single space must be refused before any upload starts.
        form.fill(" ")
        form.view<View>(R.id.tv_apply_driver).performClick()
        assertTrue(dialogText().contains("请输入真实姓名"))
        form.view<EditText>(R.id.et_username).setText("李四")
        slots.take(4).forEachIndexed { i, id -> pick(form, form.view(id), file("p$i.jpg")) }
        form.view<View>(R.id.tv_apply_driver).performClick()
        // With only four of the five photos chosen, the refusal names the fifth, the
        // vehicle-permit photo.
        assertTrue(dialogText().contains("请选择行驶证照片"))
        // an upload the backend refuses (an empty file) closes the loading dialog and says so
        pick(form, form.view(slots[4]), File(app.filesDir, "empty.jpg").apply { writeBytes(ByteArray(0)) })
        form.view<View>(R.id.tv_apply_driver).performClick()
        waitUntil("upload failure shown") { dialogText().contains("图片上传出错") }
        // Every dialog still showing the submitting text counts, so a loading dialog that was left
        // open would fail the test.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains("正在提交认证材料...") })
        assertFalse(form.isFinishing)
        // No application record may exist after the failed upload.
        assertEquals(null, post<DriverAuthBean>("/drivercenter/driverApplyInfo", emptyMap())!!.data)
    }

    @Test
    fun statusPageShowsTheApplicationAndPreviewsItsPhotos() {
        login()
        main().mineTab().findViewById<View>(R.id.tab_driver_auth).performClick()
        val info = follow(ActivityDriverAuthInfo::class.java)
        waitUntil("loaded") { shown(info).contains("审核通过") }
        // The default driver already has an approved application, and the status page shows its
        // name, licence type, plate and review note.
        assertTrue(shown(info).containsAll(listOf("张三", "C1", "浙A12345", "资料齐全，审核通过")))
        info.view<View>(R.id.img_pos_3).performClick()
        val preview = shadowOf(app).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
        // The preview gets exactly one URL, the backend's file for that slot, built from the
        // backend's base URL.
        assertEquals(listOf(backend.baseUrl() + "/files/seed-licence.jpg"), preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_URLS))
    }

    // ---- J42 customer service ----

    @Test
    fun customerServiceDialsAfterPermission() {
        login()
        // Call permission is granted first, so tapping call goes straight to ACTION_CALL without a
        // permission prompt.
        grant(Manifest.permission.CALL_PHONE)
        main().mineTab().findViewById<View>(R.id.custom_server).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_call).performClick()
        idle()
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:000-0000-0000", call.data.toString())
    }

    // ---- J25 deposit station ----

    @Test
    fun depositStationTakesPlaceFromMapAndDateFromPicker() {
        login()
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // ModuleActivity opens the order action page with Type "OrderCunfang" for order 301. The
        // page must show its station field and its confirm button.
        val page = module("/order/Action", Bundle().apply { putString("Type", "OrderCunfang"); putString("orderId", "301") })
        assertTrue(shown(page).containsAll(listOf("存放站点", "确定存放")))
        page.view<View>(R.id.tb_choose_city).performClick()
        idle()
        val request = shadowOf(page).nextStartedActivityForResult
        // The map screen is built from the exact intent the page started for a result, so its
        // answer matches that request.
        val map = Robolectric.buildActivity(Activity_Map::class.java, request.intent).setup().get()
        map.view<EditText>(R.id.et_address).setText("杭州东站寄存点")
        map.view<View>(R.id.tv_confirm).performClick()
        val answer = shadowOf(map)
        assertTrue(map.isFinishing)
        // The map's own result code and result intent are handed back to the page, as if the map
        // screen had finished.
        shadowOf(page).receiveResult(request.intent, answer.resultCode, answer.resultIntent)
        idle()
        assertEquals("杭州东站寄存点", page.view<TextView>(R.id.tv_city).text.toString())
        page.view<View>(R.id.tb_choose_date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePickerDialog counts months from zero, so month index 2 is shown as "03" in the
            // label below.
            updateDate(2025, 2, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            updateTime(14, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        assertEquals("03-15 14:30", page.view<TextView>(R.id.tv_time).text.toString())
        page.view<View>(R.id.tv_accept).performClick()
        idle()
        // Confirming opens a dialog, and its back button must close that dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_back).performClick()
        idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
