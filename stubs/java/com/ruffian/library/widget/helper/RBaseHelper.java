// Small replacement of RWidgetHelper's RBaseHelper: only the members this app calls. The colour
// fills a GradientDrawable background, keeping the shape of one the view already has.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RBaseHelper {
    private final View view;
    private int backgroundColorNormal;

    public RBaseHelper(View view) {
        this.view = view;
    }

    public int getBackgroundColorNormal() {
        return backgroundColorNormal;
    }

    public void setBackgroundColorNormal(int color) {
        backgroundColorNormal = color;
        Drawable bg = view.getBackground();
        GradientDrawable d = bg instanceof GradientDrawable ? (GradientDrawable) bg.mutate() : new GradientDrawable();
        d.setColor(color);
        view.setBackground(d);
    }
}
