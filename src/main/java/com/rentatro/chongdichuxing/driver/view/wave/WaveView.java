/*
 * Draws three filled wave bands whose horizontal phase follows mOffset. onSizeChanged works out
 * how many wavelengths cover the width and where the centre line sits. onDraw then draws two
 * translucent back layers at offsets derived from mOffset, plus the top layer at mOffset itself.
 * Until startAni is called, mOffset stays 0 and the waves are static. pauseAni and stopAni do
 * nothing before startAni has built the animator.
 */
package com.rentatro.chongdichuxing.driver.view.wave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.rentatro.chongdichuxing.driver.R;
import com.rentatro.chongdichuxing.driver.utils.L;
import com.rentatro.chongdichuxing.driver.utils.RandomUtil;
import com.rentatro.chongdichuxing.driver.utils.ScreenUtil;

/**
 * Three layered, scrolling quadratic waves. Every constructor ends in the three-argument one,
 * which sets up paint, path and wave height.
 */
public class WaveView extends View implements View.OnClickListener{
    private Paint mPaint;
    private Path mPath;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mCenterY;
    private int mWaveCount;
    private ValueAnimator animator; //动画
    /**
     * The current phase in px, running from 0 to mWaveLength while animated.
     */
    private int mOffset;
    private int mWaveLength = 1000; //波长

    private int mbgLayerColor = Color.parseColor("#7fffffff");
    private int mTopLayerColor = Color.parseColor("#ccffffff");


    /**
     * -1 means the attribute was absent, and the wave is then centred vertically.
     */
    protected int marginBottom = -1;
    /**
     * The wave's amplitude above and below mCenterY: 26dp in px.
     */
    private int WaveOffSet;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypedArray(context, attrs);
        WaveOffSet = ScreenUtil.dip2px(context, 26);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        // 设置绘制风格(填充并描边)
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPath = new Path();
        setOnClickListener(this);
        onClick(this);
    }

    protected void initTypedArray(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
            marginBottom = typedArray.getDimensionPixelSize(R.styleable.WaveView_wv_marginBottom, -1);
            mTopLayerColor = typedArray.getColor(R.styleable.WaveView_wv_layerColor, Color.parseColor("#ccffffff"));
            typedArray.recycle();
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mScreenHeight = h;
        mScreenWidth = w;
        // The division is integer, so with a width of 1080: 1080/1000 = 1, plus 1.5 gives 2.5,
        // which rounds to 3 waves. A width of 720 gives 0 + 1.5, which rounds to 2. Because the
        // path starts one wavelength left of 0, this always reaches past the right edge.
        mWaveCount = (int) Math.round(mScreenWidth / mWaveLength + 1.5);

        /*设置波形的Y轴中心位置*/
        if (marginBottom != -1) {
            // For example h=400, marginBottom=50 and WaveOffSet=78 give 400-50-39 = 311, so the
            // trough sits about marginBottom above the bottom.
            mCenterY = mScreenHeight - marginBottom - WaveOffSet / 2;
        } else {
            mCenterY = mScreenHeight / 2;

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Equals mWaveLength - mOffset (mOffset 250 gives 750), so this back layer drifts opposite
        // to the top one.
        DrawWave(canvas, mbgLayerColor, NegationOffset());
        // The rate is RandomUtil.getRandom(7, 8) times 0.04 and is drawn again on every frame, so
        // this layer's phase jitters around mOffset.
        DrawWave(canvas, mbgLayerColor, getOffset((float) (RandomUtil.getRandom(7, 8) * 0.04)));
        DrawWave(canvas, mTopLayerColor, mOffset);
    }

    public int NegationOffset() {

        return (int) (mWaveLength * (1 - (float) mOffset / mWaveLength));
    }


    /**
     * Adds rate to the phase as a fraction and wraps it into [0, 1). With mOffset 900 and rate
     * 0.28: 0.9+0.28 = 1.18 is 1 or more, so r = 0.28-0.1 = 0.18, giving 180.
     */
    public int getOffset(float rate) {
        float r = (float) mOffset / mWaveLength + rate;
        if (r >= 1) {
            r = rate - (1 - (float) mOffset / mWaveLength);
        } else {
            r = rate + (float) mOffset / mWaveLength;
        }
        return (int) (mWaveLength * r);
    }

    private void DrawWave(Canvas canvas, int color, int mOffset) {


        mPaint.setColor(color);
        /*将画笔移动到波形之外的左侧起点*/
        mPath.reset();
        // Starting one wavelength left of 0 lets an offset between 0 and mWaveLength slide the
        // wave a full period, so the wrap back to 0 looks seamless.
        mPath.moveTo(-mWaveLength + mOffset, mCenterY);
        for (int i = 0; i < mWaveCount; i++) {
            /*每个波长画一个波谷和一个波峰，偏离中心线的距离为WaveOffSet*/
            mPath.quadTo(-mWaveLength * 3 / 4 + i * mWaveLength + mOffset, mCenterY + WaveOffSet, -mWaveLength / 2 + mWaveLength * i + mOffset, mCenterY);
            mPath.quadTo(-mWaveLength / 4 + i * mWaveLength + mOffset, mCenterY - WaveOffSet, i * mWaveLength + mOffset, mCenterY);
        }
        // Dropping to the bottom corners and closing lets the fill cover everything below the wave
        // line.
        mPath.lineTo(mScreenWidth, mScreenHeight);
        mPath.lineTo(0, mScreenHeight);
        mPath.close();

        canvas.drawPath(mPath, mPaint);
    }

    public void startAni() {

        // The animator is built only on the first call. Later calls reuse it and call start again.
        if (animator == null) {
            // Runs linearly from 0 to mWaveLength every 5 seconds and repeats forever, moving the
            // wave at a steady one wavelength per cycle.
            animator = ValueAnimator.ofInt(0, mWaveLength);
            animator.setDuration(5000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    mOffset = (Integer) animation.getAnimatedValue();
                    // postInvalidate can be called from any thread and schedules onDraw with the
                    // new mOffset.
                    postInvalidate();
                }
            });
        }
        L.d("aaaaa", "animator.isPaused()=" + animator.isPaused() + "@animator.isRunning()" + animator.isRunning() + "@animator.isStarted()" + animator.isStarted());
        animator.start();

    }

    public void pauseAni() {
        if (animator != null) {
            L.d("aaaaa", "pause");
            // Pausing keeps the current mOffset, so the waves freeze in place.
            animator.pause();
        }
    }

    public void stopAni() {
        if (animator != null) {
            L.d("aaaaa", "cancel");
            // Cancelling stops the updates, and the last drawn offset stays on screen.
            animator.cancel();
        }

    }

    @Override
    public void onClick(View view) {
    }
}
