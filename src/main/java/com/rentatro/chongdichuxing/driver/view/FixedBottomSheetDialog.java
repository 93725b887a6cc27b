/*
 * Bottom sheet dialog that, when its window exists, makes that window fill the screen. On Lollipop
 * and later it also removes the dimmed backdrop and makes the status bar translucent.
 */
package com.rentatro.chongdichuxing.driver.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class FixedBottomSheetDialog extends BottomSheetDialog {
    public FixedBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public FixedBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Window window=getWindow();

        // `getWindow` may return null, so the window is changed only when one exists.
        if (window!=null){
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                // Without `FLAG_DIM_BEHIND`, the content behind the sheet is not darkened.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // enable status bar tint
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Both dimensions are set to MATCH_PARENT so the window spans the whole screen instead
            // of wrapping its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }

}
