// Small replacement of Acp's transparent request Activity: asks for the permissions it is given
// and reports the result to the pending AcpListener.
package com.mylhyl.acp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class AcpActivity extends Activity {
    static final String EXTRA = "permissions";
    static AcpListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA), 1);
    }

    /**
     * Reports straight to the listener; no rationale or go-to-settings dialog is shown, unlike
     * Acp.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String[] asked = getIntent().getStringArrayExtra(EXTRA);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(asked[i]);
        }
        AcpListener l = listener;
        listener = null;
        finish();
        if (l == null) return;
        if (denied.isEmpty()) l.onGranted();
        else l.onDenied(denied);
    }
}
