/*
 * Static helpers that act on UnityPlayer.currentActivity, reading that field on each call, so the
 * host must set it before any helper runs. The two version getters share getPackageInfo and answer
 * "" when the package cannot be found. toast may be called from any thread and hands its work to
 * the UI thread. simpleExit finishes the activity and then kills the current process. showConfirm
 * builds a dialog whose two buttons report to one listener.
 */
package com.sy7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

/**
 * Helpers acting on the host's activity, UnityPlayer.currentActivity.
 */
public class ActivityUtils {

    public static void toast(final String text) {
        // The activity is read once into a final local so the anonymous Runnable can use it.
        final Activity activity = UnityPlayer.currentActivity;
        // runOnUiThread runs the body at once on the UI thread and posts it from any other thread,
        // so callers need not be on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void simpleExit() {
        // finish is requested before the kill, so the activity is already marked as finishing when
        // the process is killed.
        UnityPlayer.currentActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getVersionCode() {
        PackageInfo info = getPackageInfo();
        // versionCode is an int, so 112 becomes "112"; a missing package gives "" rather than "0".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        Activity activity = UnityPlayer.currentActivity;
        try {
            // Flags 0 ask for no optional sections; versionCode and versionName are filled
            // regardless.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The SIM operator's name.
     */
    public static String getMno() {
        TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperatorName();
    }

    /**
     * A non-cancelable dialog with the listener on both buttons.
     */
    public static void showConfirm(String title, String message, String okText, String cancelText,
            DialogInterface.OnClickListener listener) {
        // The listener tells the buttons apart by its which argument, BUTTON_POSITIVE or
        // BUTTON_NEGATIVE; setCancelable(false) stops the back key and outside touches from
        // dismissing the dialog.
        new AlertDialog.Builder(UnityPlayer.currentActivity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, listener)
                .setNegativeButton(cancelText, listener)
                .setCancelable(false)
                .show();
    }
}
