package com.rentatro.chongdichuxing.driver.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView of the pet picture grid; no width:height ratio is set by the app, so it measures as a
 * plain ImageView.
 */
public class RatioImageView extends AppCompatImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; without it the view cannot be declared
     * in XML.
     */
    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
