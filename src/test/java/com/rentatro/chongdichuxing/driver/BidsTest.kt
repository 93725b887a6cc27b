/*
 * Drives the driver app's bid screens under Robolectric against BackendStandIn. Each test logs in
 * through the app's own RequestUtil and starts the launcher. It follows started intents to the
 * main screen and on to an order's bid detail, then clicks views and checks texts, visibilities
 * and what the backend returns. Helpers pump the main looper while walking nested fragment
 * managers and lay RecyclerViews out at a fixed size so their rows exist. placeBid seeds bids
 * before any screen opens. closedBiddingHidesBidButtons restarts the backend from an edited copy
 * of the seed.
 */
package com.rentatro.chongdichuxing.driver

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lzy.okgo.OkGo
import com.rentatro.chongdichuxing.driver.entity.OrderBean
import com.rentatro.chongdichuxing.driver.ui.activity.Activity_In
import com.rentatro.chongdichuxing.driver.ui.fragment.ChooseTransferTypeFragment
import com.rentatro.chongdichuxing.driver.ui.fragment.CompeteFragment
import com.rentatro.chongdichuxing.driver.ui.fragment.home.Fragment_Order
import com.rentatro.chongdichuxing.driver.ui.fragment.mine.order.FragmentOrderCompeteDetail
import com.rentatro.chongdichuxing.driver.ui.fragment.mine.order.Fragment_MyOrderCompeteItem
import com.rentatro.chongdichuxing.driver.ui.fragment.mine.order.Fragment_OrderCompeteItem
import com.rentatro.common.model.PageData
import com.rentatro.common.util.Go2Utils
import com.rentatro.common.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn
import java.io.File

/** Issue 6: quote hall, bid detail, placing/changing/cancelling a bid, my bids (J10..J14). */
class BidsTest : AppTest() {

    /** Logs in, runs [before], opens the app from its launcher and returns the main screen. */
    private fun start(before: () -> Unit = {}): Activity {
        // Logs in first so [before] can call the backend with the new user's token, as placeBid
        // does.
        login()
        before()
        // the picture library keeps its preferences object in a static across tests
        com.luck.picture.lib.tools.SPUtils.getInstance("app").clear()
        // Set before the launcher is built, so the value is in place when Activity_In starts.
        SPUtils.setBoolean("agree_privacy_policy", true)
        val launcher = Robolectric.buildActivity(Activity_In::class.java).setup().get()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it.
        waitUntil("main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        // passLocationPrompt runs the main screen's 300 ms at once, so its prompt opens now and
        // not over a screen opened later.
        return follow(shadowOf(launcher).nextStartedActivity).also { passLocationPrompt() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun follow(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun <T : Fragment> find(activity: Activity, cls: Class<T>): T {
        // Depth-first: a match in a list wins over any match in its fragments' child managers.
        fun walk(fs: List<Fragment>): Fragment? =
            fs.firstOrNull { cls.isInstance(it) } ?: fs.firstNotNullOfOrNull { walk(it.childFragmentManager.fragments) }
        var f: Fragment? = null
        // The search is repeated on each poll as fragments are added while the looper runs; it
        // ends once the match has a view, so callers may use requireView.
        waitUntil(cls.simpleName) { f = walk((activity as AppCompatActivity).supportFragmentManager.fragments); f?.view != null }
        return cls.cast(f)!!
    }

    /** Lays [list] out and returns its row for order [id] once loaded. */
    private fun row(list: RecyclerView, id: String): View {
        var i = -1
        waitUntil("row of $id") {
            // Index of the order in the adapter's data by orderLogisticsDemandId; -1 until the
            // list has loaded.
            i = (list.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as OrderBean).orderLogisticsDemandId == id }
            // measure(0, 0) passes unspecified specs; the list is laid out from its top with 10000
            // px of room, so child i is data row i.
            list.measure(0, 0); list.layout(0, 0, 1080, 10000)
            i >= 0 && list.childCount > i
        }
        return list.getChildAt(i)
    }

    /**
     * Unlike texts, drops every view that is not VISIBLE together with all its children, so hidden
     * labels and buttons are left out.
     */
    private fun visibleTexts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { visibleTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The !! fails the test at once when the id is not in the fragment's view.
     */
    private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById<T>(id)!!

    /** From the quote hall, the row's bid button opens the order's bid detail. */
    private fun openDetail(main: Activity, id: String): FragmentOrderCompeteDetail {
        val hall = find(main, Fragment_OrderCompeteItem::class.java)
        row(hall.v(R.id.recyclerView), id).findViewById<View>(R.id.tv_bid_status).performClick()
        // The click starts the detail as another activity; its intent is read from the
        // application's shadow and built by follow.
        return detailOf(follow(shadowOf(main.application).nextStartedActivity))
    }

    private fun detailOf(module: Activity): FragmentOrderCompeteDetail {
        val detail = find(module, FragmentOrderCompeteDetail::class.java)
        // The address box turning visible is taken as the sign that the detail's answer has been
        // shown.
        waitUntil("detail") { detail.v<View>(R.id.box_address_info).visibility == View.VISIBLE }
        return detail
    }

    /** Texts of the detail's bid rows. */
    private fun bids(detail: FragmentOrderCompeteDetail): List<List<String>> {
        val list = detail.v<RecyclerView>(R.id.log_list)
        // Laid out before reading, as the list has no child rows until then.
        list.measure(0, 0); list.layout(0, 0, 1080, 10000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    private fun openSheet(detail: FragmentOrderCompeteDetail): CompeteFragment {
        val sheet = openSheetNow(detail)
        // Waits for three labels; the tests tick them by index 0 and 2.
        waitUntil("service labels") { sheet.v<ViewGroup>(R.id.service_container).childCount == 3 }
        return sheet
    }

    /** Opens the bid sheet without waiting for its service labels. */
    private fun openSheetNow(detail: FragmentOrderCompeteDetail): CompeteFragment {
        detail.v<View>(R.id.tab_compete).performClick()
        // The sheet belongs to the detail's activity, so the search starts there.
        return find(detail.requireActivity(), CompeteFragment::class.java)
    }

    /** The 订单 tab, page 报价订单: my bids. */
    private fun myBidsScreen(main: Activity): Fragment_MyOrderCompeteItem {
        // Page 1 of the main pager is the 订单 tab; page 1 of its inner pager is 报价订单.
        main.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        find(main, Fragment_Order::class.java).v<ViewPager>(R.id.viewpager).currentItem = 1
        return find(main, Fragment_MyOrderCompeteItem::class.java)
    }

    /**
     * Bids through RequestUtil as the logged-in user, so it must run after login, as start's
     * before does; the tests below read transportType 1 back as 专车 and price 150 as 150.00.
     */
    private fun placeBid(id: String) = post<Any>("/driver/setPrice",
        mapOf("orderId" to id, "price" to "150", "transportType" to "1", "serviceLabel" to "全程视频", "message" to "准时"))

    /**
     * First page of ten; each !! fails the test when the answer, its data or its records are
     * missing.
     */
    private fun myBids() = post<PageData<OrderBean>>("/driver/getMyBidList", mapOf("_current" to 1, "_size" to 10))!!.data!!.records!!

    @Test
    fun hallListsOpenBidOrdersAndOpensTheirDetail() {
        val main = start()
        val hall = find(main, Fragment_OrderCompeteItem::class.java)
        val row = row(hall.v(R.id.recyclerView), "202")
        // Only texts shown on the row count; 待我出价 is the row's bid status.
        assertTrue(visibleTexts(row).containsAll(listOf("杭州市西湖区天目山路3号", "绍兴市越城区解放北路5号", "猫/小型/自带笼具", "待我出价")))
        val detail = openDetail(main, "202")
        assertEquals("杭州市西湖区天目山路3号", detail.v<TextView>(R.id.tv_from).text.toString())
    }

    @Test
    fun detailListsOthersBidsAndOffersABid() {
        val detail = openDetail(start(), "201")
        // Order 201's two bids come from the seed, in the order the detail lists them.
        assertEquals(listOf(listOf("运输方式：航空", "报价：1100.00", "增值服务：提供航空箱", "经验丰富"),
            listOf("运输方式：专车", "报价：1350.00", "增值服务：上门接宠,全程视频", "全程专车")), bids(detail))
        // isMyBj "1", isChangePrice "0": one may bid, nothing to cancel
        assertEquals("出价", detail.v<TextView>(R.id.tab_compete).text.toString())
        assertEquals(View.VISIBLE, detail.v<View>(R.id.tab_compete).visibility)
        assertEquals(View.GONE, detail.v<View>(R.id.tab_cancel_compete).visibility)
    }

    @Test
    fun placeBidStoresItOnTheOrderAndUnderMyBids() {
        val detail = openDetail(start(), "202")
        // No bid on 202 yet, so the empty text shows.
        assertEquals(View.VISIBLE, detail.v<View>(R.id.empty_text).visibility)
        val sheet = openSheet(detail)
        sheet.v<View>(R.id.tab_choose_driver_type).performClick()
        val chooser = find(detail.requireActivity(), ChooseTransferTypeFragment::class.java)
        val types = chooser.v<ViewGroup>(R.id.type_container)
        assertEquals(listOf("专车", "铁路", "航空"), texts(types))
        types.getChildAt(2).performClick() // rows: option, divider, option, ...
        // The chosen type reaches the sheet only as the looper runs.
        waitUntil("type shown") { sheet.v<TextView>(R.id.tv_driver_type).text == "铁路" }
        sheet.v<EditText>(R.id.tv_price).setText("300")
        sheet.v<EditText>(R.id.tv_remark).setText("可开发票")
        val labels = sheet.v<ViewGroup>(R.id.service_container)
        (labels.getChildAt(0) as CheckBox).performClick()
        (labels.getChildAt(2) as CheckBox).performClick()
        // Reads the submit button's current background colour; it is read again after the tick to
        // compare.
        val colour = { (sheet.v<View>(R.id.tab_submit).background.current as ColorDrawable).color }
        val disabled = colour()
        sheet.v<View>(R.id.cb_agree).performClick()
        assertTrue(sheet.v<View>(R.id.tab_submit).isEnabled)
        assertTrue(disabled != colour()) // the disabled button looks different
        sheet.v<View>(R.id.tab_submit).performClick()
        waitUntil("bid shown") { bids(detail).isNotEmpty() }
        // Traced: child 2 is 铁路, 300 shows as 300.00, labels 0 and 2 join as 上门接宠,提供航空箱, and the
        // remark comes last.
        assertEquals(listOf(listOf("运输方式：铁路", "报价：300.00", "增值服务：上门接宠,提供航空箱", "可开发票")), bids(detail))
        assertEquals(View.VISIBLE, detail.v<View>(R.id.tab_cancel_compete).visibility)
        assertEquals("修改报价", detail.v<TextView>(R.id.tab_compete).text.toString())
        // Only 202 was bid on, so my bids hold just that order.
        assertEquals(listOf("202"), myBids().map { it.orderLogisticsDemandId })
    }

    @Test
    fun ownBidPrefillsTheSheetAndTheAgreementTickIsRemembered() {
        val detail = openDetail(start { placeBid("202") }, "202")
        assertEquals("修改报价", detail.v<TextView>(R.id.tab_compete).text.toString())
        val sheet = openSheet(detail)
        // Prefilled from placeBid: transportType 1 shows as 专车, and 150 shows as 150.00.
        waitUntil("type name") { sheet.v<TextView>(R.id.tv_driver_type).text == "专车" }
        assertEquals("150.00", sheet.v<EditText>(R.id.tv_price).text.toString())
        assertEquals("准时", sheet.v<EditText>(R.id.tv_remark).text.toString())
        // A fresh sheet starts with the agreement unticked, so submit stays off until it is
        // ticked.
        assertFalse(sheet.v<View>(R.id.tab_submit).isEnabled)
        sheet.v<View>(R.id.cb_agree).performClick()
        sheet.v<EditText>(R.id.tv_price).setText("180")
        sheet.v<View>(R.id.tab_submit).performClick()
        waitUntil("changed bid") { bids(detail).singleOrNull()?.get(1) == "报价：180.00" }
        // Reopened, the sheet keeps the earlier tick and submit is on.
        assertTrue(openSheet(detail).let { it.v<CheckBox>(R.id.cb_agree).isChecked && it.v<View>(R.id.tab_submit).isEnabled })
    }

    @Test
    fun sheetClosedBeforeItsAnswersArriveLeavesTheScreenWorking() {
        val detail = openDetail(start { placeBid("202") }, "202")
        synchronized(backend) { // the sheet's calls are answered only once it is closed
            val sheet = openSheetNow(detail)
            sheet.v<View>(R.id.cb_agree).performClick()
            sheet.v<EditText>(R.id.tv_price).setText("170")
            sheet.v<View>(R.id.tab_submit).performClick() // the type comes from my bid
            // Closed while its calls still wait on the backend.
            sheet.dismiss()
            waitUntil("sheet closed") { sheet.view == null }
        }
        // Once the lock is released, waits until OkHttp has no running calls and the changed price
        // 170.00 is listed.
        waitUntil("answers") { OkGo.getInstance().okHttpClient.dispatcher().runningCallsCount() == 0 && bids(detail).singleOrNull()?.get(1) == "报价：170.00" }
        // One more looper pass, so a toast posted by the last answer has been shown.
        waitUntil { true }
        assertEquals("报价成功!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cancelBidRemovesIt() {
        val detail = openDetail(start { placeBid("201") }, "201")
        // Two seed bids plus mine.
        assertEquals(3, bids(detail).size)
        detail.v<View>(R.id.tab_cancel_compete).performClick()
        waitUntil("bid gone") { bids(detail).size == 2 }
        assertEquals("出价", detail.v<TextView>(R.id.tab_compete).text.toString())
        assertEquals(View.GONE, detail.v<View>(R.id.tab_cancel_compete).visibility)
        assertTrue(myBids().isEmpty())
    }

    @Test
    fun submitNeedsTransportTypeAndPrice() {
        val sheet = openSheet(openDetail(start(), "202"))
        sheet.v<View>(R.id.cb_agree).performClick()
        sheet.v<EditText>(R.id.tv_price).setText("300")
        // A price but no type: the type message shows.
        sheet.v<View>(R.id.tab_submit).performClick()
        assertEquals("请选择运输方式", ShadowToast.getTextOfLatestToast())
        sheet.v<View>(R.id.tab_choose_driver_type).performClick()
        val chooser = find(sheet.requireActivity(), ChooseTransferTypeFragment::class.java)
        chooser.v<ViewGroup>(R.id.type_container).getChildAt(0).performClick()
        sheet.v<EditText>(R.id.tv_price).setText("")
        // Type chosen, price emptied: the price message shows.
        sheet.v<View>(R.id.tab_submit).performClick()
        assertEquals("请输入您的报价", ShadowToast.getTextOfLatestToast())
        // Neither submit reached the backend.
        assertTrue(myBids().isEmpty())
    }

    @Test
    fun myBidsListsOrdersIBidOnAndOpensTheirDetail() {
        val main = start { placeBid("201") }
        val row = row(myBidsScreen(main).v(R.id.recyclerView), "201")
        // 我要改价 shows while bidding is open; closedBiddingHidesBidButtons checks the closed case.
        assertTrue(visibleTexts(row).containsAll(listOf("杭州市余杭区文一西路969号", "￥150.00", "报价中", "我要改价")))
        row.findViewById<View>(R.id.tv_compete).performClick()
        val detail = detailOf(follow(shadowOf(main.application).nextStartedActivity))
        // isMyBj "0", isChangePrice "0": change or cancel
        assertEquals("修改报价", detail.v<TextView>(R.id.tab_compete).text.toString())
        assertEquals(View.VISIBLE, detail.v<View>(R.id.tab_cancel_compete).visibility)
    }

    @Test
    fun closedBiddingHidesBidButtons() {
        // a seed copy where order 201 holds my bid and its bidding is over
        val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
        // Order 201 is the first bidOrders entry; isChangePrice 1 closes its bidding, and the
        // added bid from driver 1 is the user's own.
        seed.getAsJsonArray("bidOrders")[0].asJsonObject.apply {
            addProperty("isChangePrice", "1")
            getAsJsonArray("bids").add(JsonObject().apply {
                addProperty("driverId", "1"); addProperty("transportType", "2"); addProperty("price", "999")
            })
        }
        backend.stop()
        // Restarted on the same PORT, the one Urls.HOST names, from a temporary copy deleted when
        // the JVM exits.
        backend = BackendStandIn.start(PORT, File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() })
        // start logs in only after the restart, so the user is registered on the new backend.
        val main = start()
        val row = row(myBidsScreen(main).v(R.id.recyclerView), "201")
        assertTrue(visibleTexts(row).contains("报价结束"))
        assertEquals(View.GONE, row.findViewById<View>(R.id.tv_compete).visibility)
        // The row's button is hidden, so the detail is opened by its route with the order id.
        Go2Utils.goModule(main, "/order/OrderCompeteDetail", Bundle().apply { putString("orderId", "201") })
        val detail = detailOf(follow(shadowOf(main.application).nextStartedActivity))
        // The added bid is listed third, after the two seed bids; its transportType 2 shows as 铁路.
        assertEquals("运输方式：铁路", bids(detail)[2][0])
        assertEquals(View.GONE, detail.v<View>(R.id.tab_compete).visibility)
        assertEquals(View.GONE, detail.v<View>(R.id.tab_cancel_compete).visibility)
    }
}
