/*
 * Pages through a list of media items in a ViewPager. Each image is loaded fit-center into a
 * PhotoView, and all videos play in one shared player. A video page is inflated empty;
 * instantiateItem calls selectPage, which pauses the player and, after a 50 ms delay, has setVideo
 * move the player into that page and start its URL. The host forwards lifecycle through onResume,
 * onPause and onDestroy. onDestroy also drops any pending delayed setVideo.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import cc.shinichi.library.view.photoview.PhotoView

import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.widget.PLVideoTextureView
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.MediaBean
import com.rentatro.chongdichuxing.driver.utils.glide.GlideUtil

open class AdapterPrevMedia(context: Context, viewPager: ViewPager, var banners: List<MediaBean>) : PagerAdapter() {
    protected lateinit var mLayoutInflater: LayoutInflater
    /**
     * One player instance serves every video page. A view can have only one parent, so setVideo
     * detaches the player before adding it to a new page.
     */
    lateinit var player: PLVideoTextureView
    var viewPager: ViewPager
    private val handler: Handler

    init {
        mLayoutInflater = LayoutInflater.from(context)
        player = PLVideoTextureView(context)
        player.setAVOptions(config())
        handler = Handler()
        // The inflated loading layout is shown by the player while it buffers.
        player.setBufferingIndicator(LayoutInflater.from(context).inflate(R.layout.layout_video_loading, null))
        this.viewPager = viewPager
    }

    private fun config(): AVOptions {
        return AVOptions().apply {
            setInteger("cache-buffer-duration", 500)
            setInteger("max-cache-buffer-duration", 4000)

            // 1 -> accurate seek
            setInteger("accurate-seek", 1)
        }
    }

    override fun getCount(): Int {
        return banners.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page's root view as its key, so identity comparison matches
        // a page to its view.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val bigBean = banners[position]
        val view: View
        if (bigBean.isVideo) {
            view = mLayoutInflater.inflate(R.layout.adapter_dynamic_video, container, false)
            // selectPage runs before addView below. The 50 ms delay lets the view be added to the
            // container before setVideo looks it up.
            selectPage(position)
        } else {
            view = mLayoutInflater.inflate(R.layout.adapter_dynamic_pic, container, false)
            GlideUtil.setImgByUrlFitCenter(view.findViewById<PhotoView>(R.id.iv_PicBg), bigBean.url)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun onResume() {
        player.start()
    }

    fun onPause() {
        player.pause()
    }

    fun onDestroy() {
        // Clearing pending callbacks stops a delayed setVideo from restarting playback after the
        // player is stopped.
        handler.removeCallbacksAndMessages(null)
        player.stopPlayback()
    }

    fun selectPage(position: Int) {
        if (player.isPlaying) {
            player.pause()
        }
        // Each call cancels the previous pending setVideo, so only the last selection within 50 ms
        // plays. For example, if page 1 and then page 2 are selected quickly, only page 2 starts.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            setVideo(position)
        }, 50)
    }

    fun setVideo(position: Int) {
        val bigBean = banners[position]
        // The page is fetched by the ViewPager's child index. The player is attached only when
        // that child is a LinearLayout; otherwise nothing plays.
        val item = viewPager.getChildAt(position)
        if (item is LinearLayout) {
            // Android throws if a view that already has a parent is added again, so the player is
            // first removed from its old page.
            if (player.parent != null) {
                (player.parent as ViewManager).removeView(player)
            }
            item.addView(player, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            player.setVideoPath(bigBean.url)
            player.start()
        }
    }

}
