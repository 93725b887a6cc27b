/*
 * Runs the order workflows of the driver app: the grab-order hall, grabbing, my orders by status
 * tab, departing, cancelling, calling and map navigation. Each workflow is checked against the
 * views and against the backend's order status. `startApp` goes through the launcher to
 * MainActivity, and `detail` and `page` open single routes in ModuleActivity. Everything is pumped
 * with `pass`, which advances the main looper's clock, so code delayed with postDelayed also runs.
 * `grab` and `status` call the backend directly to set up an order or to read one, and list rows
 * are laid out by hand so that every view holder exists before it is inspected.
 */
package com.rentatro.chongdichuxing.driver

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.view.ImagePreviewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rentatro.chongdichuxing.driver.entity.OrderBean
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityDriverAuth
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityDriverAuthInfo
import com.rentatro.chongdichuxing.driver.ui.activity.Activity_In
import com.rentatro.chongdichuxing.driver.ui.activity.MainActivity
import com.rentatro.chongdichuxing.driver.ui.fragment.home.Fragment_MyOrder
import com.rentatro.chongdichuxing.driver.ui.fragment.mine.order.Fragment_OrderItem
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.common.base.ModuleActivity
import com.rentatro.common.model.PageData
import com.rentatro.common.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class OrdersTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    // ---- helpers ----

    /** Logs in, then starts the app at its launcher and follows it to MainActivity. */
    private fun startApp(phone: String = "13800000001"): MainActivity {
        // Location is granted and the privacy flag is set before the launcher starts, so neither
        // prompt stops the way to MainActivity.
        login(phone)
        // Location was allowed before (MainActivity asks for it at every start).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        SPUtils.setBoolean("agree_privacy_policy", true)
        Robolectric.buildActivity(Activity_In::class.java).setup()
        // Activity_In is only set up. Its MainActivity intent is then taken off the started queue,
        // and MainActivity is built from that intent.
        val main = started("MainActivity")
        return Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
    }

    /** Lets the main looper run [ms] of app time (the code's postDelayed steps). */
    private fun pass(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun started(what: String): Intent {
        var intent: Intent? = null
        // Each attempt first runs 100 ms of looper time, so an activity started after a delay is
        // still caught.
        waitUntil("$what started") { pass(); intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    private fun page(intent: Intent): Fragment {
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, intent).setup().get()
        // ModuleActivity puts the routed page in `R.id.container`, and the page throws if no
        // fragment is there.
        return activity.supportFragmentManager.findFragmentById(R.id.container)!!
    }

    /** Clicks the first clickable view holding exactly [text] (or its clickable parent). */
    private fun tap(root: View, text: String) {
        // Depth-first search, so the first TextView in tree order whose whole text equals the
        // given text is the one chosen.
        var v: View = find(root) { it is TextView && it.text.toString() == text }!!
        // Climbs from that view to the nearest ancestor that has a click listener. If no ancestor
        // has one, the cast at the root throws.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        pass()
    }

    private fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        // A pre-order walk that returns as soon as any child subtree matches.
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun allFragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    private fun list(main: FragmentActivity, status: String) = allFragments(main.supportFragmentManager)
        .filterIsInstance<Fragment_OrderItem>().first { it.requireArguments().getString("orderStatus") == status }

    private fun myOrderTabs(main: FragmentActivity): View = allFragments(main.supportFragmentManager)
        .filterIsInstance<Fragment_MyOrder>().first().requireView().findViewById(R.id.magicIndicator)

    /** The list's rows once loaded and laid out (at least [min] of them). */
    private fun rows(f: Fragment, min: Int = 1): List<View> {
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Looper time is run again on each check, so delayed loads finish before the data size is
        // compared with `min`.
        waitUntil("rows") { pass(); data(f).size >= min }
        // An exact layout of 1080 by 20000 gives every loaded row a view holder, which the
        // non-null holder lookup below needs.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return data(f).indices.map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun data(f: Fragment) = (f.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>).data

    private fun row(rows: List<View>, address: String) = rows.first { texts(it).contains(address) }

    /**
     * Returns only the ids whose own view is VISIBLE, kept in the order they were given, so lists
     * of expected ids can be compared directly.
     */
    private fun shownIds(root: View, vararg ids: Int) = ids.filter { root.findViewById<View>(it).isVisible }

    private fun dialog() = ShadowDialog.getLatestDialog()

    /** Texts of every dialog shown so far (a tip closes itself soon, or when a later one's timer runs). */
    private fun dialogs() = ShadowDialog.getShownDialogs().flatMap { texts(it.window!!.decorView) }

    private fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        pass()
    }

    /**
     * Returns the backend's data for the grab call, which the tests use as the new my-order id.
     * The location fields are sent empty.
     */
    private fun grab(hallId: String) = post<String>("/driver/receiptOrder", mapOf("orderId" to hallId, "lat" to "", "lng" to ""))!!.data

    private fun status(orderId: String) = post<OrderBean>(
        "/driver/getMyOrderDetail", mapOf("orderId" to orderId, "code" to 1))!!.data.orderStatus

    /** A detail page by its route, once its order has loaded. */
    private fun detail(orderId: String, path: String = "/order/OrderViewDetail") = page(Intent(app, ModuleActivity::class.java)
        .putExtra("path", path).putExtra("orderId", orderId)).also {
        // The detail page counts as loaded when its order-info box becomes visible.
        waitUntil("detail") { pass(); it.requireView().findViewById<View>(R.id.box_order_info).isVisible }
    }

    /** Taps picture [i] of a detail page's pet pictures and returns the preview it starts. */
    private fun tapPicture(page: View, i: Int): Intent {
        val pictures = page.findViewById<RecyclerView>(R.id.images_list)
        // Measure specs of 0 are UNSPECIFIED, and the layout of 1080 by 400 then creates the
        // holders for the picture row.
        pictures.measure(0, 0)
        pictures.layout(0, 0, 1080, 400)
        pictures.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        return started("preview")
    }

    // ---- jobs ----

    @Test
    fun j7_hallListsOpenOrdersAndRowOpensItsDetail() {
        // The stored driver position lets the hall show a distance from the driver, besides the
        // route distance of "10.0km".
        SPUtils.setString("pos_lat", "30.3680")
        SPUtils.setString("pos_lng", "120.1400")
        val main = startApp()
        tap(main.window.decorView, "抢单大厅")
        val rows = rows(list(main, "0"), 4)
        val first = row(rows, "杭州市西湖区文三路100号")
        val shown = texts(first)
        for (t in listOf("上海市徐汇区漕溪北路88号", "杭州", "上海", "2024-06-01 10:00", "￥260.00", "猫/小型/自带笼具", "专车", "10.0km"))
            assertTrue("$t in $shown", shown.contains(t))
        // At least one text of the form digits, dot, one digit, "km" must be a distance other than
        // the route distance of 10.0.
        assertTrue(shown.any { Regex("\\d+\\.\\dkm").matches(it) && it != "10.0km" })
        first.performClick()
        val intent = started("detail")
        assertEquals("/order/Accept", intent.getStringExtra("path"))
        assertEquals("101", intent.getStringExtra("orderId"))
    }

    @Test
    fun hallGreysRowsFromTheFirstFinishedOne() {
        val main = startApp()
        tap(main.window.decorView, "抢单大厅")
        val rows = rows(list(main, "0"), 4)
        val open = row(rows, "杭州市西湖区文三路100号")
        val done = row(rows, "杭州市滨江区江南大道1号")
        assertEquals(listOf(R.id.tv_accept_order, R.id.tv_detail, R.id.layout_bottom),
            shownIds(open, R.id.tv_accept_order, R.id.tv_detail, R.id.tv_complete, R.id.order_divider, R.id.layout_bottom))
        assertEquals(listOf(R.id.tv_complete, R.id.order_divider),
            shownIds(done, R.id.tv_accept_order, R.id.tv_detail, R.id.tv_complete, R.id.order_divider, R.id.layout_bottom))
        done.performClick()
        pass()
        // Tapping a finished row must start no activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun j8_hallDetailShowsTheOrderAndPreviewsTheTappedPicture() {
        login()
        SPUtils.setString("pos_lat", "30.3680")
        SPUtils.setString("pos_lng", "120.1400")
        val v = detail("101", "/order/Accept").requireView()
        val shown = texts(v)
        val o = post<OrderBean>("/driver/getWaitingOrderDetail", mapOf("orderId" to "101"))!!.data
        // Every expected text comes from the backend's own detail response, so the check follows
        // the seeded data and not values written into the test.
        for (t in listOf(o.deliveryAddress, o.receivingAddress, o.appointmentTime, "￥${o.driverPrice}", o.petsWeight, o.message, "${o.distance}km"))
            assertTrue("$t in $shown", shown.contains(t))
        // The extra-service chips must equal the comma-split service text, in the same order.
        assertEquals(o.getAddServiceText().split(","), texts(v.findViewById(R.id.extra_service_layout)))
        assertEquals("10.0km", v.findViewById<TextView>(R.id.tv_distance_from).text.toString())
        val preview = tapPicture(v, 1)
        assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1))
        // The preview receives the full comma-split picture list and the tapped index, which is 1.
        assertEquals(o.petsImg!!.split(","), preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_URLS))
    }

    @Test
    fun j9_grabbedOrderLeavesTheHallAndOpensUnderMyOrders() {
        val main = startApp()
        tap(main.window.decorView, "抢单大厅")
        val hall = list(main, "0")
        val row = row(rows(hall, 4), "杭州市西湖区文三路100号")
        click(row, R.id.tv_accept_order)
        val accept = dialog()
        assertTrue(texts(accept.window!!.decorView).containsAll(listOf("杭州市西湖区文三路100号", "2024-06-01 10:00")))
        accept.findViewById<View>(R.id.tv_agree).performClick()
        val opened = started("my order")
        assertEquals("/order/OrderViewDetail", opened.getStringExtra("path"))
        // A grabbed order starts in the backend status "doTake", the state the detail shows as
        // waiting to set out for pickup.
        assertEquals("doTake", status(opened.getStringExtra("orderId")!!))
        // Looper time is run before each check, so the hall reload after the grab can drop the
        // row.
        waitUntil("hall reloaded") { pass(); rows(hall).none { texts(it).contains("杭州市西湖区文三路100号") } }
        val detail = page(opened)
        waitUntil("detail") { pass(); texts(detail.requireView()).contains("待出发取宠") }
        assertTrue(dialogs().contains("接单成功"))
        tap(main.window.decorView, "订单")
        // List "4" is the all-orders tab of my orders, where the grabbed order must appear.
        assertTrue(rows(list(main, "4")).any { texts(it).contains("杭州市西湖区文三路100号") })
    }

    @Test
    fun j9_grabFromHallDetail() {
        login()
        val f = detail("103", "/order/Accept")
        click(f.requireView(), R.id.tv_accept)
        dialog().findViewById<View>(R.id.tv_agree).performClick()
        val opened = started("my order")
        assertEquals("/order/OrderViewDetail", opened.getStringExtra("path"))
        assertEquals("doTake", status(opened.getStringExtra("orderId")!!))
        // After a successful grab, the hall detail activity finishes itself.
        assertTrue(f.requireActivity().isFinishing)
    }

    @Test
    fun j9_applyStatusGateSendsToVerification() {
        val main = startApp("13800000099")
        tap(main.window.decorView, "抢单大厅")
        val hall = list(main, "0")
        val user = UserInstance.getInstance().readUserInfo()
        // The application status picks the gate. "" leads to the application form, while "1" and
        // "-1" lead to the status page.
        for ((applyStatus, screen) in listOf("" to ActivityDriverAuth::class.java, "1" to ActivityDriverAuthInfo::class.java,
            "-1" to ActivityDriverAuthInfo::class.java)) {
            user.applyStatus = applyStatus
            UserInstance.getInstance().saveUserInfo(user)
            click(row(rows(hall, 4), "杭州市西湖区文三路100号"), R.id.tv_accept_order)
            // The gate starts its screen after a delay, so 700 ms of looper time is run before the
            // started intent is read.
            pass(700)
            // The application status is the failure message, so a failing case names itself.
            assertEquals(applyStatus, screen.name, started("gate").component!!.className)
        }
        // An approved driver gets the confirm dialog; the backend still refuses this unapproved one.
        user.applyStatus = "0"
        UserInstance.getInstance().saveUserInfo(user)
        click(row(rows(hall, 4), "杭州市西湖区文三路100号"), R.id.tv_accept_order)
        dialog().findViewById<View>(R.id.tv_agree).performClick()
        // The saved status "0" only changes what the app shows. The backend still refuses this
        // driver, and no screen starts.
        waitUntil("refusal") { pass(); dialogs().contains("请先通过司机认证") }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun j15_myOrdersListedByStatusTab() {
        val main = startApp()
        val grabbed = grab("101")
        tap(main.window.decorView, "订单")
        val tabs = myOrderTabs(main)
        // The first value of each entry is the list's status argument, and the rest are the
        // addresses expected in row order. For example, the pickup tab uses list "1" and expects
        // only the grabbed order.
        val expected = mapOf("全部" to listOf("4", "杭州市西湖区文三路100号", "杭州市滨江区江南大道1号"),
            "待取宠" to listOf("1", "杭州市西湖区文三路100号"), "已完成" to listOf("3", "杭州市滨江区江南大道1号"))
        for ((tab, want) in expected) {
            tap(tabs, tab)
            val rows = rows(list(main, want[0]), want.size - 1)
            // Each row is mapped to the first expected address it contains, so both membership and
            // order are checked.
            assertEquals(tab, want.drop(1), rows.map { r -> want.drop(1).first { texts(r).contains(it) } })
        }
        tap(tabs, "服务中")
        pass(500)
        // The in-service tab is given 500 ms and must stay empty.
        assertEquals(0, data(list(main, "2")).size)
        tap(tabs, "待取宠")
        rows(list(main, "1"))[0].performClick()
        val opened = started("detail")
        assertEquals("/order/OrderViewDetail", opened.getStringExtra("path"))
        assertEquals(grabbed, opened.getStringExtra("orderId"))
    }

    @Test
    fun j16_myOrderDetailShowsOrderLogAndPreviewsTheTappedPicture() {
        login()
        val id = grab("101")
        val v = detail(id).requireView()
        val shown = texts(v)
        for (t in listOf("李女士 13900000011", "王先生 13900000012", "2024-06-01 10:00 取宠", "￥260.00", "待出发取宠",
            "猫/小型/自带笼具", "已接单", "司机已接单，待出发取宠", "上门接宠", "全程视频"))
            assertTrue("$t in $shown", shown.contains(t))
        val preview = tapPicture(v, 1)
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1))
    }

    @Test
    fun j17_departForPickup() {
        login()
        val id = grab("101")
        val f = detail(id)
        click(f.requireView(), R.id.tv_start_take_pet1)
        dialog().findViewById<View>(R.id.tv_agree).performClick()
        waitUntil("departed") { pass(); texts(f.requireView()).contains("待取宠") }
        // Setting out moves the order from "doTake" to "acceptedOrder", and the take-pet button
        // appears on the detail.
        assertEquals("acceptedOrder", status(id))
        assertTrue(f.requireView().findViewById<View>(R.id.tv_take_pet1).isVisible)
    }

    @Test
    fun j17_j18_fromTheListRow() {
        val main = startApp()
        val id = grab("101")
        val other = grab("102")
        tap(main.window.decorView, "订单")
        tap(myOrderTabs(main), "待取宠")
        val list = list(main, "1")
        click(row(rows(list, 2), "杭州市西湖区文三路100号"), R.id.tv_start_take_pet)
        dialog().findViewById<View>(R.id.tv_agree).performClick()
        // Starting from the list row also opens that order's detail.
        assertEquals(id, started("detail").getStringExtra("orderId"))
        assertEquals("acceptedOrder", status(id))
        // The list is not reloaded first, so the second order's row is still found among at least
        // 2 rows.
        click(row(rows(list, 2), "杭州市拱墅区湖墅南路50号"), R.id.tv_cancel)
        dialog().findViewById<EditText>(R.id.edit_cancel_reason).setText("车坏了")
        dialog().findViewById<View>(R.id.tv_agree).performClick()
        waitUntil("cancelled") { pass(); dialogs().contains("订单已取消!") }
        assertEquals("cancelOrder", status(other))
    }

    @Test
    fun j18_cancelNeedsAReasonAndReopensTheHallOrder() {
        login()
        val id = grab("101")
        val f = detail(id)
        click(f.requireView(), R.id.tv_cancel1)
        val reasonDialog = dialog()
        reasonDialog.findViewById<EditText>(R.id.edit_cancel_reason).setText("  ")
        reasonDialog.findViewById<View>(R.id.tv_agree).performClick()
        pass()
        // A reason made only of spaces leaves the dialog open and the status unchanged.
        assertTrue(reasonDialog.isShowing)
        assertEquals("doTake", status(id))
        reasonDialog.findViewById<EditText>(R.id.edit_cancel_reason).setText("临时有事")
        reasonDialog.findViewById<View>(R.id.tv_agree).performClick()
        waitUntil("cancelled") { pass(); texts(f.requireView()).contains("已取消") }
        assertFalse(reasonDialog.isShowing)
        assertEquals("cancelOrder", status(id))
        assertTrue(texts(f.requireView()).contains("取消原因：临时有事"))
        val hall = post<PageData<OrderBean>>(
            "/driver/getWaitingList1", mapOf("_current" to 1, "_size" to 10, "type" to "0", "code" to 2))!!.data
        assertTrue(hall.records!!.any { it.id == "101" && it.orderStatus != "complate" })
    }

    @Test
    fun listAndDetailButtonsFollowTheStatus() {
        val main = startApp()
        val doTake = grab("101")
        // The first order stays "doTake". The second has doTake called and becomes
        // "acceptedOrder". The third is also taken with a pickup code and a photo URL, so it
        // reaches "deliverying".
        val accepted = grab("102").also { post<String>("/driver/doTake", mapOf("orderId" to it)) }
        val delivering = grab("103").also {
            post<String>("/driver/doTake", mapOf("orderId" to it))
            post<Any>("/driver/takeOrder", mapOf("orderId" to it, "pickupCode" to "9012", "driverTakePetsImg" to "${backend.baseUrl()}/files/x.jpg"))
        }
        assertEquals("deliverying", status(delivering))
        val listIds = intArrayOf(R.id.tv_take_pet, R.id.tv_start_take_pet, R.id.tv_cancel, R.id.update_pet_info, R.id.tv_confirm_receive, R.id.tv_accept_order)
        val detailIds = intArrayOf(R.id.tv_take_pet1, R.id.tv_start_take_pet1, R.id.tv_cancel1, R.id.tv_update_pet_info1, R.id.tv_confirm_receive1)
        // Numbers index `listIds` and `detailIds`. For example, the accepted order shows only
        // index 0, take pet, while the order still in "doTake" shows 1 and 2, which are start and
        // cancel.
        val cases = listOf(
            Triple(accepted, "杭州市拱墅区湖墅南路50号", listOf(0)), Triple(doTake, "杭州市西湖区文三路100号", listOf(1, 2)),
            Triple(delivering, "杭州市上城区解放路20号", listOf(3, 4)), Triple("301", "杭州市滨江区江南大道1号", listOf()))
        tap(main.window.decorView, "订单")
        val rows = rows(list(main, "4"), 4)
        for ((id, address, buttons) in cases) {
            assertEquals(address, buttons.map { listIds[it] }, shownIds(row(rows, address), *listIds))
            // A detail page is opened for every case, and the buttons it shows must match those on
            // the list row.
            assertEquals(id, buttons.map { detailIds[it] }, shownIds(detail(id).requireView(), *detailIds))
        }
    }

    @Test
    fun j23_callsSenderAndReceiverAfterTheGrant() {
        login()
        val f = detail(grab("101"))
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // Each tab opens a confirm dialog, and agreeing dials that party's number.
        for ((tab, phone) in listOf(R.id.tab_sender_info to "13900000011", R.id.tab_receiver_info to "13900000012")) {
            click(f.requireView(), tab)
            dialog().findViewById<View>(R.id.tv_agree).performClick()
            val call = started("call")
            assertEquals(Intent.ACTION_CALL, call.action)
            assertEquals("tel:$phone", call.dataString)
        }
    }

    @Test
    fun j24_navigatesWithTheChosenMapApp() {
        login()
        val f = detail(grab("101"))
        val pm = shadowOf(app.packageManager)
        for ((name, scheme) in listOf("百度地图" to "baidumap", "高德地图" to "amapuri", "腾讯地图" to "qqmap")) {
            click(f.requireView(), R.id.tab_receiver_nav)
            // Receiver navigation opens the sheet tagged "2". With no map app installed yet,
            // choosing one shows an install tip.
            tap(f.childFragmentManager.findFragmentByTag("2")!!.requireView(), name)
            assertTrue(dialogs().contains("请先安装$name"))
            val mapApp = ComponentName("map.$scheme", "map.$scheme.Main")
            // A fake activity that handles ACTION_VIEW for the map scheme lets the next navigation
            // intent resolve.
            pm.addActivityIfNotPresent(mapApp)
            pm.addIntentFilterForActivity(mapApp, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme)
            })
            click(f.requireView(), R.id.tab_sender_nav)
            // Sender navigation opens the sheet tagged "1" and starts the map app's view intent.
            tap(f.childFragmentManager.findFragmentByTag("1")!!.requireView(), name)
            val nav = started(name)
            assertEquals(Intent.ACTION_VIEW, nav.action)
            assertEquals(scheme, nav.data!!.scheme)
            if (scheme == "baidumap") assertEquals("latlng:30.278,120.14", nav.data!!.getQueryParameter("destination"))
            // Gaode takes the sender's point (bd09ll 30.2780,120.1400) in gcj02.
            if (scheme == "amapuri") {
                // Converting 30.2780, 120.1400 gives about 30.272, 120.1335, and each value is
                // allowed an error of 0.002.
                assertEquals(30.272, nav.data!!.getQueryParameter("dlat")!!.toDouble(), 0.002)
                assertEquals(120.1335, nav.data!!.getQueryParameter("dlon")!!.toDouble(), 0.002)
            }
        }
    }
}
