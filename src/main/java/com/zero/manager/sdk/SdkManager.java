/*
 * Drives the game's use of the SsjjFNSDK: at start it runs SDK initialisation and an app version
 * check. It also exposes string-returning methods for the reflective JSON call path covering exit,
 * package download, store rating prompts and the device country. The version check takes one of
 * two ways by channel tag: a local comparison against a fixed minimum version code with an update
 * dialog, or the SDK's own update check, whose status callback drives the flags. The isDowningApk
 * flag is sent to the Unity side each time it is set. Later results go out through Unity calls or
 * Lua events.
 */
package com.zero.manager.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ssjj.fnsdk.core.FNInfo;
import com.ssjj.fnsdk.core.SsjjFNListener;
import com.ssjj.fnsdk.core.SsjjFNParams;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.SsjjFNSpecial;
import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;
import com.sy7.ActivityUtils;
import com.sy7.UnityUtils;
import com.unity3d.player.UnityPlayer;
import com.zero.main.BaseManager;
import com.zero.tools.ZLogger;

import java.lang.reflect.Field;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager extends BaseManager {

    private boolean isInited = false; // 是否调用了SDK的init
    private boolean isCheckedVersion = false; // 是否检查完毕过版本
    private boolean isDowningApk = false; // 当前是否在下载apk
    private boolean isNeedCallLoginAfterCheckVersion = false;
    private boolean isHeXinLogin = false;
    private SsjjFNParams heXinLoginParams;

    /**
     * For the SDK update check, status 8 exits the game; 7, 1, -1 and -7 mark the check done and
     * clear the download flag; -6 and 9 run the check again; 5 and 6 set the download flag. Any
     * other status leaves the flags as they are, so the flag raised in checkAppVersion stays up.
     */
    private SsjjFNListener checkAppVersionListener = new SsjjFNListener() {
        @Override
        public void onCallback(int status, String msg, SsjjFNParams params) {
            if (status == 8) {
                exit();
            } else if (status == 7) {
                _checkAppVersionOk();
            } else if (status == 1) {
                _checkAppVersionOk();
            } else if (status == -1) {
                _checkAppVersionOk();
            } else if (status == -6) { // 再检测一遍
                checkAppVersion();
            } else if (status == 9) { // 再检测一遍
                checkAppVersion();
            } else if (status == -7) {
                _checkAppVersionOk();
            } else if (status == 5) {
                _changeIsDowningApk(true);
            } else if (status == 6) {
                _changeIsDowningApk(true);
            }
        }
    };

    @Override
    public void start(Bundle params) {
        // This is posted to the UI thread; because runOnUiThread runs an action at once when
        // already on that thread, initSDK's own post then executes immediately. An exception from
        // initSDK is shown as a toast instead of propagating.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSDKEnabled()) {
                    try {
                        initSDK(null);
                    } catch (Exception e) {
                        ActivityUtils.toast(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 初始化SDK
     */
    public String initSDK(JSONArray params) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isInited is set before the check, so an exit triggered by the check's callback
                // (status 8) goes through the SDK's exit flow.
                isInited = true;
                checkAppVersion();
            }
        });
        return "";
    }

    /**
     * SDK是否启用
     * 
     * @return 返回SDK是否启用（true 启用；false 关闭）
     * @throws JSONException
     */
    public String isSDKEnabled(JSONArray params) throws JSONException {
        // This is the string form of isSDKEnabled() for the JSON call path, which can only reach
        // methods taking a JSONArray.
        return isSDKEnabled() ? "true" : "false";
    }

    public boolean isSDKEnabled() {
        return true;
    }

    /**
     * 正在下载apk
     * 
     * @return 1表示是，0表示否
     * @throws JSONException
     */
    public String getIsDowningApk(JSONArray params) throws JSONException {
        // This reads the flag kept by _changeIsDowningApk; the update check, its callback and the
        // local update dialog all write it.
        return isDowningApk ? "1" : "0";
    }

    /**
     * 退出游戏
     */
    public void exit() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before initSDK has run, the SDK's exit flow is skipped and the app exits
                // directly; after it, the direct exit happens only once the SDK reports
                // completion.
                if (isInited) {
                    SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
                        @Override
                        public void onCompleted() {
                            ActivityUtils.simpleExit();
                        }
                    });
                } else {
                    ActivityUtils.simpleExit();
                }
            }
        });
    }

    private void checkAppVersion() {
        String channel = FNInfo.getRawFNPTag();
        // Three channel tags take the local check, with a fixed minimum version code and fixed
        // dialog text; every other tag uses the SDK check.
        if ("4399hk".equals(channel) || "4399tw".equals(channel) || "huawei_hk".equals(channel)) {
            int versionCode = 112;
            String title = "版本更新";
            String message = "發現新版本，請前往應用商店下載最新包進行更新，更新完成後請至郵箱內領取【共鳴點x500，新手訓練手冊x10，中樞幣x10000】，感謝指揮官理解與支持。";
            String positiveText = "前往更新";
            String negativeText = "取消";
            HaiWaiCheckUpdate(versionCode, title, message, positiveText, negativeText);
        } else {
            // The download flag is raised before the SDK check starts and stays raised until a
            // callback status clears it.
            _changeIsDowningApk(true);
            SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "checkUpdate", null, checkAppVersionListener);
        }
    }

    private void HaiWaiCheckUpdate(int versionCodeMin, String title, String msg, String okStr, String cancelStr) {
        String versionCodeText = ActivityUtils.getVersionCode();
        try {
            // With the minimum of 112, an installed code of 111 shows the dialog and 112 or more
            // counts as checked. Non-numeric or null text throws NumberFormatException, which the
            // catch below treats as checked.
            int versionCode = Integer.parseInt(versionCodeText);
            if (versionCode < versionCodeMin) {
                _changeIsDowningApk(true);
                // The download flag is raised while the dialog is up, and neither button lowers
                // it.
                ActivityUtils.showConfirm(title, msg, okStr, cancelStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            try {
                                // 点击按钮后保持对话框不关闭
                                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(dialog, false);

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // One tag gets a fixed store page; every other tag in this path
                                // gets a store listing built from this app's package name.
                                if ("huawei_hk".equals(FNInfo.getRawFNPTag())) {
                                    intent.setData(Uri
                                            .parse("http://appgallery.huawei.com/app/C106173983?shareFrom=appmarket"));
                                } else {
                                    intent.setData(Uri.parse("http://play.google.com/store/apps/details?id="
                                            + UnityPlayer.currentActivity.getPackageName()));
                                }
                                UnityPlayer.currentActivity.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            // Cancel closes the dialog and exits the game, so play cannot continue
                            // below the minimum version.
                            dialog.dismiss();
                            SdkManager.this.exit();
                        }
                    }
                });
            } else {
                _checkAppVersionOk();
            }
        } catch (Exception e) {
            // This is reached on a parse failure or an exception while showing the dialog; the
            // check is then treated as passed.
            _changeIsDowningApk(false);
            _checkAppVersionOk();
        }
    }

    private void _changeIsDowningApk(boolean isDowning) {
        isDowningApk = isDowning;
        try {
            // The flag is stored before the Unity call and any call failure is ignored, so the
            // local flag and the Unity side can differ after a failed call.
            UnityUtils.call("NCallCheckUpdateDownload", isDowningApk ? "1" : "0");
        } catch (Exception e) {
        }
    }

    private void _checkAppVersionOk() {
        // This is the end point of every path that counts the check as passed: it marks the
        // version checked and lowers the download flag, which is also sent to Unity.
        isCheckedVersion = true;
        _changeIsDowningApk(false);
    }

    // 设置下载BB包回调
    public String setDownloadBBPkgListener(JSONArray params) throws JSONException {
        // 失败返回字符串定义
        // "{\"id\": \" \"， \"status\":0， \"failMsg\":\"错误信息\"}";

        // 成功返回字符串定义
        // "{\"id\": \" \"， \"status\":下载状态， \"curSize\": \"该值为long类型（单位：Byte）\"， \"totalSize\":
        // \"该值为long类型（单位：Byte）\"， \"networkState\": 网络状态}";
        if (!SsjjFNSDK.getInstance().isSurportFunc("setCallbackDownloadState")) {
            // This returns "false" when the SDK lacks the function and an empty string when the
            // listener is being registered, so callers can tell the two apart.
            ZLogger.Warning("[SDKManager] SDK setCallbackDownloadState is not Surpport");
            return "false";
        } else {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Registration happens on the UI thread, possibly after this method has
                    // returned; each later download event comes back through this listener.
                    SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "setCallbackDownloadState", null,
                            new SsjjFNListener() {
                                @Override
                                public void onCallback(int status, String msg, SsjjFNParams params) {
                                    /*
                                     * 成功0
                                     */
                                    if (status == 0) {
                                        final String downloadState = params.get("downloadState");// :下载状态【1】正在下载【2】正在暂停【3】下载完成
                                        final String id = params.get("id");
                                        final String progress = params.get("progress");// :下载进度
                                        final String curSize = params.get("curSize");// :当前大小
                                        final String totalSize = params.get("totalSize");// :总大小
                                        final String filePath = params.get("filePath");// :下载文件的路径目录
                                        final String networkState = params.get("networkState");

                                        String resultFormJava = "";
                                        try {
                                            JSONObject jObj = new JSONObject();
                                            jObj.put("id", id);
                                            // Numbers are parsed here; if any field is missing or
                                            // non-numeric, the catch leaves resultFormJava empty,
                                            // and that empty string is still sent for states 1 to
                                            // 3.
                                            jObj.put("status", Integer.parseInt(downloadState));
                                            jObj.put("curSize", Long.parseLong(curSize));
                                            jObj.put("totalSize", Long.parseLong(totalSize));
                                            jObj.put("networkState", Integer.parseInt(networkState));
                                            resultFormJava = jObj.toString();
                                        } catch (Exception e) {
                                        }

                                        // States 1, 2 and 3 forward the same payload in the same
                                        // way; any other state is only logged.
                                        if ("1".equals(downloadState)) { // 下载状态【1】正在下载
                                            try {
                                                UnityUtils.call("NCallSetDownloadBBPkgState", resultFormJava);
                                            } catch (Exception e) {
                                                ZLogger.Warning(
                                                        "[SDKManager] SDK Manager NCallSetDownloadBBPkgState parms({0}) fali:{1}",
                                                        resultFormJava, e.toString());
                                            }
                                        } else if ("2".equals(downloadState)) { // 【2】正在暂停
                                            try {
                                                UnityUtils.call("NCallSetDownloadBBPkgState", resultFormJava);
                                            } catch (Exception e) {
                                                ZLogger.Warning(
                                                        "[SDKManager] SDK Manager NCallSetDownloadBBPkgState parms({0}) fail:{1}",
                                                        resultFormJava, e.toString());
                                            }
                                        } else if ("3".equals(downloadState)) { // 【3】下载完成
                                            try {
                                                UnityUtils.call("NCallSetDownloadBBPkgState", resultFormJava);
                                            } catch (Exception e) {
                                                ZLogger.Warning(
                                                        "[SDKManager] SDK Manager NCallSetDownloadBBPkgState parms({0}) fail:{1}",
                                                        resultFormJava, e.toString());
                                            }
                                        } else {
                                            ZLogger.Warning(
                                                    "[SDKManager] SDK Manager has not get right download status");
                                        }
                                    } else {
                                        // Any non-zero status is sent as status 0 with the SDK's
                                        // message; a failure while building the object drops the
                                        // report without a log.
                                        try {
                                            JSONObject jObj = new JSONObject();
                                            String id = params.get("id");
                                            jObj.put("id", id);
                                            jObj.put("status", 0);
                                            jObj.put("failMsg", msg);
                                            String resultFormJava = jObj.toString();
                                            try {
                                                UnityUtils.call("NCallSetDownloadBBPkgState", resultFormJava);
                                            } catch (Exception e) {
                                                ZLogger.Warning(
                                                        "[SDKManager] SDKManager call NCallSetDownloadBBPkgState parms({0}) fail:{1}",
                                                        resultFormJava, e.toString());
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                }
            });
        }
        return "";
    }

    // 开启下载
    public String startDownloadBBPkg(JSONArray params) throws JSONException {
        // 接口参数 id, saveSubDir, saveName, downloadUrl, isAutoPauseIfNotWifi,
        // isNeedNotification, isNeedNotiWhenFrontground,
        // notiLargeIcon, notiFailDesc, notiDownloadingTitle, notiFinishTitle,
        // notiFinishDesc, notiFailTitle, notiPauseTitle,
        // notiPauseNormalDesc, notiPauseNoWifiDesc, notiPauseNoNetworkDesc,
        // notiSpeedUnit, notiSizeUnit, clickNotiEventType
        if (!SsjjFNSDK.getInstance().isSurportFunc("startDownload")) {
            ZLogger.Warning("[SDKManager] SDK startDownload is not Surpport");
            return "false";
        } else {
            // Mapping is positional: element i of params goes under the key at index i here.
            // Elements past the twentieth are ignored and empty strings are not sent, so a key can
            // be skipped by passing "". For example, ["a", "", "x.apk"] sets only id=a and
            // saveName=x.apk.
            String[] paramsStrArray = new String[] { "id", "saveSubDir", "saveName", "downloadUrl",
                    "isAutoPauseIfNotWifi", "isNeedNotification", "isNeedNotiWhenFrontground", "notiLargeIcon",
                    "notiFailDesc", "notiDownloadingTitle", "notiFinishTitle", "notiFinishDesc", "notiFailTitle",
                    "notiPauseTitle", "notiPauseNormalDesc", "notiPauseNoWifiDesc", "notiPauseNoNetworkDesc",
                    "notiSpeedUnit", "notiSizeUnit", "clickNotiEventType",

            };
            SsjjFNParams sdkParam = new SsjjFNParams();

            for (int i = 0; i < params.length(); i++) {
                if (i < paramsStrArray.length) {
                    String key = paramsStrArray[i];
                    String value = params.getString(i);
                    if (value != null && !value.isEmpty()) {
                        sdkParam.put(key, value);
                    }
                }
            }

            // Unlike the listener registration, this invoke runs on the calling thread with no
            // listener, and the method returns an empty string whether or not the download starts.
            SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "startDownload", sdkParam, null);
        }
        return "";
    }

    // 暂停或者继续下载
    public String toggleDownloadBBPkg(JSONArray params) throws JSONException {
        if (!SsjjFNSDK.getInstance().isSurportFunc("toggleDownload")) {
            ZLogger.Warning("[SDKManager] SDK toggleDownload is not Surpport");
            return "false";
        } else {
            // This needs at least three non-null elements; otherwise getString throws
            // JSONException, which leaves this method and becomes a "!!" result in callByJson.
            String id = params.getString(0);
            String downloadState = params.getString(1);
            String isAutoPauseIfNotWifi = params.getString(2);

            SsjjFNParams sdkParam = new SsjjFNParams();
            sdkParam.put("id", id);
            sdkParam.put("downloadState", downloadState);
            sdkParam.put("isAutoPauseIfNotWifi", isAutoPauseIfNotWifi);

            SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "toggleDownload", sdkParam, null);
        }
        return "";
    }

    // 取消下载
    public String cancelDownloadNotion(JSONArray params) throws JSONException {
        if (!SsjjFNSDK.getInstance().isSurportFunc("cancelNotification")) {
            ZLogger.Warning("[SDKManager] SDK cancelNotification is not Surpport");
            return "false";
        } else {
            // Only the first element is used, and it is sent as id.
            String id = params.getString(0);
            SsjjFNParams sdkParam = new SsjjFNParams();
            sdkParam.put("id", id);
            SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "cancelNotification", sdkParam, null);
        }
        return "";
    }

    // 设置不同包体的下载限速
    public String setDownloadBandWidthLimit(JSONArray params) throws JSONException {
        if (!SsjjFNSDK.getInstance().isSurportFunc("bandWidthLimit")) {
            ZLogger.Warning("[SDKManager] SDK bandWidthLimit is not Surpport");
            return "false";
        } else {
            // This needs two elements: the id and the limit, which is passed as text under a key
            // equal to the function name.
            String id = params.getString(0);
            String limitSpeed = params.getString(1);

            SsjjFNParams sdkParam = new SsjjFNParams();
            sdkParam.put("id", id);
            sdkParam.put("bandWidthLimit", limitSpeed);
            SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "bandWidthLimit", sdkParam, null);
        }
        return "";
    }

    // 港台商店弹框
    public void HKStorePraiseGuild(JSONArray params) throws JSONException {
        // This and HWStorePraiseGuild make the identical SDK call and send the same event: "1"
        // when the callback status is 1, and "0" for any other status. Being void, the method
        // leaves callByJson to return an empty string at once.
        SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_storePraiseGuide", null,
                new SsjjFNListener() {
                    @Override
                    public void onCallback(int status, String msg, SsjjFNParams params) {
                        if (status == 1) {
                            // 展示成功
                            UnityUtils.SendLuaEvent("NativeDefine.EVENT_SDK_MANAGER_STORE_PRAISE_GUIDE", "1");
                        } else {
                            // 展示失败
                            UnityUtils.SendLuaEvent("NativeDefine.EVENT_SDK_MANAGER_STORE_PRAISE_GUIDE", "0");
                        }
                    }
                });
    }

    // 国服弹框
    public void HWStorePraiseGuild(JSONArray params) throws JSONException {
        SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_storePraiseGuide", null,
                new SsjjFNListener() {
                    @Override
                    public void onCallback(int status, String msg, SsjjFNParams params) {
                        if (status == 1) {
                            // 展示成功
                            UnityUtils.SendLuaEvent("NativeDefine.EVENT_SDK_MANAGER_STORE_PRAISE_GUIDE", "1");
                        } else {
                            // 展示失败
                            UnityUtils.SendLuaEvent("NativeDefine.EVENT_SDK_MANAGER_STORE_PRAISE_GUIDE", "0");
                        }
                    }
                });
    }

    // 查询国别
    public String getCurrentCountry(JSONArray params) {
        // This is the country code of the default locale, not of the network or SIM, and it is an
        // empty string when the locale has no country.
        return Locale.getDefault().getCountry();
    }
}
