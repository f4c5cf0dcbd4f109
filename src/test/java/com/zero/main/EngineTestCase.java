/*
 * Base for the Robolectric tests of ZeroMain. Before each test it builds a fresh activity, stores
 * it in UnityPlayer.currentActivity and creates a new, unstarted ZeroMain, so a subclass calls
 * start only when it needs to. engine reads back, in order, the texts logged under the "Unity" tag
 * for one engine method. lua unwraps the JSON of NCallLuaEvent messages for one event name. After
 * each test it clears the fnsdk.fnptag property.
 */
package com.zero.main;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Unity host: one activity, one ZeroMain, and what reached the engine read back from
 * the "Unity" log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTestCase {

    protected Activity activity;
    protected ZeroMain zeroMain;

    @Before
    public void setUpHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helpers read the activity from this static, so it must point at this test's
        // activity.
        UnityPlayer.currentActivity = activity;
        zeroMain = new ZeroMain();
    }

    @After
    public void clearChannelTag() {
        // System properties live for the whole JVM; without this, a tag set by one SdkManagerTest
        // test would reach every later test through FNInfo.getRawFNPTag.
        System.clearProperty("fnsdk.fnptag");
    }

    protected void grant(String... permissions) {
        // Later permission checks against this application, such as checkSelfPermission on the
        // activity, see these as granted.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    protected static void idle() {
        // Runs everything queued on the main looper, such as runOnUiThread bodies and delivered
        // broadcasts, before the test asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The texts sent to the engine's method, in order. */
    protected static List<String> engine(String method) {
        List<String> texts = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Each message is read as "object method text"; the limit of 3 keeps spaces inside the
            // text, so "ZeroMain NCallInfo a b" gives the method "NCallInfo" and the text "a b".
            String[] parts = item.msg.split(" ", 3);
            if (parts[1].equals(method)) {
                texts.add(parts[2]);
            }
        }
        return texts;
    }

    /** The texts of the Lua events of that name, in order. */
    protected static List<String> lua(String eventName) throws JSONException {
        List<String> texts = new ArrayList<String>();
        for (String message : engine("NCallLuaEvent")) {
            // Each message is the {"eventName":...,"text":...} object built by
            // UnityUtils.SendLuaEvent.
            JSONObject event = new JSONObject(message);
            if (event.getString("eventName").equals(eventName)) {
                texts.add(event.getString("text"));
            }
        }
        return texts;
    }

    protected static void clearEngine() {
        // This clears the logs of every tag, including "FNSDK", so later assertions see only new
        // lines.
        ShadowLog.clear();
    }
}
