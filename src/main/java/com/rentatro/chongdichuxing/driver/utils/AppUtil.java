package com.rentatro.chongdichuxing.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppUtil {

    /**
     * Does nothing when the input service or the view is missing. Flags 0 hide the keyboard
     * however it was shown.
     */
    public static void hideSofeInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The activity's content view, a parent for popups shown over the whole screen. */
    public static View getRootView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
