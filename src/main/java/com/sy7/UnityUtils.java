package com.sy7;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends answers that come later to the engine, all to one GameObject.
 */
public class UnityUtils {

    public static final String GAME_OBJECT = "ZeroMain";

    /**
     * Hands text to the engine's method on GAME_OBJECT.
     */
    public static void call(String method, String text) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, text);
    }

    /**
     * Hands one Lua event to the engine as {"eventName":...,"text":...} through NCallLuaEvent.
     */
    public static void SendLuaEvent(String eventName, String text) {
        JSONObject event = new JSONObject();
        try {
            event.put("eventName", eventName);
            event.put("text", text);
        } catch (JSONException e) {
            // put only throws for a null key or a non-finite number, neither of which is given.
        }
        call("NCallLuaEvent", event.toString());
    }
}
