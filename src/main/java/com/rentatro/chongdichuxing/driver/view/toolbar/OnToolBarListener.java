/*
 * Callbacks MyToolBar fires for taps on its left text and its two right-hand targets.
 */
package com.rentatro.chongdichuxing.driver.view.toolbar;

import android.view.View;

public interface OnToolBarListener {

    void onLeftEvent(View view);

    void onRightEvent(View view, boolean isFirstRight);
}
