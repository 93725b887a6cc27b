/*
 * Shows short or long toasts on the application context; the short one shows a fixed fallback text
 * when the message is null or empty.
 */
package com.rentatro.common.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.rentatro.common.App;

public class ToastUtils {
    public static void show(String message){
        if (TextUtils.isEmpty(message)){
            message = "获取数据失败";
        }
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show();
    }
    public static void showLong(String message){
        Toast.makeText(App.instance, message, Toast.LENGTH_LONG).show();
    }
}
