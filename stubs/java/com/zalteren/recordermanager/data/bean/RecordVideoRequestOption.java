package com.zalteren.recordermanager.data.bean;

/**
 * Options of a video recording request; maxDuration is in seconds.
 */
public class RecordVideoRequestOption {
    private int maxDuration;

    public int getMaxDuration() { return maxDuration; }

    public void setMaxDuration(int maxDuration) { this.maxDuration = maxDuration; }
}
