/*
 * Acts as a custom SmartRefreshLayout pull-down header with two image views. During the drag,
 * onMoving places one of nine still frames in image, chosen by pull percent. On ReleaseToRefresh,
 * onStateChanged swaps in animImage, which shows the same nine frames as a looping animation. The
 * header translates with the content, ignores horizontal drag and reports no finish delay.
 */
package com.rentatro.chongdichuxing.driver.view.refreshView

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.rentatro.chongdichuxing.driver.R

class AppHeadRefresh : LinearLayout, RefreshHeader {
    /**
     * This is assigned in initView, which every constructor reaches, so it is set before any
     * callback runs.
     */
    lateinit var animatorDrawable: AnimationDrawable
    /**
     * This holds the latest state from onStateChanged; the code shown only writes it.
     */
    private var mState: RefreshState? = null

    /**
     * This delegates with null attributes so initView runs exactly once whichever constructor is
     * used.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.header_anim, this)
        animatorDrawable = AnimationDrawable()
        // Each of the nine names must exist as a mipmap. A missing one makes getIdentifier return
        // 0, and getDrawable then throws Resources.NotFoundException.
        for (i in 1..9) {
            //动态获取资源文件
            val id = resources.getIdentifier(
                "refresh_state_${i}",
                "mipmap",
                context.packageName
            )
            // Each frame lasts 100 ms, so one loop of nine frames takes 900 ms.
            animatorDrawable.addFrame(resources.getDrawable(id), 100)
        }
        animatorDrawable.isOneShot = false

        val animImage = findViewById<ImageView>(R.id.animImage)
        animImage.setBackgroundDrawable(animatorDrawable)
        // The animation starts here and is never stopped in this class. The view is hidden until
        // onStateChanged reaches ReleaseToRefresh.
        animatorDrawable.start()

        findViewById<ImageView>(R.id.animImage).visibility = View.GONE
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate moves the header down together with the content instead of holding it fixed
        // behind it.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {}

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {}
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {}

    override fun onMoving(
        isDragging: Boolean, percent: Float, offset: Int, height: Int, extendHeight: Int
    ) {
        // The frame equals percent times 10, truncated, plus 1. For example, 0.45 gives 4.5, then
        // 4, then frame 5, and 0 gives frame 1. From a percent of 0.9 upward the frame is 10 or
        // more, so the image keeps the last frame it was given.
        val frame = (percent * 100 / 10).toInt() + 1
        if (frame <= 9) {
            val id = resources.getIdentifier(
                "refresh_state_${frame}",
                "mipmap",
                context.packageName
            )
            findViewById<ImageView>(R.id.image).setImageResource(id)
        }
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState
    ) {
        mState = newState
        // States not listed, such as Refreshing, leave both views as they were last set.
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                findViewById<ImageView>(R.id.image).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.animImage).visibility = View.GONE
            }
            RefreshState.ReleaseToRefresh -> {
                findViewById<ImageView>(R.id.image).visibility = View.GONE
                findViewById<ImageView>(R.id.animImage).visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Returning 0 asks the layout for no extra delay before the header closes after
        // refreshing.
        return 0
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
    }

    override fun invalidateDrawable(drawable: Drawable) {
        super.invalidateDrawable(drawable)
    }
}
