// Stand-in for the recorder's result: the recorded file, returned as the extra
// "EXTRA_record_video_result_info".
package com.zalteren.recordermanager.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordVideoResultInfo implements Parcelable {
    private final String filePath;

    public RecordVideoResultInfo(String filePath) { this.filePath = filePath; }

    public String getFilePath() { return filePath; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(filePath); }

    public static final Creator<RecordVideoResultInfo> CREATOR = new Creator<RecordVideoResultInfo>() {
        @Override
        public RecordVideoResultInfo createFromParcel(Parcel in) { return new RecordVideoResultInfo(in.readString()); }

        @Override
        public RecordVideoResultInfo[] newArray(int size) { return new RecordVideoResultInfo[size]; }
    };
}
