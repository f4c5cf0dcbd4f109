/*
 * Connects the Unity/Lua side to Android device services: network type, wifi and carrier info, app
 * version, screen size after configuration changes, runtime permissions, album refresh, storage
 * paths and SDK web views. Each public String method takes a JSONArray of arguments and returns
 * its result as a string right away. Permission requests, media scans and resize notices report
 * back later through UnityUtils.SendLuaEvent. start registers the connectivity receiver that
 * onDestroy unregisters, so start must run first; that receiver pushes getNetworkStatus to Unity
 * on each connectivity broadcast. Android access goes through UnityPlayer.currentActivity.
 */
package com.zero.manager.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.ssjj.fnsdk.core.SsjjFNListener;
import com.ssjj.fnsdk.core.SsjjFNParams;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.sy7.ActivityUtils;
import com.sy7.UnityUtils;
import com.unity3d.player.UnityPlayer;
import com.zero.define.ConstData;
import com.zero.main.BaseManager;
import com.zero.tools.ZLogger;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsManager extends BaseManager {

    /**
     * Receiver shared by start and onDestroy; the same instance must be registered and
     * unregistered. Any exception from the Unity call is swallowed so it never escapes onReceive
     * on the main thread.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                try {
                    // Passing null is fine because getNetworkStatus reads nothing from its array.
                    UnityUtils.call("NCallNetworkChange", getNetworkStatus(null));
                } catch (Exception e) {
                    
                }
            }
        }
    };

    @Override
    public void start(Bundle bundle) {
        initNetworkReceiver();
    }

    private void initNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the current activity, so it receives broadcasts only while that activity's
        // registration lasts; Android throws IllegalArgumentException from unregisterReceiver if
        // this step never ran.
        UnityPlayer.currentActivity.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        UnityPlayer.currentActivity.unregisterReceiver(mReceiver);
    }

    /**
    * 获取wifi信息
    */
    public  String getWifiInfo(JSONArray array) throws JSONException{

        // Result is "SSID:linkSpeed:rssi", joined with colons, e.g. "\"home\":72:-55"; the SSID is
        // passed on exactly as WifiInfo reports it.
        WifiManager wifiManager = (WifiManager)UnityPlayer.currentActivity.getSystemService(UnityPlayer.currentActivity.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getSSID() + ":" + wifiInfo.getLinkSpeed() + ":" + wifiInfo.getRssi();
    }

    /**
    * 获取运营商信息
    */
    public String getMobileInfo(JSONArray array) throws JSONException{

        return ActivityUtils.getMno();
    }

    /**
    * 获取网络类型
    */
    public String getNetworkStatus(JSONArray array) throws JSONException{

        ConnectivityManager connectMgr = (ConnectivityManager)UnityPlayer.currentActivity.getSystemService(UnityPlayer.currentActivity.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        // NETWORK_NO_NETWORK ("1") is kept when there is no active or available network, or it is
        // neither mobile nor wifi. Codes: 3 wifi, 4, 5 and 6 the mobile groups.
        String retState = ConstData.NETWORK_NO_NETWORK;
        //未知网络
        if (info != null && info.isAvailable()) {
            // Any other connection type, such as ethernet, keeps the no-network code.
            if(info.getType() == ConnectivityManager.TYPE_MOBILE)     // mobile net
            {
                // Preset to the raw subtype number, so a mobile subtype missing from the switch
                // returns that decimal code rather than a group code.
                retState  = "" + info.getSubtype();
                switch(info.getSubtype()){
                    // IDEN falls through into the 2G group.
                    case TelephonyManager.NETWORK_TYPE_GPRS:                    //2G
                    case TelephonyManager.NETWORK_TYPE_EDGE:                    //2G
                    case TelephonyManager.NETWORK_TYPE_CDMA:                    //2G
                    case TelephonyManager.NETWORK_TYPE_1xRTT:                   //2G
                    case TelephonyManager.NETWORK_TYPE_IDEN:                    //不需要
                        retState = ConstData.NETWORK_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:                  //3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:                  //3G
                    case TelephonyManager.NETWORK_TYPE_UMTS:                    //3G
                    case TelephonyManager.NETWORK_TYPE_HSDPA:                   //3G
                    case TelephonyManager.NETWORK_TYPE_HSPA:                    //3G
                    case TelephonyManager.NETWORK_TYPE_EHRPD:                   //3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:                  //3G
                    case TelephonyManager.NETWORK_TYPE_HSPAP:                   //3G
                    case TelephonyManager.NETWORK_TYPE_HSUPA:                   //3G
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:                //3G
                        retState = ConstData.NETWORK_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        retState = ConstData.NETWORK_4G;              //4G
                        break;
                }
            }
            else if(info.getType() == ConnectivityManager.TYPE_WIFI)        //wifi
            {
                retState = ConstData.NETWORK_WIFI;
            }
        }
        return retState;
    }

    /**
    * 获取版本号（versionCode）
    */
    public String getVersionCode(JSONArray array) throws JSONException{

        return ActivityUtils.getVersionCode();
    }

    /**
    * 获取版本号名称（versionName）
    */
    public String getVersionName(JSONArray array) throws JSONException{

        return ActivityUtils.getVersionName();
    }

    /**
     * 设备切换屏幕方向
     */
    @Override
    @TargetApi(Build.VERSION_CODES.R)
    public void onConfigurationChanged(Configuration newConfig) {
        // Below API 17 nothing is sent. HarmonyOS is checked first because its path uses display
        // metrics and works below API 30; on other systems only API 30+ sends a resize event.
        // isHarmony repeats its class lookup and package query on every configuration change.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if(isHarmony(UnityPlayer.currentActivity)) {
                GetHarmonyScreenSizeChanged();
            } else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    GetScreenSizeChanged();
                }
            }
        }
    }

    /*
    Android11以上
    * */
    @TargetApi(Build.VERSION_CODES.R)
    private void GetScreenSizeChanged() {
        try {
            final WindowMetrics metrics = UnityPlayer.currentActivity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = metrics.getBounds();
            // In multi-window mode the navigation bar and cutout insets are subtracted even when
            // hidden, e.g. bounds 1080x2400 with top 80 and bottom 120 give 1080x2200 and
            // multiMode 1; otherwise the raw bounds are sent with multiMode 0.
            if(UnityPlayer.currentActivity.isInMultiWindowMode()) {
                Insets insets = metrics.getWindowInsets()
                        .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()
                                | WindowInsets.Type.displayCutout());
                int insetsWidth = insets.right + insets.left;
                int insetsHeight = insets.top + insets.bottom;
                Size size = new Size(bounds.width() - insetsWidth, bounds.height() - insetsHeight);
                JSONObject obj = new JSONObject();
                obj.put("width", size.getWidth());
                obj.put("height", size.getHeight());
                obj.put("multiMode", 1);
                UnityUtils.SendLuaEvent("GlobalEvent.OnScreenResize", obj.toString());

            } else {
                JSONObject obj = new JSONObject();
                obj.put("width", bounds.width());
                obj.put("height", bounds.height());
                obj.put("multiMode", 0);
                UnityUtils.SendLuaEvent("GlobalEvent.OnScreenResize", obj.toString());
            }
        } catch(Exception e) {

        }
    }

    /*
    华为鸿蒙系统
    * */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void GetHarmonyScreenSizeChanged() {
        try {
            WindowManager wm = (WindowManager) UnityPlayer.currentActivity.getSystemService(UnityPlayer.currentActivity.WINDOW_SERVICE);
            // sW/sH are the app-usable display size, while getRealMetrics gives the full physical
            // size; the comparison below decides between them.
            int sW = wm.getDefaultDisplay().getWidth();
            int sH = wm.getDefaultDisplay().getHeight();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
            int dW = dm.widthPixels;
            int dH = dm.heightPixels;
            JSONObject obj = new JSONObject();

            // Within 90% of the real size in the same orientation counts as full screen, e.g. real
            // 1080x2340 and usable 1080x2200: 1080 > 972 and 2200 > 2106, so 1080x2340 is sent
            // with multiMode 0.
            if(sW > dW * 0.9f && sH > dH * 0.9f) {
                obj.put("width", dW);
                obj.put("height", dH);
                obj.put("multiMode", 0);

            } else if(sW > dH * 0.9f && sH > dW * 0.9f) {
                obj.put("width", dH);
                obj.put("height", dW);
                obj.put("multiMode", 0);

            } else {
                // Neither test passed, e.g. usable 1080x1100 against real 1080x2340, so the window
                // is treated as split and its own size is sent with multiMode 1.
                obj.put("width", sW);
                obj.put("height", sH);
                obj.put("multiMode", 1);
            }

            UnityUtils.SendLuaEvent("GlobalEvent.OnScreenResize", obj.toString());
        } catch(Exception e) {

        }
    }

    /**
     * True only when the ohos ability class loads and the system-manager activity resolves; a
     * ClassNotFoundException or any other Throwable leaves the result false.
     */
    public static boolean isHarmony(Context context) {
        boolean isHarmony = false;
        try {
            Class.forName("ohos.aafwk.ability.Ability");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage("com.huawei.systemmanager");
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.puremode.PureModeActivity"));
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                isHarmony = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isHarmony;
    }

    public String requestLocationPermission(JSONArray array) throws JSONException
    {
        // Permissions are joined with '|' into one string for the SDK; location is the only
        // request made with the custom dialog turned off.
        checkPermissions("android.permission.ACCESS_COARSE_LOCATION|android.permission.ACCESS_FINE_LOCATION", false);
        // Returns at once; the grant result arrives later as the permission Lua event.
        return "";
    }

    public String checkLocationPermission(JSONArray array) throws JSONException
    {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        // Both permissions must be granted; fine location is checked only when coarse is granted,
        // so a coarse denial gives "false" directly.
        int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if(hasPermission == PackageManager.PERMISSION_GRANTED)
        {
            hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        }

        return hasPermission == PackageManager.PERMISSION_GRANTED ? "true" : "false";
    }

    public String requestCameraPermission(JSONArray array) throws JSONException
    {
        checkPermissions("android.permission.CAMERA");
        return "";
    }

    public String checkAlbumPermission(JSONArray array) throws JSONException
    {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        int hasPermission;
        // Under scoped storage only read access is checked; in legacy mode write access is
        // required.
        if(isOpenScopeStorage(context))
        {
            hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        else
        {
            hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        return hasPermission == PackageManager.PERMISSION_GRANTED ? "true" : "false";
    }

    public static boolean isOpenScopeStorage(Context context) {
        // The short-circuit keeps Environment.isExternalStorageLegacy, which exists only from API
        // 29, from being called on older devices; a failed target lookup (-1) also gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getTargetSdkVersion(context) >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }

    public static int getTargetSdkVersion(Context context) {
        // Stays -1 if the package lookup fails, which makes every API-level comparison against it
        // false.
        int version = -1;
        try {
            final PackageInfo info = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                version = info.applicationInfo.targetSdkVersion;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return version;
    }

    public String requestAlbumPermission(JSONArray array) throws JSONException
    {
        checkPermissions("android.permission.WRITE_EXTERNAL_STORAGE|android.permission.READ_EXTERNAL_STORAGE");
        return "";
    }

    public String requestAudioPermission(JSONArray array) throws JSONException
    {
        checkPermissions("android.permission.RECORD_AUDIO");
        return "";
    }

    private void checkPermissions(final String permissions)
    {
        checkPermissions(permissions, true);
    }

    private void checkPermissions(final String permissions, final boolean showDialog)
    {
        // Posted to the UI thread, so the calling request method returns "" before the SDK starts
        // the request.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNParams params = new SsjjFNParams();
                params.put("permissions", permissions);

                if(showDialog) {
                    params.put("needShowCustomRequestDialog","true");
                } else {
                    params.put("needShowCustomRequestDialog","false");
                }
                SsjjFNSDK.getInstance()
                .invoke(UnityPlayer.currentActivity, "checkPermissions", params, new SsjjFNListener() {
                    @Override
                    public void onCallback(int status, String msg, SsjjFNParams ssjjFNParams) {
                        // Status 0 sends "true" and any other status "false"; the event does not
                        // say which permission it answers, so callers can tell results apart only
                        // by the order of their requests.
                        if(status == 0)
                        {
                            UnityUtils.SendLuaEvent("NativeDefine.EVENT_UTILS_MANAGER_PERMISSION", "true");
                        }
                        else
                        {
                            UnityUtils.SendLuaEvent("NativeDefine.EVENT_UTILS_MANAGER_PERMISSION", "false");
                        }
                    }
                });
            }
         });
    }

    public String saveTextureToAlbum(JSONArray array) throws JSONException
    {
        try {
            // array[0] is the saved image's file path; a missing argument throws JSONException,
            // which the catch below turns into a "false" event and return value.
            String path = array.getString(0);
            File file = new File(path);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // From API 29 the parent directory is scanned and the finish event fires only when
                // the scan callback runs, after "true" has already been returned.
                MediaScannerConnection.scanFile(UnityPlayer.currentActivity.getApplicationContext(), new String[]{file.getParent()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        UnityUtils.SendLuaEvent("NativeDefine.EVENT_UTILS_MANAGER_SAVE_FINISH", "true");
                    }
                });
            } else {
                UnityPlayer.currentActivity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                UnityUtils.SendLuaEvent("NativeDefine.EVENT_UTILS_MANAGER_SAVE_FINISH", "true");
            }
            return "true";
        } catch (Exception e) {
            ZLogger.Error("图片刷新到相册失败({0})",e.getMessage());
            UnityUtils.SendLuaEvent("NativeDefine.EVENT_UTILS_MANAGER_SAVE_FINISH", "false");
            return "false";
        }
    }

    public String getStoragePublicPath(JSONArray array) throws JSONException
    {
        String path = "";
        try
        {
            // With an argument it is passed as the public directory type, such as
            // Environment.DIRECTORY_PICTURES; without one the storage root is returned. Any
            // failure is logged and "" is returned.
            if(array.length() > 0)
            {
                path = Environment.getExternalStoragePublicDirectory(array.getString(0)).getAbsolutePath();
            }
            else
            {
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        }
        catch(Exception e)
        {
            ZLogger.Error("获取公共目录失败({0})",e.getMessage());
        }
        return path;
    }

	public String getStoragePrivatePath(JSONArray array) throws JSONException
    {
        String path = "";
        try
        {
            Context context = UnityPlayer.currentActivity.getApplicationContext();
            if(array.length() > 0)
            {
                // getExternalFilesDir returns null when shared storage is unavailable; the
                // resulting NullPointerException is caught and "" is returned. Without an argument
                // the internal files directory is used, which needs no storage permission.
                path = context.getExternalFilesDir(array.getString(0)).getAbsolutePath();
            }
            else
            {
                path = context.getFilesDir().getAbsolutePath();
            }
        }
        catch(Exception e)
        {
            ZLogger.Error("获取私有目录失败({0})",e.getMessage());
        }
        return path;
    }

    public String isSurpportWebView(JSONArray array) throws JSONException
    {
        // array[0] is the feature name passed straight to the SDK support check; a missing
        // argument throws JSONException to the caller.
        String type = array.getString(0);
        if(!SsjjFNSDK.getInstance().isSurportFunc(type))
        {
            return "false";
        }
        return "true";
    }

    public String showYinSiWebView(JSONArray array) throws JSONException
    {
        // Two support checks are made: the web-type feature here, then the generic showWebView
        // feature inside showWebView; failing either returns "notSupport".
        if(!SsjjFNSDK.getInstance().isSurportFunc("showWebView_webType_yinsi"))
        {
            ZLogger.Warning("not Support showWebView_webType_yinsi");
            return "notSupport";
        }
        return showWebView("yinsi");
    }

    public String showUserWebView(JSONArray array) throws JSONException
    {
        if(!SsjjFNSDK.getInstance().isSurportFunc("showWebView_webType_user"))
        {
            ZLogger.Warning("not Support showWebView_webType_user");
            return "notSupport";
        }

        return showWebView("user");
    }

    private String showWebView(final String webType)
    {
        SsjjFNSDK sdk = SsjjFNSDK.getInstance();
        if(sdk.isSurportFunc("showWebView"))
        {
            SsjjFNParams param = new SsjjFNParams();
            param.put("webType", webType);
            // A null listener means no result comes back, so "true" only means the SDK was
            // invoked, not that the page opened.
            sdk.invoke(UnityPlayer.currentActivity, "showWebView", param, null);
        }
        else {
            return "notSupport";
        }

        return "true";
    }
}
