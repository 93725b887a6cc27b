/*
 * Callback carrying an activity result's request code, result code and data Intent.
 */
package com.rentatro.common.callback;

import android.content.Intent;

public interface ActivityResultListener {
    void activityResult(int requestCode, int resultCode, Intent data);
}
