/*
 * Shows a swipeable pager of pet media passed in the fragment arguments under "data", with a
 * position counter beside it. Page changes go to adapter.selectPage, and the fragment's pause,
 * resume and destroy callbacks are passed on to the adapter as they arrive.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment

import com.alibaba.android.arouter.facade.annotation.Route

import androidx.viewpager.widget.ViewPager

import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.MediaBean
import com.rentatro.common.base.BaseFragment

import kotlinx.android.synthetic.main.layout_prev_media.*

@Route(path = "/user/prevmedia")
class MediaPrevFragment : BaseFragment() {

    lateinit var adapter: AdapterPrevMedia

    lateinit var medias: List<MediaBean>

    override fun initView() {
        setTitle("宠物图片/视频")
        medias = (requireArguments().getSerializable("data") as List<MediaBean>)
        adapter = AdapterPrevMedia(requireContext(), viewPager, medias)
        viewPager.adapter = adapter
        // A limit equal to the item count keeps every page alive once built; ViewPager treats
        // values below 1, as for an empty list, as 1.
        viewPager.offscreenPageLimit = medias.size
        tv_count.text = "1/" + medias.size
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                adapter.selectPage(position)
                // Positions start at zero, so with 5 items selecting position 2 shows "3/5".
                tv_count.text = (position + 1).toString() + "/" + medias.size
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        adapter.onPause()
    }

    override fun onResume() {
        super.onResume()
        adapter.onResume()
    }

    override fun getLayoutId() = R.layout.layout_prev_media

}
