package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in of the Unity engine: the activity the host runs in, and a message sender that only
 * logs what it is sent under the tag "Unity".
 */
public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
