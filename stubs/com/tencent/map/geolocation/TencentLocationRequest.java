package com.tencent.map.geolocation;

/**
 * Replacement of Tencent's location SDK, built on Android's own LocationManager: a request for
 * one fix, with no options.
 */
public class TencentLocationRequest {

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
