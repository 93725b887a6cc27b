package com.google.android.material.bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class FixedBottomSheetBehavior extends BottomSheetBehavior {

    /**
     * Package-private with the same signature as the base search, which it overrides because the
     * class sits in the base's package; the scrollable child is searched for in this order.
     */
    View findScrollingChild(View view) {
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        // For a ViewPager, only the page at the current index is searched. getChildAt uses the
        // child position, which can differ from the adapter index.
        if (view instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) view;
            View child = viewPager.getChildAt(viewPager.getCurrentItem());
            // Until the page is attached there is no scrolling child.
            if (child == null) {
                return null;
            }
            View foundChild = findScrollingChild(child);
            if (foundChild != null) {
                return foundChild;
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        // Null when nothing under this view has nested scrolling enabled.
        return null;
    }

}
