package com.rentatro.chongdichuxing.driver.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.rentatro.chongdichuxing.driver.R;

public class DialogUtil {

    /**
     * A spinner dialog with msg in its tvProgress; cancelable also allows closing it by touching
     * outside.
     */
    public static Dialog createProgressDiaolg(Context context, String msg, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        ((TextView) dialog.findViewById(R.id.tvProgress)).setText(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
