/*
 * Video view built on `PLVideoTextureView` that applies one fixed set of playback options on
 * creation. The one- and two-argument constructors chain to the three-argument one, so every
 * instance runs `init` once. `init` builds an `AVOptions` set for live, fast-opening playback and
 * then picks the paved-parent aspect ratio.
 */
package com.rentatro.chongdichuxing.driver.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * 视频播放器
 *
 */

public class VideoPlayer extends PLVideoTextureView {
    public VideoPlayer(Context context) {
        this(context, null);
    }



    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Runs after the super constructor, so the base view exists before options are applied.
        init();
    }

    private void init() {
        AVOptions options = new AVOptions();

        // 是否开启直播优化，1 为开启，0 为关闭。若开启，视频暂停后再次开启则是从最新的数据开始播放
        options.setInteger("live-streaming", 1);
        // 1 -> 快速打开, 0 -> 正常打开
        options.setInteger("fast-open", 1);
        // Asks the player to retry opening the stream up to five times.
        options.setInteger("open-retry-times", 5);
        // Log level value passed to the player unchanged.
        options.setInteger("log-level", 5);
        // the unit of timeout is ms
        options.setInteger("timeout", 10000);
        // Maximum cache buffer duration handed to the player together with the 10000 ms timeout
        // above.
        options.setInteger("max-cache-buffer-duration", 4000);
        // Options take effect only once set on the view, so every value is put on `options` before
        // this call.
        setAVOptions(options);

        // Selects the paved-parent display mode for the video within this view.
        setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);

    }

    /**
     * Codec choice values 0, 1 and 2 with the names below; `init` does not set any of them.
     */
    public static final  int MEDIA_CODEC_SW_DECODE=0;
    public static final int MEDIA_CODEC_HW_DECODE=1;
    public static final int MEDIA_CODEC_AUTO=2;



}
