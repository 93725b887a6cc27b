/*
 * Lets an RImageView register as skin-supportable, but applySkin is empty, so a skin change leaves
 * this view exactly as it was.
 */
package com.rentatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ruffian.library.widget.RImageView;

import skin.support.widget.SkinCompatSupportable;

public class AppCompatRImage extends RImageView implements SkinCompatSupportable {

    public AppCompatRImage(Context context) {
        super(context);
    }

    public AppCompatRImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applySkin() {

    }
}
