/*
 * Callback that receives each result BaseActivity gets in onActivityResult.
 */
package com.rentatro.chongdichuxing.driver.base;

import android.content.Intent;

public interface OnActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
