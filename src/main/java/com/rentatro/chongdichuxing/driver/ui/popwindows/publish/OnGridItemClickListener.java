/*
 * Callback for a grid item click, carrying a deleteView boolean flag.
 */
package com.rentatro.chongdichuxing.driver.ui.popwindows.publish;

public interface OnGridItemClickListener {
    void onGridItemClick(boolean deleteView);
}
