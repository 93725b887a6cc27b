/*
 * Starts activities from any context, and always adds the new-task flag. The target is either a
 * given activity class or ModuleActivity with a route string placed in the extras under "path".
 * goDetail builds the order extras, picks the route from the order status and hands off to
 * goModule.
 */
package com.rentatro.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rentatro.common.base.ModuleActivity;

public class Go2Utils {
    public Go2Utils() {
    }

    /**
     * 路由
     *
     * @param context
     * @param cls
     */
    public static void go( Context context,  Class cls) {
        Intent intent = new Intent(context,cls);
        // Starting an activity from a non-activity context, such as the application, requires the
        // new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goFirst( Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void go( Context context, Class clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens cls with CLEAR_TOP and NEW_TASK; isOne is not read.
     */
    public static void go(Context context, Class cls, Bundle bundle, boolean isOne) {
        Intent intent = new Intent(context,cls);
        // If the target already runs in the task, CLEAR_TOP finishes the activities above it;
        // addFlags then keeps this flag alongside NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void goModule(Context context, String module) {
        Bundle bundle = new Bundle();
        bundle.putString("path", module);
        Intent intent = new Intent(context, ModuleActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goModule(Context context, String module, Bundle bundle) {
        // Writes into the caller's bundle, so any existing "path" entry is overwritten.
        bundle.putString("path", module);
        Intent intent = new Intent(context, ModuleActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 订单详情页跳转
     *
     * @param context
     * @param orderStatus
     * @param orderId
     */
    public static void goDetail(Context context, String orderStatus, String orderId, String enterMessage) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("EnterMessage", enterMessage);
        // TextUtils.equals accepts null, so only status "0" opens the accept page, and a null or
        // any other status opens the detail view.
        if (TextUtils.equals(orderStatus, "0")) {
            goModule(context, "/order/Accept", bundle);
        } else {
            goModule(context, "/order/OrderViewDetail", bundle);
        }
    }
}
