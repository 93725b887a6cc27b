// Stand-in for the recorder's entry point (the camera is a device): the request opens
// RecordVideoActivity for a result.
package com.zalteren.recordermanager.feature.record;

import android.app.Activity;
import android.content.Intent;

import com.zalteren.recordermanager.data.bean.RecordVideoRequestOption;

public class RecorderManagerFactory {
    private static final RecordVideoRequest REQUEST = new RecordVideoRequest();

    public static RecordVideoRequest getRecordVideoRequest() { return REQUEST; }

    public static class RecordVideoRequest {
        public void startRecordVideo(Activity activity, int requestCode, RecordVideoRequestOption option) {
            // The option is ignored here.
            activity.startActivityForResult(new Intent(activity, RecordVideoActivity.class), requestCode);
        }
    }
}
