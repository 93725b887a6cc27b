package com.rentatro.chongdichuxing.driver.base;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow base of the app's pickers (Pop_SelectPic, Pop_SelectPicVideo).
 */
public class BasePopwindow extends PopupWindow {

    /**
     * Width and height are pixels or a LayoutParams constant, as PopupWindow takes them.
     */
    public BasePopwindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
