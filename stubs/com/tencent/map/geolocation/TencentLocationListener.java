package com.tencent.map.geolocation;

/**
 * Replacement of Tencent's location SDK, built on Android's own LocationManager: told of a fix.
 */
public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
