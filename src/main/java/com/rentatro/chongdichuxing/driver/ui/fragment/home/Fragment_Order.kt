/*
 * Shows the driver's orders as two swipeable pages, grabbed orders and quoted orders, with a tab
 * strip kept in step with the pager. initView runs initFragment, which first builds the page
 * fragments, then the tab entities from titleArray, then the pager adapter and the two listeners
 * that mirror tab and page selection. initMagicIndicator builds a separate title navigator for the
 * magicIndicator view from the same titleArray and binds it to the same pager.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.home

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.other.Entity_Tab
import com.rentatro.chongdichuxing.driver.utils.ScreenUtil
import com.rentatro.common.base.BaseFragment
import java.util.ArrayList
import kotlinx.android.synthetic.main.fragment_find.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class Fragment_Order : BaseFragment() {

    protected var titleArray = arrayOf("已抢订单", "报价订单")

    protected lateinit var titles: ArrayList<Entity_Tab>
    protected lateinit var fragments: ArrayList<Fragment>

    companion object {
        @JvmStatic
        fun getInstance() = Fragment_Order()
    }

    private fun initFragment() {
        toolbar.hideContent()
        toolbar.setTopPadding()

        fragments = ArrayList<Fragment>().apply {
            add(Fragment_MyOrder.instance)
            add(Fragment_OrderCompete.getInstance())
        }

        // Built from fragments.indices, so this list has one entity per page, e.g. two pages give
        // entries for titleArray[0] and titleArray[1].
        titles = ArrayList<Entity_Tab>().apply {
            for (index in fragments.indices) {
                val entity = Entity_Tab(titleArray[index])
                add(entity)
            }
        }

        // With this behavior only the visible page's fragment reaches RESUMED. Pages outside it
        // are held at STARTED. getItem hands back the prebuilt instances rather than creating new
        // ones.
        val pageAdapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        }
        viewpager.adapter = pageAdapter
        // The limit exceeds the two pages, so neither page is destroyed when the user swipes away
        // from it.
        viewpager.offscreenPageLimit = 4

        // These labels repeat titleArray literally. Tab i maps to page i, so both lists must keep
        // the same order.
        tablayout.setTabData(arrayOf("已抢订单", "报价订单"))
        // This listener and the page listener below form a two-way sync. Tapping a tab moves the
        // pager, and swiping the pager moves the selected tab.
        tablayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewpager.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                tablayout.currentTab = position
            }
        })
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleArray.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#333331")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#282A2E")
                colorTransitionPagerTitleView.text = titleArray[index]

                //字体
                colorTransitionPagerTitleView.typeface = Typeface.DEFAULT_BOLD
                colorTransitionPagerTitleView.textSize = 15f
                // The safe call skips the page change when the synthetic view lookup returns null.
                colorTransitionPagerTitleView.setOnClickListener {
                    viewpager?.currentItem = index
                }
                // The color title is wrapped so that a badge can be drawn over it.
                val badgePagerTitleView = BadgePagerTitleView(context)
                badgePagerTitleView.innerPagerTitleView = colorTransitionPagerTitleView
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 16dp width set below, not at the
                // title's text width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = ScreenUtil.dip2px(this@Fragment_Order.context, 16f).toFloat()
                indicator.lineHeight = ScreenUtil.dip2px(this@Fragment_Order.context, 4f).toFloat()
                indicator.yOffset = 0f
                indicator.setColors(Color.parseColor("#FDD000"))
                return indicator
            }
        }
        magicIndicator?.navigator = commonNavigator
        // Binding forwards pager scroll and selection events to the navigator, so the title colors
        // and the line follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewpager)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * initFragment runs first and hides the toolbar content. The back view is then hidden and the
     * title set on the same toolbar.
     */
    override fun initView() {
        initFragment()
        toolbar.hideBackView()
        setTitle("我的订单")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_find
    }

}
