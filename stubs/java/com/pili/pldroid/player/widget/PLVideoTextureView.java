// Stand-in for PLDroidPlayer's PLVideoTextureView (a native player engine): a FrameLayout wrapping
// Android's VideoView, only the members this app calls.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pili.pldroid.player.AVOptions;

public class PLVideoTextureView extends FrameLayout {
    /**
     * Accepted but has no effect here, since setDisplayAspectRatio is empty; in PLDroidPlayer this
     * mode makes the video fill the whole view.
     */
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    private final VideoView video;
    private View bufferingIndicator;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        video.setOnPreparedListener(mp -> {
            if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
        });
    }

    /** The engine options have no VideoView counterpart. */
    public void setAVOptions(AVOptions options) {
    }

    /** VideoView always keeps the video's aspect ratio inside the view. */
    public void setDisplayAspectRatio(int ratio) {
    }

    /** Shown from setVideoPath until the video is prepared. */
    public void setBufferingIndicator(View view) {
        if (bufferingIndicator != null) removeView(bufferingIndicator);
        bufferingIndicator = view;
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(VISIBLE);
        video.setVideoPath(path);
    }

    public void start() {
        video.start();
    }

    public void pause() {
        video.pause();
    }

    public void stopPlayback() {
        video.stopPlayback();
    }

    public boolean isPlaying() {
        return video.isPlaying();
    }
}
