package com.zalteren.recordermanager.feature.record;

import android.app.Activity;
import android.content.Intent;

import com.zalteren.recordermanager.data.bean.RecordVideoRequestOption;

/**
 * Entry point of the recorder: the request opens RecordVideoActivity for a result.
 */
public class RecorderManagerFactory {
    private static final RecordVideoRequest REQUEST = new RecordVideoRequest();

    public static RecordVideoRequest getRecordVideoRequest() { return REQUEST; }

    public static class RecordVideoRequest {
        public void startRecordVideo(Activity activity, int requestCode, RecordVideoRequestOption option) {
            activity.startActivityForResult(new Intent(activity, RecordVideoActivity.class), requestCode);
        }
    }
}
