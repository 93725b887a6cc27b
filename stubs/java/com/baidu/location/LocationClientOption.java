// Stand-in for the Baidu location SDK's options: only the members this app calls; only
// onceLocation changes what LocationClient does.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Battery_Saving }

    private LocationMode locationMode;
    private boolean openGps, ignoreKillProcess, needLocationPoiList, needAddress;
    boolean onceLocation;

    public LocationMode getLocationMode() { return locationMode; }
    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public boolean isOpenGps() { return openGps; }
    public void setOpenGps(boolean open) { openGps = open; }
    public boolean isIgnoreKillProcess() { return ignoreKillProcess; }
    public void setIgnoreKillProcess(boolean ignore) { ignoreKillProcess = ignore; }
    public boolean isNeedLocationPoiList() { return needLocationPoiList; }
    public void setNeedLocationPoiList(boolean need) { needLocationPoiList = need; }
    public boolean isNeedAddress() { return needAddress; }
    public void setNeedAddress(boolean need) { needAddress = need; }
    public void setOnceLocation(boolean once) { onceLocation = once; }
    /**
     * From here down, the setters ignore their argument; the SDK applies the coordinate type, scan
     * interval and the rest.
     */
    public void setCoorType(String type) { }
    public void setScanSpan(int millis) { }
    public void setLocationNotify(boolean notify) { }
    public void SetIgnoreCacheException(boolean ignore) { }
    public void setWifiCacheTimeOut(int millis) { }
    public void setEnableSimulateGps(boolean enable) { }
    public void setNeedNewVersionRgc(boolean need) { }
}
