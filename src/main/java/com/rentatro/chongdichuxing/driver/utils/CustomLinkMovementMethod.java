package com.rentatro.chongdichuxing.driver.utils;

import android.text.method.LinkMovementMethod;

/**
 * Shared LinkMovementMethod that lets ClickableSpans in a TextView receive taps.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {
    private static CustomLinkMovementMethod instance;

    public static CustomLinkMovementMethod getInstance() {
        // Created on first use, then shared by every TextView that sets it.
        if (instance == null) instance = new CustomLinkMovementMethod();
        return instance;
    }
}
