package com.ssjj.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in of the publisher's channel SDK, special functions: the store praise guide answers 1
 * when an app on the device handles this package's store page, else 0.
 */
public class SsjjFNSpecial {

    private static final SsjjFNSpecial instance = new SsjjFNSpecial();

    public static SsjjFNSpecial getInstance() {
        return instance;
    }

    public void invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
        Log.i("FNSDK", func + " " + params);
        if ("hw_api_storePraiseGuide".equals(func)) {
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            boolean shown = activity.getPackageManager().resolveActivity(store, 0) != null;
            listener.onCallback(shown ? 1 : 0, "", new SsjjFNParams());
        }
    }
}
