// Stand-in for the recorder's request options (the camera is a device); maxDuration is in seconds.
package com.zalteren.recordermanager.data.bean;

public class RecordVideoRequestOption {
    private int maxDuration;

    public int getMaxDuration() { return maxDuration; }

    public void setMaxDuration(int maxDuration) { this.maxDuration = maxDuration; }
}
