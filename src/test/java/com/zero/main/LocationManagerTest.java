/*
 * Checks that LocationManager.getLocation answers through a Lua event rather than its return
 * value. Without location permissions the first event carries code 1 and an error text. Once both
 * permissions are granted, a simulated GPS fix, delivered by idling the looper, gives code 0 with
 * the coordinates to six decimals.
 */
package com.zero.main;

import android.Manifest;
import android.content.Context;
import android.location.Location;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocationManagerTest extends EngineTestCase {

    private static final String LOCATION = "NativeDefine.EVENT_LOCATION_MANAGER_GET_LOCATION";

    @Test
    public void getLocationSendsTheFixOrTheRequestError() throws Exception {
        // The call returns "" and the result arrives later as a Lua event.
        assertEquals("", zeroMain.callByJson("LocationManager.getLocation", ""));
        assertEquals(Arrays.asList("{\"code\":1,\"error\":\"2-request location error\"}"), lua(LOCATION));

        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Locale locale = Locale.getDefault();
        // A locale with decimal commas still gives "lat,lng" with decimal points.
        Locale.setDefault(Locale.GERMANY);
        try {
            zeroMain.callByJson("LocationManager.getLocation", "");
            Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
            fix.setLatitude(12.5);
            fix.setLongitude(-3.25);
            // The fix goes to the listener that getLocation registered; idle then runs the
            // delivery.
            shadowOf((android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            idle();
        } finally {
            // The default locale is restored so later tests do not inherit decimal commas.
            Locale.setDefault(locale);
        }
        // Index 1 skips the permission error from the first call; 12.5 and -3.25 print as
        // "12.500000" and "-3.250000".
        assertEquals("{\"code\":0,\"location\":\"12.500000,-3.250000\"}", lua(LOCATION).get(1));
    }
}
