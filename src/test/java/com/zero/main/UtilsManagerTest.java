/*
 * Tests the UtilsManager calls made through ZeroMain, using Robolectric shadows of connectivity,
 * telephony, permissions and the media scanner. Answers are read from callByJson's return value,
 * from "Unity" log methods such as NCallNetworkChange, and from Lua events. Covers network status
 * codes, SIM and Wi-Fi info, the manifest version, the screen-resize event, permission requests
 * and checks, saving textures, storage paths and web views.
 */
package com.zero.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UtilsManagerTest extends EngineTestCase {

    private static final String PERMISSION = "NativeDefine.EVENT_UTILS_MANAGER_PERMISSION";

    @Test
    public void networkChangesReachTheEngineWithTheNetworkCode() {
        // start registers the network receiver; without it the broadcast below would reach
        // nothing.
        zeroMain.start(null);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // A connected Wi-Fi network reaches the engine as "3".
        assertEquals(Arrays.asList("3"), engine("NCallNetworkChange"));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // Mobile LTE answers "6", and no active network answers "1".
        assertEquals("6", zeroMain.callByJson("UtilsManager.getNetworkStatus", ""));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("1", zeroMain.callByJson("UtilsManager.getNetworkStatus", ""));

        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Operator");
        assertEquals("Operator", zeroMain.callByJson("UtilsManager.getMobileInfo", ""));
        // The Wi-Fi answer has three colon-separated parts.
        assertEquals(3, zeroMain.callByJson("UtilsManager.getWifiInfo", "").split(":").length);
    }

    @Test
    public void versionComesFromTheManifest() {
        // These numbers come from the manifest of the test build.
        assertEquals("112", zeroMain.callByJson("UtilsManager.getVersionCode", ""));
        assertEquals("1.1.2", zeroMain.callByJson("UtilsManager.getVersionName", ""));
    }

    @Test
    public void configurationChangeSendsTheWindowSize() throws Exception {
        // The copied configuration triggers a GlobalEvent.OnScreenResize event whose width equals
        // the current window width, with multiMode 0 here.
        zeroMain.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        JSONObject size = new JSONObject(lua("GlobalEvent.OnScreenResize").get(0));
        assertEquals(activity.getWindowManager().getCurrentWindowMetrics().getBounds().width(), size.getInt("width"));
        assertEquals(0, size.getInt("multiMode"));
    }

    @Test
    public void permissionRequestsAnswerThroughTheLuaEvent() throws Exception {
        zeroMain.callByJson("UtilsManager.requestCameraPermission", "");
        grant(Manifest.permission.CAMERA);
        zeroMain.callByJson("UtilsManager.requestCameraPermission", "");
        zeroMain.callByJson("UtilsManager.requestLocationPermission", "");
        // The camera request answers "false" before the grant and "true" after it; location was
        // never granted, so it answers "false". SsjjFNSDK's checkPermissions gives status 0 only
        // when every listed permission is granted.
        assertEquals(Arrays.asList("false", "true", "false"), lua(PERMISSION));
        // The third "FNSDK" line belongs to the location request, and its params show
        // needShowCustomRequestDialog=false.
        assertTrue(ShadowLog.getLogsForTag("FNSDK").get(2).msg.contains("needShowCustomRequestDialog=false"));
    }

    @Test
    public void permissionChecksNeedEveryPermissionOfTheirKind() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Coarse location alone is not enough; both coarse and fine must be granted.
        assertEquals("false", zeroMain.callByJson("UtilsManager.checkLocationPermission", ""));
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("true", zeroMain.callByJson("UtilsManager.checkLocationPermission", ""));

        // Scoped storage (SDK 35, target 34) checks the read permission.
        assertEquals("false", zeroMain.callByJson("UtilsManager.checkAlbumPermission", ""));
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("true", zeroMain.callByJson("UtilsManager.checkAlbumPermission", ""));
    }

    @Test
    public void saveTextureScansItsFolderAndPathsPointAtStorage() throws Exception {
        // The picture file is never written; the call still answers "true" and scans the file's
        // folder.
        File picture = new File(activity.getExternalFilesDir("shots"), "a.png");
        assertEquals("true", zeroMain.callByJson("UtilsManager.saveTextureToAlbum", new JSONArray(Collections.singletonList(picture.getPath())).toString()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getParent()));

        // Missing args answer "false" and also send a "false" save-finish event.
        assertEquals("false", zeroMain.callByJson("UtilsManager.saveTextureToAlbum", ""));
        assertEquals(Arrays.asList("false"), lua("NativeDefine.EVENT_UTILS_MANAGER_SAVE_FINISH"));

        assertEquals(Environment.getExternalStoragePublicDirectory("Pictures").getAbsolutePath(),
                zeroMain.callByJson("UtilsManager.getStoragePublicPath", "[\"Pictures\"]"));
        // With no args the private path is getFilesDir; with "shots" it is
        // getExternalFilesDir("shots"), the picture's folder.
        assertEquals(activity.getFilesDir().getAbsolutePath(), zeroMain.callByJson("UtilsManager.getStoragePrivatePath", ""));
        assertEquals(picture.getParent(), zeroMain.callByJson("UtilsManager.getStoragePrivatePath", "[\"shots\"]"));
    }

    @Test
    public void webViewsOpenThroughTheSdk() {
        assertEquals("true", zeroMain.callByJson("UtilsManager.showYinSiWebView", ""));
        assertEquals("true", zeroMain.callByJson("UtilsManager.showUserWebView", ""));
        // Both web views answer "true"; the second "FNSDK" line is the user page, so the "YinSi"
        // page was logged first.
        assertEquals("showWebView {webType=user}", ShadowLog.getLogsForTag("FNSDK").get(1).msg);
    }
}
