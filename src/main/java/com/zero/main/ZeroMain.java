/*
 * Builds the shared manager registry from a fixed class list and routes two kinds of traffic to
 * it: reflective calls named by a string with JSON array arguments, and activity lifecycle events.
 * callByJson resolves a target and a one-argument method, invokes it and returns the result as
 * text. Each lifecycle method forwards its arguments unchanged to every registered manager, and
 * the input-event methods return the default they are given.
 */
package com.zero.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sy7.IZeroMain;
import com.zero.manager.location.LocationManager;
import com.zero.manager.sdk.SdkManager;
import com.zero.manager.utils.UtilsManager;
import com.zero.tools.ZLogger;

import java.lang.reflect.Method;

import org.json.JSONArray;

public class ZeroMain implements IZeroMain {

    /**
     * The constructor registers only these classes; one that fails to instantiate is left out, and
     * the failure is only logged.
     */
    private Class<? extends BaseManager>[] managerList = new Class[] {
        SdkManager.class,
        UtilsManager.class,
        LocationManager.class,
    };

    public ZeroMain() {
        // Clearing first makes a new ZeroMain replace earlier manager instances in the static
        // registry rather than add to them.
        BaseManager.clearAllSubManagers();
        for (Class<? extends BaseManager> clazz : managerList) {
            BaseManager.addSubManager(clazz);
        }
    }

    public String callByJson(String classMethodName, String argsJson) {
        Object object = this;
        try {
            JSONArray nParamsArray = null;
            // Null, empty or blank text becomes an empty array, so the target always receives a
            // non-null JSONArray.
            if (argsJson != null && argsJson.trim().compareTo("") != 0) {
                nParamsArray = new JSONArray(argsJson);
            }
            else {
                nParamsArray = new JSONArray();
            }

            String nCallName = classMethodName;
            // The part before the dot is a registered manager's simple class name and the part
            // after it is the method; only the first two parts are used. Without a dot, the method
            // is looked up on ZeroMain itself. For example, "SdkManager.getIsDowningApk" with "[]"
            // returns "0" or "1".
            if (nCallName.contains(".")) {
                final String[] nBuffers = nCallName.split("\\.");
                object = BaseManager.getSubManager(nBuffers[0]);
                nCallName = nBuffers[1];
            }

            // Only a method declared on the target's runtime class with exactly one JSONArray
            // parameter matches, not an inherited one; a null result, as from a void method,
            // becomes an empty string.
            Method nMethod = object.getClass().getDeclaredMethod(nCallName, JSONArray.class);
            final Object nRes = nMethod.invoke(object, nParamsArray);
            return nRes != null ? nRes.toString() : "";
        } catch (Exception e) {
            ZLogger.Error("callByJson调用异常 classMethodName={0} argsJson={1} exception={2}", classMethodName, argsJson, e.getMessage());
            // Bad JSON, an unknown manager or method, or an exception inside the target all come
            // back as text starting with "!!".
            return "!!" + e.getMessage();
        }
    }

    @Override
    public void start(Bundle params) {
        for (BaseManager baseManager : BaseManager.getAllSubManagers()) {
            baseManager.start(params);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (BaseManager baseManager : BaseManager.getAllSubManagers()) {
            baseManager.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseManager baseManager : BaseManager.getAllSubManagers()) {
            baseManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (BaseManager baseManager : BaseManager.getAllSubManagers()) {
            baseManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        for (BaseManager baseManager : BaseManager.getAllSubManagers()) {
            baseManager.onStart();
        }
    }

    @Override
    public void onRestart() {
        for (BaseManager baseManager : BaseManager.getAllSubManagers()) {
            baseManager.onRestart();
        }
    }

    @Override
    public void onResume() {
        for (BaseManager baseManager : BaseManager.getAllSubManagers()) {
            baseManager.onResume();
        }
    }

    @Override
    public void onPause() {
        for (BaseManager baseManager : BaseManager.getAllSubManagers()) {
            baseManager.onPause();
        }
    }

    @Override
    public void onStop() {
        for (BaseManager baseManager : BaseManager.getAllSubManagers()) {
            baseManager.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (BaseManager baseManager : BaseManager.getAllSubManagers()) {
            baseManager.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (BaseManager baseManager : BaseManager.getAllSubManagers()) {
            baseManager.onConfigurationChanged(newConfig);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event, boolean isBackPressed) {
        return isBackPressed;
    }

    public boolean dispatchGenericMotionEvent(MotionEvent event, boolean defaultCall) {
        return defaultCall;
    }

    public boolean onGenericMotionEvent(MotionEvent event, boolean defaultCall) {
        return defaultCall;
    }

}
