/*
 * Tests ZeroMain itself. callByJson takes "Manager.method" and a JSON array of args, where blank
 * or null args count as empty. It returns the method's answer as text, or text starting with "!!"
 * for an unknown manager, an unknown method or bad JSON. The lifecycle methods run through to the
 * managers. ZLogger fills "{n}" placeholders in order and sends each level to its own engine
 * method.
 */
package com.zero.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.sy7.IZeroMain;
import com.zero.tools.ZLogger;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ZeroMainTest extends EngineTestCase {

    @Test
    public void callByJsonRunsTheManagerMethodAndAnswersFailuresWithBangs() {
        // The answer depends on whether the SDK supports the function: "showWebView" is in
        // SsjjFNSDK's list and "login" is not.
        assertEquals("true", zeroMain.callByJson("UtilsManager.isSurpportWebView", "[\"showWebView\"]"));
        assertEquals("false", zeroMain.callByJson("UtilsManager.isSurpportWebView", "[\"login\"]"));
        // Blank args arrive as an empty array.
        assertEquals("true", zeroMain.callByJson("SdkManager.isSDKEnabled", " "));
        assertEquals("true", zeroMain.callByJson("SdkManager.isSDKEnabled", null));

        String unknownManager = zeroMain.callByJson("NoManager.isSDKEnabled", "");
        String unknownMethod = zeroMain.callByJson("SdkManager.noMethod", "");
        String badJson = zeroMain.callByJson("SdkManager.isSDKEnabled", "[1,");
        for (String answer : Arrays.asList(unknownManager, unknownMethod, badJson)) {
            assertTrue(answer, answer.startsWith("!!"));
        }
        // The failure text names the method that was not found.
        assertTrue(unknownMethod.contains("noMethod"));
    }

    @Test
    public void lifecycleFansOutToEveryManagerAndEventsPassThrough() {
        IZeroMain main = zeroMain;
        main.start(new Bundle());
        main.onStart();
        main.onResume();
        // SdkManager ran its version check, UtilsManager registered its network receiver.
        assertEquals(Arrays.asList("1", "0"), engine("NCallCheckUpdateDownload"));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // One broadcast after start gives exactly one network change.
        assertEquals(1, engine("NCallNetworkChange").size());

        // The remaining lifecycle calls are checked only for running without throwing.
        main.onNewIntent(new Intent());
        main.onActivityResult(1, 0, null);
        main.onSaveInstanceState(new Bundle());
        main.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        main.onPause();
        main.onStop();
        main.onRestart();
        main.onDestroy();
        // With a null event, each of these answers the boolean passed to it here.
        assertTrue(zeroMain.dispatchKeyEvent(null, true));
        assertFalse(zeroMain.dispatchGenericMotionEvent(null, false));
        assertTrue(zeroMain.onGenericMotionEvent(null, true));
    }

    @Test
    public void zloggerFillsPlaceholdersInOrderAndSendsEachLevel() {
        ZLogger.Info("{0}-{1}-{2}", "a", null);
        ZLogger.Warning("w {0}", "{1}", "b");
        ZLogger.Error("e");
        // "{0}" becomes "a", the null argument "{1}" becomes "", and "{2}" has no argument so it
        // stays as it is.
        assertEquals(Arrays.asList("a--{2}"), engine("NCallInfo"));
        // Placeholders are filled in order, so the "{1}" put in for "{0}" is then replaced by "b",
        // giving "w b".
        assertEquals(Arrays.asList("w b"), engine("NCallWarning"));
        assertEquals(Arrays.asList("e"), engine("NCallError"));
    }
}
