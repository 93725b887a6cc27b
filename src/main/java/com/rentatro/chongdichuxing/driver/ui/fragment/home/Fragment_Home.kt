/*
 * Builds a two-page order screen: initView sets the title, sets up a MagicIndicator navigator,
 * then fills a ViewPager with a Fragment_OrderCompeteItem page and a Fragment_OrderItem page for
 * Order_Hall. A tab layout stays in step with the pager both ways: selecting a tab moves the
 * pager, and each page change sets the current tab. The indicator follows the same pager through
 * ViewPagerHelper.bind and through click handlers on its titles, so the pager's current position
 * is the state all three widgets share. initView needs the layout from getLayoutId already
 * inflated, since it reaches views through synthetic properties and requireView.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.home

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.ui.fragment.mine.order.Fragment_OrderCompeteItem
import com.rentatro.chongdichuxing.driver.ui.fragment.mine.order.Fragment_OrderItem
import com.rentatro.chongdichuxing.driver.utils.ScreenUtil
import com.rentatro.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_home.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class Fragment_Home : BaseFragment() {


    /**
     * Indicator titles, one per page; its size sets the indicator's tab count, so it must keep the
     * same length and order as fragments.
     */
    protected var titleArray: Array<String> = arrayOf("报价大厅", "抢单大厅")

    protected lateinit var fragments: ArrayList<Fragment>

    override fun initView() {
        setTitle("订单大厅")
        initMagicIndicator()
        // The order of adds fixes each page's position: 0 is the competing-item page and 1 the
        // Order_Hall list, matching titleArray and the tab data.
        fragments = ArrayList()
        fragments.add(Fragment_OrderCompeteItem.getInstance())
        fragments.add(Fragment_OrderItem.getInstance(Fragment_OrderItem.Order_Hall))

        // Only the visible page is resumed; getItem hands back the prebuilt instances from
        // fragments rather than creating new ones.
        val adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }

        viewPager.setAdapter(adapter)
        // With two pages, a limit of 2 keeps both attached, so switching never destroys and
        // rebuilds either page.
        viewPager.setOffscreenPageLimit(2)
        toolbar.hideBackView()
        // These labels must match titleArray in count and order, because the tab layout and the
        // pager share positions.
        tablayout.setTabData(arrayOf("报价大厅", "抢单大厅"))
        tablayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Only moves the pager; the page-change listener below then calls setCurrentTab
                // with the same position.
                viewPager.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {

            }

        })


        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Keeps the tab layout in step when the user swipes between pages.
                tablayout.setCurrentTab(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * Creates a navigator with one title per titleArray entry and a fixed-size line indicator,
     * then binds it to viewPager; initView calls it before the pager gets its adapter.
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleArray.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Each title is a badge wrapper around a color-transition text view, which moves
                // between normalColor and selectedColor as pages change.
                val titleView = BadgePagerTitleView(context)
                val titleV = ColorTransitionPagerTitleView(context)
                //正常字体颜色-未选中
                titleV.normalColor = (Color.parseColor("#333331"))
                //正常字体颜色-选中
                titleV.selectedColor = (Color.parseColor("#282A2E"))
                titleV.setText(titleArray[index])
                titleV.setTypeface(Typeface.DEFAULT_BOLD)
                titleV.textSize = 15f
                // The click captures index, so tapping title 1 calls setCurrentItem(1); the pager
                // is looked up at click time through requireView.
                titleV.setOnClickListener(View.OnClickListener { requireView().findViewById<ViewPager>(R.id.viewPager)?.setCurrentItem(index) })
                titleView.innerPagerTitleView = titleV
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context).apply {
                    this.mode = LinePagerIndicator.MODE_EXACTLY
                    this.lineWidth = ScreenUtil.dip2px(this@Fragment_Home.context, 16f).toFloat()
                    this.lineHeight = ScreenUtil.dip2px(this@Fragment_Home.context, 4f).toFloat()
                    this.yOffset = 0f
                    this.setColors(Color.parseColor("#FDD000"))
                }
                return indicator
            }
        }
        magicIndicator?.navigator = commonNavigator
        // Forwards the pager's scroll and selection callbacks to the indicator so its line follows
        // swipes.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magicIndicator), requireView().findViewById<ViewPager>(R.id.viewPager))
    }

    /**
     * Layout for this fragment; initView and initMagicIndicator look up viewPager, magicIndicator,
     * tablayout and toolbar in it.
     */
    override fun getLayoutId(): Int = R.layout.fragment_home


}
