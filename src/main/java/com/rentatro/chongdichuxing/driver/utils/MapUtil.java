/*
 * Each open method builds a driving-route URI for one map app and hands it to start, which checks
 * that some activity can take it before launching. The Baidu URI keeps bd09ll coordinates as
 * given. The Gaode and Tencent URIs first pass both points through bdToGcj.
 */
package com.rentatro.chongdichuxing.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens driving navigation in a map app through its URI scheme. Coordinates are Baidu's bd09ll; a
 * start of 0,0 means "from where I am". Each call returns false when no installed app takes the
 * URI.
 */
public class MapUtil {
    /**
     * Factor used inside the small sine and cosine corrections of bdToGcj.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static boolean openBaiDuNavi(Context context, double sLat, double sLng, String sName, double dLat, double dLng, String dName) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?mode=driving&coord_type=bd09ll");
        // The origin is left out only when both values are 0; a start of 0, 114.3 still counts as
        // given.
        if (sLat != 0 || sLng != 0) uri.append("&origin=").append(point(sLat, sLng, sName));
        uri.append("&destination=").append(point(dLat, dLng, dName));
        uri.append("&src=").append(Uri.encode(context.getPackageName()));
        return start(context, uri.toString());
    }

    public static boolean openGaoDeNavi(Context context, double sLat, double sLng, String sName, double dLat, double dLng, String dName) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?dev=0&t=0&sourceApplication=")
                .append(Uri.encode(context.getPackageName()));
        // Without a start the URI carries no slat, slon or sname.
        if (sLat != 0 || sLng != 0) {
            double[] s = bdToGcj(sLat, sLng);
            uri.append("&slat=").append(s[0]).append("&slon=").append(s[1]).append("&sname=").append(Uri.encode(sName));
        }
        double[] d = bdToGcj(dLat, dLng);
        uri.append("&dlat=").append(d[0]).append("&dlon=").append(d[1]).append("&dname=").append(Uri.encode(dName));
        return start(context, uri.toString());
    }

    public static boolean openTencentMap(Context context, double sLat, double sLng, String sName, double dLat, double dLng, String dName) {
        StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive");
        if (sLat != 0 || sLng != 0) {
            double[] s = bdToGcj(sLat, sLng);
            uri.append("&from=").append(Uri.encode(sName)).append("&fromcoord=").append(s[0]).append(',').append(s[1]);
        } else {
            // With no start, the literal CurrentLocation is sent in place of coordinates.
            uri.append("&fromcoord=CurrentLocation");
        }
        double[] d = bdToGcj(dLat, dLng);
        uri.append("&to=").append(Uri.encode(dName)).append("&tocoord=").append(d[0]).append(',').append(d[1]);
        uri.append("&referer=").append(Uri.encode(context.getPackageName()));
        return start(context, uri.toString());
    }

    private static String point(double lat, double lng, String name) {
        String latlng = "latlng:" + lat + "," + lng;
        // The whole point is encoded, separators included; a null or empty name sends only
        // latlng:lat,lng.
        return Uri.encode(name == null || name.isEmpty() ? latlng : latlng + "|name:" + name);
    }

    /** Baidu bd09ll to the gcj02 coordinates Gaode and Tencent take: {lat, lng}. */
    private static double[] bdToGcj(double lat, double lng) {
        // Removes the fixed offset, then rebuilds the point from its distance z and angle theta,
        // each nudged by a small correction.
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // The order is {lat, lng}: sine gives the latitude and cosine the longitude, matching the
        // s[0], s[1] and d[0], d[1] reads above.
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    private static boolean start(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Nothing resolves when no app handles that scheme; then nothing launches and false is
        // returned.
        if (intent.resolveActivity(context.getPackageManager()) == null) return false;
        // Needed when context is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
