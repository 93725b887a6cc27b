// Stand-in for the Baidu location SDK's client (the location is a device): start() asks Android's
// LocationManager for GPS and network updates and hands each fix to the registered listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient implements LocationListener {
    private final LocationManager manager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }

    public LocationClientOption getLocOption() { return option; }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void start() {
        try {
            for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
                if (manager.getAllProviders().contains(p))
                    manager.requestLocationUpdates(p, 0, 0, this, Looper.getMainLooper());
        } catch (SecurityException ignored) {
        }
    }

    public void stop() { manager.removeUpdates(this); }

    @Override
    public void onLocationChanged(Location location) {
        if (option.onceLocation) stop();
        // Passes Android's WGS84 coordinates unchanged, where the Baidu SDK converts them to the
        // type set with setCoorType.
        BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
    }
}
