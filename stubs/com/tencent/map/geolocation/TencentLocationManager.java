/*
 * Requests one fix: returns 1, 2 or 3 when the privacy flag is unset, neither location permission
 * is granted, or no provider is enabled, and otherwise asks the first enabled provider for one
 * update and returns 0.
 */
package com.tencent.map.geolocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;

/**
 * Replacement of Tencent's location SDK, built on Android's own LocationManager: one fresh fix
 * from an enabled provider.
 */
public class TencentLocationManager {

    public static final int ERROR_NO_PRIVACY_AGREEMENT = 1;
    public static final int ERROR_NO_PERMISSION = 2;
    public static final int ERROR_NO_PROVIDER = 3;

    private static boolean userAgreePrivacy;
    private static TencentLocationManager instance;

    private final Context context;

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        if (!userAgreePrivacy) {
            return ERROR_NO_PRIVACY_AGREEMENT;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return ERROR_NO_PERMISSION;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.isEmpty()) {
            return ERROR_NO_PROVIDER;
        }
        locationManager.requestSingleUpdate(providers.get(0), new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new TencentLocation(location), 0, "");
            }
        }, looper);
        return 0;
    }
}
