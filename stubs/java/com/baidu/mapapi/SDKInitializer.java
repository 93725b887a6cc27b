// Stand-in for the Baidu map SDK's initializer: only the members this app calls; nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) { }

    public static void setCoordType(CoordType type) { }
}
