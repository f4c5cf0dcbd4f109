/*
 * Bridges a one-shot location request from the script side to the Tencent location library and
 * reports the outcome as a JSON Lua event. The library manager and its listener are created
 * together on first use and kept in static fields, so all instances share them. Results arrive
 * asynchronously: the public entry returns an empty string at once, and the answer comes later
 * through the event.
 */
package com.zero.manager.location;

import android.os.Bundle;
import android.os.Looper;

import com.sy7.UnityUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.unity3d.player.UnityPlayer;
import com.zero.main.BaseManager;
import com.zero.tools.ZLogger;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class LocationManager extends BaseManager {

    private static TencentLocationManager tlManager;
    public static TencentLocationListener tlListener;

    private static TencentLocationManager getTlManager() {
        if (tlManager == null) {
            // Privacy consent is set before the instance is obtained, and the listener is built in
            // the same block, so the listener exists whenever the manager does.
            TencentLocationManager.setUserAgreePrivacy(true);
            tlManager = TencentLocationManager.getInstance(UnityPlayer.currentActivity);
            tlListener = new TencentLocationListener() {
                @Override
                public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                    String json;
                    // Zero is success. Latitude and longitude go out with six decimals each and a
                    // decimal point in any locale, e.g. "12.500000,-3.250000".
                    if (error == 0) {
                        double lat = tencentLocation.getLatitude();
                        double lng = tencentLocation.getLongitude();
                        json = String.format(Locale.US, "{\"code\":0,\"location\":\"%f,%f\"}", lat, lng);
                    } else {
                        json = String.format("{\"code\":1,\"error\":\"%d-%s\"}", error, reason);
                    }
                    UnityUtils.SendLuaEvent("NativeDefine.EVENT_LOCATION_MANAGER_GET_LOCATION", json);
                }

                @Override
                public void onStatusUpdate(String name, int status, String desc) {
                    ZLogger.Warning("onStatusUpdate: " + name + "code :(" + status + ")reason : " + desc);
                }
            };
        }
        return tlManager;
    }

    private static void getLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // getTlManager() runs before tlListener is read as an argument, so even the first call
        // passes a built listener; delivery is on the main looper.
        int requestResult = getTlManager().requestSingleFreshLocation(request, tlListener, Looper.getMainLooper());
        // A non-zero return means the request was not accepted, so the same event gets an error
        // payload at once instead of waiting for the listener.
        if (requestResult !=0 ) {
            UnityUtils.SendLuaEvent("NativeDefine.EVENT_LOCATION_MANAGER_GET_LOCATION", String.format("{\"code\":1,\"error\":\"%d-%s\"}", requestResult, "request location error"));
        }
    }

    @Override
    public void start(Bundle params) {
    }

    public String getLocation(JSONArray params) throws JSONException {
        getLocation();
        return "";
    }
}
