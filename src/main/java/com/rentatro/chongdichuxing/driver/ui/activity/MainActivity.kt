/*
 * Hosts the driver app's four main tabs and keeps the device position stored for the rest of the
 * app. initView builds the fragment pager and a bottom tab bar bound to it, then configures a
 * Baidu location client and asks for location permission about 300 ms later. Location polling
 * starts only once permission is granted. Each fix is written to SPUtils, and the first fix stored
 * over an empty value broadcasts an order-list refresh. A "UserLogOut" event received over
 * EventBus cancels network calls, logs the user out and routes to the login screen, guarded by the
 * shared Variables.isLogout flag.
 */
package com.rentatro.chongdichuxing.driver.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.blankj.utilcode.util.PermissionUtils
import com.gyf.immersionbar.ImmersionBar
import com.lzy.okgo.OkGo
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.base.MyApplication
import com.rentatro.chongdichuxing.driver.ui.activity.login.Activity_Login
import com.rentatro.chongdichuxing.driver.ui.fragment.home.FragmentMessage
import com.rentatro.chongdichuxing.driver.ui.fragment.home.FragmentMine
import com.rentatro.chongdichuxing.driver.ui.fragment.home.Fragment_Home
import com.rentatro.chongdichuxing.driver.ui.fragment.home.Fragment_Order
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.common.base.BaseActivity
import com.rentatro.common.event.MessageEvent
import com.rentatro.common.util.EventBusUtils
import com.rentatro.common.util.Go2Utils
import com.rentatro.common.util.SPUtils
import com.rentatro.common.variable.Variables

import kotlinx.android.synthetic.main.activity_main.*

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), ViewPager.OnPageChangeListener {


    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Pages in tab order. The index of each entry must line up with titleArray, iconTrue and
     * iconFalse, because the tab bar looks all four up by the same position.
     */
    protected var fragments: ArrayList<Fragment>? = null

    /**
     * Tab icons for the selected state, indexed by page position.
     */
    protected var iconTrue = intArrayOf(
        R.mipmap.ic_home_true,
        R.mipmap.ic_find_true,
        R.mipmap.ic_message_true,
        R.mipmap.ic_mine_true
    )

    /**
     * Tab icons for the unselected state, indexed by page position.
     */
    protected var iconFalse = intArrayOf(
        R.mipmap.ic_home_false,
        R.mipmap.ic_find_false,
        R.mipmap.ic_message_false,
        R.mipmap.ic_mine_false
    )

    protected var titleArray = arrayOf("抢单", "订单", "消息", "我的")


    companion object {
        fun open(context: Activity) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    /**
     * The location client is created and configured here but not started. Starting waits for the
     * permission callback in showRequestLocation.
     */
    override fun initView() {
        hideToolBar()
        viewPager.addOnPageChangeListener(this)
        initFragment()

        mLocationClient = LocationClient(applicationContext) //声明LocationClient类
        mLocationClient!!.registerLocationListener(myListener) //注册监听函数
        val option = LocationClientOption()
        option.locationMode = LocationClientOption.LocationMode.Battery_Saving
        option.setCoorType("bd09ll")
        // Requests a new fix every 1000 ms, so the listener fires repeatedly while the client
        // runs.
        option.setScanSpan(1000)
        option.isOpenGps = true
        option.setLocationNotify(true)
        option.isIgnoreKillProcess = false
        option.SetIgnoreCacheException(false)
        // 5 * 60 * 1000 = 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000)
        option.setEnableSimulateGps(false) //设置是否需要过滤gps仿真结果，默认需要
        option.setNeedNewVersionRgc(true)
        mLocationClient!!.locOption = option
        // Deferred by 300 ms on the base handler, so the permission prompt appears after this
        // setup returns.
        baseHandler.postDelayed({
            showRequestLocation()
        }, 300)

    }


    /**
     * 请求定位权限，授权后开始定位
     */
    private fun showRequestLocation() {
        PermissionUtils.permission(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
            .callback(object : PermissionUtils.SimpleCallback {
                // Starting the client begins the periodic callbacks to MyLocationListener.
                override fun onGranted() {
                    mLocationClient?.start()
                }

                // On denial nothing starts, so pos_lat and pos_lng keep whatever values were
                // stored before.
                override fun onDenied() {
                }
            })
            .request()
    }



    private fun initFragment() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()

        // Resetting the flag here lets a later "UserLogOut" event be handled again after a fresh
        // login reaches this screen.
        Variables.isLogout = false
        // Copies the titles into the list that the tab adapter reads for its count and labels.
        mData = listOf(*titleArray)
        fragments = ArrayList()
        fragments!!.add(Fragment_Home())
        fragments!!.add(Fragment_Order.getInstance())
        fragments!!.add(FragmentMessage())
        fragments!!.add(FragmentMine.instance)

        viewPager.offscreenPageLimit = 4
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state. The other pages stay at most started.
        viewPager.setAdapter(object : FragmentStatePagerAdapter(
            supportFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                return fragments!![position]
            }

            override fun getCount(): Int {
                return fragments!!.size
            }
        })
        initMagicIndicator()
    }


    /**
     * Builds a tab bar whose tabs stretch to fill the width (adjust mode). ViewPagerHelper then
     * forwards the pager's scroll and selection events, so the title views switch their icon and
     * colour as pages change.
     */
    private fun initMagicIndicator() {
        magicIndicator = findViewById(R.id.indicator)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mData!!.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout =
                    LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null)
                // Position 2 is the message tab, so its unread badge view is kept in
                // unReadMessageCount for later updates.
                if (index == 2) {
                    unReadMessageCount = customLayout.findViewById(R.id.tv_unread_message_count)
                }
                val titleTextIv = customLayout.findViewById<ImageView>(R.id.title_img)
                val titleTextView = customLayout.findViewById<TextView>(R.id.title_text)
                titleTextView.text = mData!![index]
                commonPagerTitleView.contentView = customLayout
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            titleTextIv.setImageResource(iconTrue[index])
                            titleTextView.setTextColor(resources.getColor(R.color.main_color))
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            titleTextIv.setImageResource(iconFalse[index])
                            titleTextView.setTextColor(resources.getColor(R.color.color_BFBFBF))
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                        }
                    }
                commonPagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Passing false jumps straight to the tapped page without the swipe
                        // animation.
                        viewPager.setCurrentItem(index, false)
                    }
                })

                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null means no sliding indicator is drawn. Selection shows only through
                // the icon and text colour changes.
                return null
            }
        }
        magicIndicator!!.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }



    override fun onDestroy() {
        super.onDestroy()
        // Stops the periodic location callbacks started after the permission was granted.
        mLocationClient?.stop()
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    private var mData: List<String>? = null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

    }


    var unReadMessageCount: TextView? = null
    var magicIndicator: MagicIndicator? = null

    override fun openEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread, so the navigation and UI work inside it is done there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: MessageEvent) {
        when (event.type) {
            "UserLogOut" -> {
                //退出登录
                if (Variables.isLogout) return
                Variables.isLogout = true
                // Cancels every pending OkGo request before the user data is cleared.
                OkGo.getInstance().cancelAll()
                UserInstance.getInstance().logout()
                Go2Utils.goFirst(MyApplication.instance, Activity_Login::class.java)
            }
        }
    }


    var mLocationClient: LocationClient? = null
    private val myListener = MyLocationListener()

    /**
     * Saves every fix as strings under pos_lat and pos_lng. Only the first fix that lands on an
     * empty stored latitude sends REFRESH_ORDER_LIST. For example, an empty value followed by a
     * fix at 30.5 triggers one refresh, while later fixes only overwrite the stored values.
     */
    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            val latitude = location.latitude //获取纬度信息

            val longitude = location.longitude //获取经度信息

            // The old latitude is read before it is overwritten, so the emptiness check below
            // refers to the state before this fix.
            val oldLat = SPUtils.getString("pos_lat", "")
            SPUtils.setString("pos_lat", location.latitude.toString())
            SPUtils.setString("pos_lng", location.longitude.toString())
            if (TextUtils.isEmpty(oldLat))
                EventBusUtils.sendMessage(MessageEvent("REFRESH_ORDER_LIST"))
        }
    }
}
