/*
 * Shows orders across four pages, each a Fragment_OrderItem for Order_All, Order_WaitJieChong,
 * Order_Service or Order_Complete. initView calls initFragment, which first sets up the
 * MagicIndicator navigator and binds it to the pager with id viewpager, then builds the page list,
 * a parallel list of Entity_Tab titles and the pager adapter. Pager position is the shared state:
 * title taps set it and ViewPagerHelper.bind makes the indicator follow it. Every view is reached
 * through requireView, so these calls only work after the layout from getLayoutId is inflated.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.home

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.other.Entity_Tab
import com.rentatro.chongdichuxing.driver.ui.fragment.mine.order.Fragment_OrderItem
import com.rentatro.chongdichuxing.driver.utils.ScreenUtil
import com.rentatro.common.base.BaseFragment
import kotlin.jvm.JvmStatic
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class Fragment_MyOrder : BaseFragment() {

    /**
     * Four titles in the same order as fragments; initFragment indexes this array by page
     * position, so it needs at least as many entries as there are pages.
     */
    protected var titleArray: Array<String> = arrayOf("全部", "待取宠","服务中","已完成")


    /**
     * Built in initFragment from titleArray, one entry per page.
     */
    protected lateinit var titles: ArrayList<Entity_Tab>
    protected lateinit var fragments: ArrayList<Fragment>

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * The indicator is built first and the adapter set last; the page order fixed here is the
     * order titleArray must follow.
     */
    private fun initFragment() {
        initMagicIndicator()
        fragments = ArrayList()


        fragments.add(Fragment_OrderItem.getInstance(Fragment_OrderItem.Order_All))
        fragments.add(Fragment_OrderItem.getInstance(Fragment_OrderItem.Order_WaitJieChong))
        fragments.add(Fragment_OrderItem.getInstance(Fragment_OrderItem.Order_Service))
        fragments.add(Fragment_OrderItem.getInstance(Fragment_OrderItem.Order_Complete))
        titles = ArrayList()

        // Loops over fragments.size, not titleArray.size: with 4 pages, i runs 0 to 3 and reads
        // titleArray[0] to titleArray[3]; a page added without a title would throw
        // ArrayIndexOutOfBoundsException.
        for (i in 0 until fragments.size) {
            val tab = Entity_Tab(titleArray[i])
            titles.add(tab)
        }
        // Only the visible page is resumed; getItem returns the prebuilt instances instead of
        // creating fragments.
        val adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        requireView().findViewById<ViewPager>(R.id.viewpager).setAdapter(adapter)
        // A limit of 4 covers all three off-screen pages, so none of the four is destroyed while
        // switching.
        requireView().findViewById<ViewPager>(R.id.viewpager).setOffscreenPageLimit(4)
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Tab count comes from titleArray, so it matches the pager only while both lists
                // have the same length.
                return titleArray.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = BadgePagerTitleView(context)
                val titleV = ColorTransitionPagerTitleView(context)
                //正常字体颜色-未选中
                titleV.normalColor = (Color.parseColor("#333331"))
                //正常字体颜色-选中
                titleV.selectedColor = (Color.parseColor("#282A2E"))
                titleV.setText(titleArray[index])
                titleV.setTypeface(Typeface.DEFAULT_BOLD)
                titleV.textSize = 15f
                // Tapping title i moves the pager with id viewpager to page i; the pager is looked
                // up at click time.
                titleV.setOnClickListener(View.OnClickListener { requireView().findViewById<ViewPager>(R.id.viewpager)?.setCurrentItem(index) })
                titleView.innerPagerTitleView = titleV
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context).apply {
                    // MODE_EXACTLY gives a fixed line, 16dp by 4dp in pixels, instead of one sized
                    // to the title text.
                    this.mode = LinePagerIndicator.MODE_EXACTLY
                    this.lineWidth = ScreenUtil.dip2px(this@Fragment_MyOrder.context, 16f).toFloat()
                    this.lineHeight = ScreenUtil.dip2px(this@Fragment_MyOrder.context, 4f).toFloat()
                    this.yOffset = 0f
                    this.setColors(Color.parseColor("#FDD000"))
                }
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator)?.setNavigator(commonNavigator)
        // Forwards pager scroll and selection events to the indicator so its line and title colors
        // follow swipes.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magicIndicator), requireView().findViewById<ViewPager>(R.id.viewpager))
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_order

    companion object {
        /**
         * instance is a computed property: every read builds a new Fragment_MyOrder, not a shared
         * one.
         */
        @JvmStatic
        val instance: Fragment_MyOrder
            get() = Fragment_MyOrder()
    }

    override fun initView() {
        // Pages and indicator are set up before the toolbar calls and before the title is set.
        initFragment()
        toolbar.hideBackView()
         hideToolbar()
        setTitle("我的订单")
    }

}
