package com.tencent.map.geolocation;

import android.location.Location;

/**
 * Replacement of Tencent's location SDK, built on Android's own LocationManager: one fix.
 */
public class TencentLocation {

    private final Location location;

    TencentLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
