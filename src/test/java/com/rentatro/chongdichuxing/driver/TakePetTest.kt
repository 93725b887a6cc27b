/*
 * Robolectric tests of ActivityTakePet, the screen for pickup, en-route updates and delivery,
 * reached the way a driver reaches it: from the order detail page, against the backend that post()
 * calls. order() logs in, grabs hall order 101 and moves it to the wanted status through backend
 * calls. detail() and takePet() then open the detail page and follow the tapped button's intent
 * into ActivityTakePet. pickPhotos() and record() answer the screen's picker and recorder as
 * activity results, and submit() taps submit and waits for the expected tip. The tests then read
 * the order back with mine() and compare the uploaded files byte for byte through served().
 */
package com.rentatro.chongdichuxing.driver

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.luck.picture.lib.PictureExternalPreviewActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.rentatro.chongdichuxing.driver.entity.OrderBean
import com.rentatro.chongdichuxing.driver.entity.OrderLog
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityTakePet
import com.rentatro.chongdichuxing.driver.ui.fragment.MediaPrevFragment
import com.rentatro.common.App
import com.rentatro.common.base.ModuleActivity
import com.zalteren.recordermanager.data.bean.RecordVideoResultInfo
import com.zalteren.recordermanager.feature.record.RecordVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL
import java.time.Duration

/** J19-J22: pick up, update en route, deliver, and preview the media a log entry carries. */
class TakePetTest : AppTest() {
    private val app get() = App.instance

    /** Logs in, grabs hall order 101 (pickup code 1234) and moves it on to [status] via the backend. */
    private fun order(status: String): String {
        // The permissions are granted on the application shadow before any screen opens, so later
        // permission checks inside the screens succeed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        login()
        // receiptOrder returns the new order's id in data, and the !! fail the test at once if the
        // grab is refused.
        val id = post<String>("/driver/receiptOrder", mapOf("orderId" to "101", "lat" to "30.1", "lng" to "120.1"))!!.data!!
        // Statuses are reached by walking the backend steps in order. For example, "acceptedOrder"
        // posts receiptOrder then doTake, while "deliverying" also posts takeOrder with pickup
        // code 1234.
        if (status != "doTake") post<String>("/driver/doTake", mapOf("orderId" to id))
        if (status == "deliverying") post<OrderBean>("/driver/takeOrder", mapOf("orderId" to id, "pickupCode" to "1234", "driverTakePetsImg" to "http://x/p.jpg"))
        return id
    }

    /**
     * The order is read back from the backend, so assertions see what was stored rather than what
     * a screen displays.
     */
    private fun mine(id: String) = post<OrderBean>("/driver/getMyOrderDetail", mapOf("orderId" to id, "code" to 1))!!.data!!

    /**
     * Entry 0 is treated as the newest log entry; the tests read it right after a submit to find
     * the entry that submit made.
     */
    private fun lastLog(id: String): OrderLog = mine(id).orderLogList[0]

    /**
     * Splits a comma-separated URL list and downloads each file, so a test can compare stored
     * uploads with the local files byte for byte. A null list fails at the !!.
     */
    private fun served(urls: String?) = urls!!.split(",").map { URL(it).readBytes().toList() }

    /**
     * Advances the main looper's clock by ms and runs the delayed tasks that fall due, such as the
     * delayed finish checked after a pickup.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The order's detail page (J16), as the order list opens it. */
    private fun detail(id: String): Activity {
        val d = Robolectric.buildActivity(ModuleActivity::class.java, Intent(app, ModuleActivity::class.java)
                .putExtra("path", "/order/OrderViewDetail").putExtra("orderId", id)).setup().get()
        // A non-empty status text is taken as the sign that the detail has loaded before any
        // button on it is tapped.
        waitUntil("order detail") { d.findViewById<TextView>(R.id.tv_order_status)?.text?.isNotEmpty() == true }
        return d
    }

    /** Taps [button] on the order's detail and follows to the ActivityTakePet it starts. */
    private fun takePet(id: String, button: Int): ActivityTakePet {
        val d = detail(id)
        d.findViewById<View>(button).performClick()
        // The button's recorded intent, extras included, is replayed into a freshly built
        // ActivityTakePet, so the screen receives exactly what the detail page passed.
        val intent = shadowOf(d).nextStartedActivity
        assertEquals(ActivityTakePet::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ActivityTakePet::class.java, intent).setup().get()
    }

    private fun cell(a: Activity, list: Int, pos: Int): View {
        // Idling first lets the RecyclerView lay out pending adapter changes; without it the
        // holder could still be null and fail at the !!.
        shadowOf(Looper.getMainLooper()).idle()
        return a.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun count(a: Activity, list: Int) = a.findViewById<RecyclerView>(list).adapter!!.itemCount

    /** Taps the photo grid's add cell and answers the picker the way Android returns its result. */
    private fun pickPhotos(a: ActivityTakePet, n: Int, compressed: Boolean = true): List<File> {
        // The add cell is the grid's last item, at position itemCount - 1; with no photos yet the
        // grid holds only that cell, at position 0.
        cell(a, R.id.rv_Select, count(a, R.id.rv_Select) - 1).performClick()
        val request = shadowOf(a).nextStartedActivityForResult
        // The last byte is the file's number, so every file's content differs and each upload can
        // be matched to its source.
        val files = (1..n).map { File(a.cacheDir, "pet$it.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, it.toByte())) } }
        val media = files.map { f ->
            LocalMedia().apply { path = f.path; realPath = f.path; compressPath = f.path.takeIf { compressed }; isCompressed = compressed; mimeType = "image/jpeg" }
        }
        // receiveResult delivers the result to the screen as the answer to the picker's original
        // request.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media))
        return files
    }

    /** Taps the video cell, runs the recorder screen it starts and hands its result back. */
    private fun record(a: ActivityTakePet): File {
        cell(a, R.id.rv_Select2, 0).performClick()
        val request = shadowOf(a).nextStartedActivityForResult
        // The recorder screen is built from the request intent and run through setup. Its shadow
        // then holds the result code and intent it set, which are passed back unchanged.
        val recorder = shadowOf(Robolectric.buildActivity(RecordVideoActivity::class.java, request.intent).setup().get())
        shadowOf(a).receiveResult(request.intent, recorder.resultCode, recorder.resultIntent)
        return File(recorder.resultIntent.getParcelableExtra<RecordVideoResultInfo>("EXTRA_record_video_result_info")!!.filePath)
    }

    /**
     * Texts from the latest dialog's whole window, or an empty list if no dialog has been shown
     * yet.
     */
    private fun tip(): List<String> = ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) } ?: emptyList()

    private fun submit(a: ActivityTakePet, expect: String) {
        a.findViewById<View>(R.id.tv_submit).performClick()
        // Only the latest dialog is read, so after a second submit an earlier message no longer
        // satisfies the wait.
        waitUntil(expect) { expect in tip() }
    }

    @Test
    fun pickUpUploadsPhotosWithCodeAndFix() {
        val id = order("acceptedOrder")
        val a = takePet(id, R.id.tv_take_pet1)
        // The order must record this simulated fix as nowLat/nowLng, not the 30.1/120.1 sent when
        // grabbing it.
        shadowOf(a.getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.5; longitude = 120.5 })
        val photos = pickPhotos(a, 3)
        // Three photos reach the picker limit of 3, so the add cell drops out and the grid holds
        // exactly 3 cells. Deleting one still leaves 3: two photos plus the add cell that returns.
        assertEquals(3, PictureSelectionConfig.getInstance().maxSelectNum)
        assertEquals("3 photos fill the grid, no add cell", 3, count(a, R.id.rv_Select))
        cell(a, R.id.rv_Select, 0).findViewById<View>(R.id.iv_delete_file).performClick()
        assertEquals(3, count(a, R.id.rv_Select))
        a.findViewById<EditText>(R.id.et_code).setText("1234")
        submit(a, "取宠成功!")
        val o = mine(id)
        assertEquals("deliverying", o.orderStatus)
        assertEquals("30.5" to "120.5", o.nowLat to o.nowLng)
        // drop(1) because the first photo was deleted; the two left must be served back in their
        // order.
        assertEquals(photos.drop(1).map { it.readBytes().toList() }, served(o.orderLogList[0].img))
        // The finish is checked only after 1200 ms of looper time, since the screen closes some
        // time after the success tip.
        idleFor(1200)
        assertTrue(a.isFinishing)
    }

    @Test
    fun submitRefusedWithoutMediaOrWithWrongCode() {
        val id = order("acceptedOrder")
        val a = takePet(id, R.id.tv_take_pet1)
        // Two refusals in a row, first with no media and then with one photo but a wrong code;
        // neither may move the order on.
        submit(a, "请选择至少一张图片或视频!")
        pickPhotos(a, 1)
        a.findViewById<EditText>(R.id.et_code).setText("0000")
        submit(a, "取件码错误")
        assertEquals("acceptedOrder", mine(id).orderStatus)
    }

    @Test
    fun updateEnRouteUploadsPhotoAndReencodedVideo() {
        val id = order("deliverying")
        val a = takePet(id, R.id.tv_update_pet_info1)
        val photo = pickPhotos(a, 1)[0]
        val video = record(a)
        submit(a, "宠物信息更新成功!")
        val log = lastLog(id)
        assertEquals(listOf(photo.readBytes().toList()), served(log.img))
        // The photo and the video land in separate fields of the same log entry, img and videoUrl,
        // each holding one URL here.
        assertEquals(listOf(video.readBytes().toList()), served(log.videoUrl))
        assertEquals("deliverying", mine(id).orderStatus)
    }

    @Test
    fun deletedMediaAreNotUploaded() {
        val id = order("deliverying")
        val a = takePet(id, R.id.tv_update_pet_info1)
        record(a)
        // Deleting the recorded video leaves only the video grid's single cell, and the later
        // submit must send no videoUrl.
        cell(a, R.id.rv_Select2, 0).findViewById<View>(R.id.iv_delete_file).performClick()
        assertEquals(1, count(a, R.id.rv_Select2))
        val photos = pickPhotos(a, 2)
        Thread.sleep(850) // the picker ignores a tap within 800 ms (wall clock) of its last one
        // Position 0 is the first photo, not the add cell, so this opens the external preview.
        // Deleting there leaves only photos[1] to upload.
        cell(a, R.id.rv_Select, 0).performClick()
        // The preview is opened with a plain start, so its intent is found in nextStartedActivity
        // rather than in the for-result requests.
        val preview = Robolectric.buildActivity(PictureExternalPreviewActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        preview.findViewById<View>(com.luck.picture.lib.R.id.ib_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("one photo and the add cell", 2, count(a, R.id.rv_Select))
        submit(a, "宠物信息更新成功!")
        assertEquals(listOf(photos[1].readBytes().toList()), served(lastLog(id).img))
        assertNull(lastLog(id).videoUrl)
    }

    @Test
    fun confirmDeliveryCompletesOrder() {
        val id = order("deliverying")
        val a = takePet(id, R.id.tv_confirm_receive1)
        val photo = pickPhotos(a, 1, compressed = false)[0] // the picture as taken goes up
        val video = record(a)
        submit(a, "已确认送达!")
        val o = mine(id)
        assertEquals("complate", o.orderStatus)
        assertEquals(listOf(photo.readBytes().toList()), served(o.orderLogList[0].img))
        assertEquals(listOf(video.readBytes().toList()), served(o.orderLogList[0].videoUrl))
    }

    @Test
    fun typeDecidesTitleCodeFieldAndVideo() {
        // Types 0 to 2 are opened directly with an empty OrderBean. For each, the title, submit
        // label and the visibility of the code and video sections form one row.
        val screens = (0..2).map { type ->
            val a = Robolectric.buildActivity(ActivityTakePet::class.java, Intent(app, ActivityTakePet::class.java)
                    .putExtra("Type", type).putExtra("data", OrderBean())).setup().get()
            listOf(shown(a).first(), a.findViewById<TextView>(R.id.tv_submit).text.toString(),
                    a.findViewById<View>(R.id.code_layout).visibility, a.findViewById<View>(R.id.video_layout).visibility)
        }
        // Only the pickup (type 0) asks for a pickup code; the update and delivery screens show a
        // video section instead.
        assertEquals(listOf(listOf("取宠", "取宠", View.VISIBLE, View.GONE), listOf("更新宠物信息", "更新", View.GONE, View.VISIBLE),
                listOf("确认送达", "确认送达", View.GONE, View.VISIBLE)), screens)
        // open() gives no extras: a pickup
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityTakePet.open(from)
        val opened = Robolectric.buildActivity(ActivityTakePet::class.java, shadowOf(from).nextStartedActivity).setup().get()
        assertEquals("取宠", opened.findViewById<TextView>(R.id.tv_submit).text.toString())
    }

    @Test
    fun logEntryMediaPreviewPagesThroughPicturesAndVideo() {
        val id = order("deliverying")
        val base = backend.baseUrl()
        // Creates a log entry carrying one picture and one video, both served from the backend's
        // own files path.
        post<OrderBean>("/driver/uploadVideo", mapOf("orderId" to id, "imgUrl" to "$base/files/a.jpg", "video" to "$base/files/v.mp4"))
        val d = detail(id)
        // The first log entry's update-detail tab opens the media preview route /user/prevmedia
        // inside ModuleActivity, checked through the intent's path extra.
        cell(d, R.id.log_list, 0).findViewById<View>(R.id.tab_update_detail).performClick()
        val intent = shadowOf(d).nextStartedActivity
        assertEquals("/user/prevmedia", intent.getStringExtra("path"))
        val p = Robolectric.buildActivity(ModuleActivity::class.java, intent).setup().get()
        // Runs the tasks posted within the next 100 ms of looper time before the pager and
        // fragment are read.
        idleFor(100)
        val pager = p.findViewById<ViewPager>(R.id.viewPager)
        val fragment = (p as ModuleActivity).supportFragmentManager.fragments.filterIsInstance<MediaPrevFragment>().single()
        // The fragment must list the picture first and the video second, each with the right
        // isVideo flag.
        assertEquals(listOf("$base/files/a.jpg" to false, "$base/files/v.mp4" to true), fragment.medias.map { it.url to it.isVideo })
        assertEquals("1/2", p.findViewById<TextView>(R.id.tv_count).text.toString())
        // The player view must already sit in page 1, the video's page, while page 0 is still
        // showing.
        assertEquals("player on the video's own page", pager.getChildAt(1), fragment.adapter.player.parent)
        pager.currentItem = 1
        // The counter is one-based, so moving to item 1 must show 2/2.
        assertEquals("2/2", p.findViewById<TextView>(R.id.tv_count).text.toString())
    }
}
