// Small replacement of MagicIndicator's IPagerIndicator: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Gives the row holding the title views, whose bounds place the indicator. */
    void onPositionDataProvide(ViewGroup titles);
}
