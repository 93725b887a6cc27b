package com.rentatro.chongdichuxing.driver.utils;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;

public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 50dp at density 2.75 is 137.5 + 0.5, giving
        // 138px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the view's top padding to the status bar height, so its content clears a transparent
     * status bar; calling it again keeps the same padding.
     */
    public static void AutoSteepProssByPadding(View view) {
        view.setPadding(view.getPaddingLeft(), BarUtils.getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
