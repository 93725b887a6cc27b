package com.rentatro.chongdichuxing.driver.utils

import android.location.Location
import com.baidu.mapapi.model.LatLng
import com.rentatro.common.util.SPUtils
import java.util.Locale

/**
 * The driver's last position, as MainActivity stores it ("pos_lat"/"pos_lng"), and distances to
 * it.
 */
object LocationUtil {

    /** Same as getPosition(). */
    val position: LatLng?
        @JvmName("position") get() = getPosition()

    /** Null until a first location fix was stored. */
    fun getPosition(): LatLng? = getStrPosition(SPUtils.getString("pos_lat", ""), SPUtils.getString("pos_lng", ""))

    /** Null when either text is not a number. */
    fun getStrPosition(lat: String?, lng: String?): LatLng? {
        // A null or non-numeric text returns null at once, so no partial LatLng is made.
        val la = lat?.toDoubleOrNull() ?: return null
        val ln = lng?.toDoubleOrNull() ?: return null
        return LatLng(la, ln)
    }

    /** Straight-line distance, e.g. "850m" below a kilometre, else "12.3km". */
    fun getStrDistance(from: LatLng, to: LatLng): String {
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        val meters = result[0]
        // Below 1000 m the value is cut to whole metres, e.g. 999.9 gives "999m". From 1000 m it
        // shows one decimal, e.g. 1000 gives "1.0km". Locale.US keeps the dot as the separator.
        return if (meters < 1000) "${meters.toInt()}m" else String.format(Locale.US, "%.1fkm", meters / 1000)
    }
}
