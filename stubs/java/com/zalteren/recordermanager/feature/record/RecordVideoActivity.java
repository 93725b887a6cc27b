// Stand-in for the recorder's record screen (the camera is a device): writes a small placeholder
// .mp4 (an MP4 header box only) to the app's Movies folder and returns it as the recording.
package com.zalteren.recordermanager.feature.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.zalteren.recordermanager.data.bean.RecordVideoResultInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordVideoActivity extends Activity {
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) dir = getCacheDir();
        dir.mkdirs();
        File video = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(MP4);
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_record_video_result_info",
                    new RecordVideoResultInfo(video.getAbsolutePath())));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
