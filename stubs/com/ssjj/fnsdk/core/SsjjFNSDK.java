/*
 * Answers invoke calls by name, reporting each download through the one listener stored by
 * setCallbackDownloadState, so that call must come first or reports are dropped. startDownload
 * copies the file on the calling thread and reports state 1 before copying and 3 after, or status
 * 1 with the id on an exception; toggleDownload repeats the finished file's size with the
 * requested state. Progress is curSize*100/totalSize, so 512 of 2048 bytes gives 25.
 */
package com.ssjj.fnsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the publisher's channel SDK. It has no update or web server and posts no
 * notification: the update check answers "no update", checkPermissions checks the activity's
 * permissions, and package downloads really copy their URL into the app's external files.
 */
public class SsjjFNSDK {

    private static final SsjjFNSDK instance = new SsjjFNSDK();

    private static final List<String> FUNCS = Arrays.asList("checkUpdate", "checkPermissions",
            "setCallbackDownloadState", "startDownload", "toggleDownload", "cancelNotification", "bandWidthLimit",
            "showWebView", "showWebView_webType_yinsi", "showWebView_webType_user");

    private SsjjFNListener downloadListener;
    private final Map<String, File> downloads = new HashMap<String, File>();

    public static SsjjFNSDK getInstance() {
        return instance;
    }

    public boolean isSurportFunc(String func) {
        return FUNCS.contains(func);
    }

    public void exit(SsjjFNExitListener listener) {
        Log.i("FNSDK", "exit");
        listener.onCompleted();
    }

    public void invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
        Log.i("FNSDK", func + " " + params);
        if ("checkUpdate".equals(func)) {
            listener.onCallback(1, "no update", new SsjjFNParams());
        } else if ("checkPermissions".equals(func)) {
            StringBuilder missing = new StringBuilder();
            for (String permission : params.get("permissions").split("\\|")) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.append(missing.length() > 0 ? "|" : "").append(permission);
                }
            }
            listener.onCallback(missing.length() == 0 ? 0 : 1, missing.toString(), new SsjjFNParams());
        } else if ("setCallbackDownloadState".equals(func)) {
            downloadListener = listener;
        } else if ("startDownload".equals(func)) {
            startDownload(activity, params);
        } else if ("toggleDownload".equals(func)) {
            String id = params.get("id");
            File file = downloads.get(id);
            long size = file == null ? 0 : file.length();
            reportDownload(activity, id, params.get("downloadState"), file, size, size);
        }
    }

    private void startDownload(Activity activity, SsjjFNParams params) {
        String id = params.get("id");
        try {
            File file = new File(activity.getExternalFilesDir(params.get("saveSubDir")), params.get("saveName"));
            URLConnection connection = new URL(params.get("downloadUrl")).openConnection();
            reportDownload(activity, id, "1", file, 0, connection.getContentLengthLong());
            long written = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) > 0; written += n) {
                    out.write(buffer, 0, n);
                }
            }
            downloads.put(id, file);
            reportDownload(activity, id, "3", file, written, written);
        } catch (Exception e) {
            SsjjFNParams failed = new SsjjFNParams();
            failed.put("id", id);
            notifyDownload(1, e.getMessage(), failed);
        }
    }

    private void reportDownload(Activity activity, String id, String state, File file, long curSize, long totalSize) {
        SsjjFNParams params = new SsjjFNParams();
        params.put("id", id);
        params.put("downloadState", state);
        params.put("curSize", String.valueOf(curSize));
        params.put("totalSize", String.valueOf(totalSize));
        params.put("progress", String.valueOf(totalSize > 0 ? curSize * 100 / totalSize : 0));
        params.put("filePath", file == null ? "" : file.getParent());
        params.put("networkState", String.valueOf(networkState(activity)));
        notifyDownload(0, "", params);
    }

    /** Tells the listener kept by setCallbackDownloadState, when there is one. */
    private void notifyDownload(int status, String msg, SsjjFNParams params) {
        if (downloadListener != null) {
            downloadListener.onCallback(status, msg, params);
        }
    }

    /** 3 Wi-Fi, 2 another network, 1 none. */
    private static int networkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 3 : 2;
    }
}
