/*
 * Robolectric tests of the main screen check its four bottom tabs and the nested tab pagers inside
 * them, fragment state across recreation, ARouter routes opened through `ModuleActivity`, and how
 * location fixes are stored. Each test logs in first. The views are walked depth-first through
 * `allViews`, and `shownPage` picks the single resumed fragment with a view in a
 * `FragmentManager`. Taps are followed by `idle()`, which runs the main looper's pending tasks so
 * page switches and fragment transactions finish before the asserts.
 */
package com.rentatro.chongdichuxing.driver

import android.Manifest
import android.app.Application
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.rentatro.chongdichuxing.driver.ui.activity.MainActivity
import com.rentatro.chongdichuxing.driver.ui.fragment.home.FragmentMessage
import com.rentatro.chongdichuxing.driver.ui.fragment.home.FragmentMine
import com.rentatro.chongdichuxing.driver.ui.fragment.home.Fragment_Home
import com.rentatro.chongdichuxing.driver.ui.fragment.home.Fragment_MyOrder
import com.rentatro.chongdichuxing.driver.ui.fragment.home.Fragment_Order
import com.rentatro.chongdichuxing.driver.ui.fragment.home.Fragment_OrderCompete
import com.rentatro.chongdichuxing.driver.ui.fragment.mine.order.FragmentViewOrderDetail
import com.rentatro.chongdichuxing.driver.ui.fragment.mine.order.Fragment_MyOrderCompeteItem
import com.rentatro.chongdichuxing.driver.ui.fragment.mine.order.Fragment_OrderCompeteItem
import com.rentatro.chongdichuxing.driver.ui.fragment.mine.order.Fragment_OrderItem
import com.rentatro.common.base.ModuleActivity
import com.rentatro.common.event.MessageEvent
import com.rentatro.common.util.Go2Utils
import com.rentatro.common.util.SPUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MainScreenTest : AppTest() {
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun openMain(): MainActivity {
        login()
        // Idles once after setup so work posted during create has run before a test inspects the
        // screen.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private inline fun <reified T : View> views(root: View): List<T> = allViews(root).filterIsInstance<T>()

    /**
     * Pre-order walk: the root comes first, then each child's subtree in child order, so the lists
     * keep on-screen order.
     */
    private fun allViews(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()

    /** The page on show: pagers resume only their current page (headless helper fragments aside). */
    private fun shownPage(fm: FragmentManager): Fragment =
        fm.fragments.filter { it.isResumed && it.view != null }.let { assertEquals(it.toString(), 1, it.size); it[0] }

    /** Taps the tab titled [title] under [root]: the nearest clickable view around its text. */
    private fun tap(root: View, title: String) {
        // `single` fails unless exactly one shown TextView carries the title, so titles must be
        // unique among visible views.
        var tab: View = views<TextView>(root).single { it.text == title && it.isShown }
        // Titles sit inside clickable containers, so the loop climbs parents until it finds one
        // with a click listener.
        while (!tab.hasOnClickListeners()) tab = tab.parent as View
        tab.performClick()
        idle()
    }

    @Test
    fun fourTabsSwitchAndShowTheirPagesWithSelectedIconAndColour() {
        val main = openMain()
        // The bottom tabs in indicator order, which matches the pager indices 0 to 3.
        val tabs = views<CommonPagerTitleView>(main.findViewById(R.id.indicator))
        val pages = listOf(Fragment_Home::class, Fragment_Order::class, FragmentMessage::class, FragmentMine::class)
        val on = listOf(R.mipmap.ic_home_true, R.mipmap.ic_find_true, R.mipmap.ic_message_true, R.mipmap.ic_mine_true)
        val off = listOf(R.mipmap.ic_home_false, R.mipmap.ic_find_false, R.mipmap.ic_message_false, R.mipmap.ic_mine_false)
        assertEquals(listOf("抢单", "订单", "消息", "我的"), tabs.map { it.findViewById<TextView>(R.id.title_text).text })
        // The order 0, 2, 1, 3, 0 jumps between non-adjacent tabs and comes back to the first, so
        // each tab is selected at least once.
        for (i in listOf(0, 2, 1, 3, 0)) {
            tabs[i].performClick()
            idle()
            assertEquals(i, main.findViewById<ViewPager>(R.id.viewPager).currentItem)
            assertTrue(pages[i].isInstance(shownPage(main.supportFragmentManager)))
            // Every tab is checked on each round: only tab `i` has its "on" icon and the main
            // colour, and all the others are reset to "off" and grey.
            tabs.forEachIndexed { j, tab ->
                val icon = shadowOf(tab.findViewById<ImageView>(R.id.title_img).drawable).createdFromResId
                assertEquals(if (i == j) on[j] else off[j], icon)
                val colour = if (i == j) R.color.main_color else R.color.color_BFBFBF
                assertEquals(main.resources.getColor(colour), tab.findViewById<TextView>(R.id.title_text).currentTextColor)
            }
        }
    }

    @Test
    fun innerTabsSwitchTheirLists() {
        val main = openMain()
        val home = shownPage(main.supportFragmentManager) as Fragment_Home
        // The home page opens on the bid list before any inner tab is tapped.
        assertTrue(shownPage(home.childFragmentManager) is Fragment_OrderCompeteItem)
        tap(home.requireView(), "抢单大厅")
        val hall = shownPage(home.childFragmentManager) as Fragment_OrderItem
        // The order hall is the list built with `orderStatus` "0".
        assertEquals("0", hall.requireArguments().getString("orderStatus"))
        val titles = views<ColorTransitionPagerTitleView>(home.requireView())
        // After switching, the two inner title colours are compared in view order.
        assertEquals(listOf(Color.parseColor("#333331"), Color.parseColor("#282A2E")), titles.map { it.currentTextColor })
        tap(home.requireView(), "报价大厅")
        assertTrue(shownPage(home.childFragmentManager) is Fragment_OrderCompeteItem)

        tap(main.findViewById(R.id.indicator), "订单")
        val orders = shownPage(main.supportFragmentManager) as Fragment_Order
        val mine = shownPage(orders.childFragmentManager) as Fragment_MyOrder
        // The four status tabs build lists whose `type` arguments are 1 to 4, in tab order.
        for ((title, type) in listOf("待取宠" to 1, "服务中" to 2, "已完成" to 3, "全部" to 4)) {
            tap(mine.requireView(), title)
            assertEquals(type, shownPage(mine.childFragmentManager).requireArguments().getInt("type"))
        }
        // Switching back and forth between the two order sections shows the bid lists, then
        // returns to the grabbed-order page.
        tap(orders.requireView(), "报价订单")
        val bids = shownPage(orders.childFragmentManager) as Fragment_OrderCompete
        assertTrue(shownPage(bids.childFragmentManager) is Fragment_MyOrderCompeteItem)
        tap(orders.requireView(), "已抢订单")
        assertTrue(shownPage(orders.childFragmentManager) is Fragment_MyOrder)
    }

    @Test
    fun recreatedMainScreenKeepsOneBidList() {
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs after setup and before recreate, so the recreated screen starts from the same state
        // the other tests reach.
        passLocationPrompt()
        main.recreate()
        idle()
        // `single` fails if recreation left two order pages, which would happen if restored
        // fragments were added again.
        val orders = main.get().supportFragmentManager.fragments.filterIsInstance<Fragment_Order>().single()
        val bids = orders.childFragmentManager.fragments.filterIsInstance<Fragment_OrderCompete>().single()
        // One bid list under the bid page after recreation; a duplicate would make the count 2.
        assertEquals(1, bids.childFragmentManager.fragments.filterIsInstance<Fragment_MyOrderCompeteItem>().size)
    }

    @Test
    fun goModuleOpensTheRoutedFragmentWithTheExtrasAsArguments() {
        login()
        // `goDetail` starts an activity. Its intent is taken from the application and fed to
        // `buildActivity`, so the extras reach `ModuleActivity` as they would on a device.
        Go2Utils.goDetail(app, "complate", "301", null)
        val module = Robolectric.buildActivity(ModuleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        // `ModuleActivity` hosts the routed page in its `container` view.
        val page = module.supportFragmentManager.findFragmentById(com.rentatro.common.R.id.container)
        assertTrue(page is FragmentViewOrderDetail)
        // The order id passed to `goDetail` arrives as the `orderId` argument, and the route
        // arrives as `path`.
        assertEquals("301", page!!.requireArguments().getString("orderId"))
        assertEquals("/order/OrderViewDetail", page.requireArguments().getString("path"))
    }

    @Test
    fun everyRouteOfTheTableFindsItsPage() {
        val table = mapOf(
            "/order/Accept" to "FragmentAcceptOrder", "/order/OrderViewDetail" to "FragmentViewOrderDetail",
            "/order/OrderCompeteDetail" to "FragmentOrderCompeteDetail", "/order/Action" to "FragmentOrderAction",
            "/order/Detail" to "FragmentOrderDetail", "/user/userInfo" to "FragmentUserInfo",
            "/user/setnickname" to "FragmentSetNickName", "/user/EditPhone" to "FragmentEditPhone",
            "/user/UserWallet" to "FragmentUserWallet", "/user/UserWithDraw" to "FragmentUserWithDraw",
            "/user/UserWithDrawDetail" to "FragmentWithDrawDetail", "/user/UserWithDrawProgress" to "FragmentWithDrawInfo",
            "/user/UserInComeDetail" to "FragmentInComeDetail", "/user/UserBankCard" to "FragmentBackCard",
            "/user/setting" to "FragmentSetting", "/user/prevmedia" to "MediaPrevFragment")
        // Maps each route to the simple class name that `navigation()` returns. Because of `?.`, a
        // route that does not resolve gives null instead of throwing, and one map comparison lists
        // every mismatch.
        assertEquals(table, table.mapValues { ARouter.getInstance().build(it.key).navigation()?.javaClass?.simpleName })
    }

    @Test
    fun locationFixesAreStoredAndTheFirstRefreshesTheOrderLists() {
        // Permissions are granted before the screen is built, so location updates can be requested
        // when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // A one-off EventBus subscriber that counts only `REFRESH_ORDER_LIST` events.
        val refreshes = object {
            var count = 0

            @Subscribe
            fun on(event: MessageEvent) {
                if (event.type == "REFRESH_ORDER_LIST") count++
            }
        }
        // Registered on the default bus, so the `finally` block below must unregister it, or later
        // tests would still deliver to it.
        EventBus.getDefault().register(refreshes)
        try {
            login()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            passLocationPrompt()
            val locations = shadowOf(app.getSystemService(LocationManager::class.java))
            // Each fix is saved as the `toString` of its coordinates. The count stays 1 after the
            // second fix, so only the first fix triggers a refresh.
            for ((lat, lng) in listOf(31.23 to 121.47, 31.3 to 121.5)) {
                locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })
                idle()
                // For example, the first fix stores "31.23" and "121.47".
                assertEquals(lat.toString() to lng.toString(), SPUtils.getString("pos_lat", "") to SPUtils.getString("pos_lng", ""))
                assertEquals(1, refreshes.count)
            }
            main.pause().stop().destroy() // fixes stop with the screen
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.0; longitude = 2.0 })
            idle()
            // The fix sent after destroy is not stored: the saved latitude is still the second
            // fix's 31.3.
            assertEquals("31.3", SPUtils.getString("pos_lat", ""))
        } finally {
            EventBus.getDefault().unregister(refreshes)
        }
    }
}
