/*
 * Tests SdkManager through ZeroMain.callByJson against the SsjjFNSDK and SsjjFNSpecial classes
 * shown here, which log each invoke under the "FNSDK" tag as "func params". Answers are read back
 * from the "Unity" log: the update-download flag (FLAG), the big-package download states (STATE)
 * and Lua events. The tests cover the version check at start, the minimum-version dialog for the
 * "4399hk" tag, the statuses of the update listener, exit before and after start, a real file
 * download, the store praise guide and the country.
 */
package com.zero.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ssjj.fnsdk.core.SsjjFNListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SdkManagerTest extends EngineTestCase {

    private static final String FLAG = "NCallCheckUpdateDownload";
    private static final String STATE = "NCallSetDownloadBBPkgState";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The PackageInfo is mutable, so the code under test reads this versionCode when it asks for
     * the app's version; "com.zero" is the test app's package.
     */
    private void versionCode(int code) {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.zero").versionCode = code;
    }

    private boolean exited() {
        // Both halves of ActivityUtils.simpleExit must have happened: the activity is finishing
        // and the process kill was recorded.
        return activity.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    private boolean sdkExitFlowRan() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FNSDK")) {
            // SsjjFNSDK.exit logs exactly "exit" before it completes, so this line shows that the
            // exit went through the SDK.
            if (item.msg.equals("exit")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startChecksTheVersionThroughTheSdk() {
        zeroMain.start(null);
        // SsjjFNSDK answers checkUpdate with status 1, and the engine gets "1" and then "0" for
        // it; "null" in the log is the params that start passes.
        assertEquals(Arrays.asList("1", "0"), engine(FLAG));
        assertEquals("checkUpdate null", ShadowLog.getLogsForTag("FNSDK").get(0).msg);
        assertEquals("0", zeroMain.callByJson("SdkManager.getIsDowningApk", ""));
        assertEquals("true", zeroMain.callByJson("SdkManager.isSDKEnabled", ""));
    }

    @Test
    public void hongKongTagBelowTheMinimumVersionAsksToUpdate() {
        System.setProperty("fnsdk.fnptag", "4399hk");
        // 111 sits below the version this tag requires, while the default 112 passes in the next
        // test.
        versionCode(111);
        zeroMain.start(null);
        // Only "1" is sent, and SsjjFNSDK's checkUpdate is not reached.
        assertEquals(Arrays.asList("1"), engine(FLAG));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the store page for com.zero but leaves the dialog up and the
        // activity alive; only the negative button exits, and it does so through the SDK exit
        // flow.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.zero"), store.getData());
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(exited());
        assertTrue(sdkExitFlowRan());
    }

    @Test
    public void hongKongTagAtTheMinimumVersionPasses() {
        System.setProperty("fnsdk.fnptag", "4399hk");
        zeroMain.start(null);
        assertEquals(Arrays.asList("0"), engine(FLAG));
        assertNull(ShadowAlertDialog.getLatestDialog());
        // At the minimum version no dialog is shown and no SDK call is logged.
        assertTrue(ShadowLog.getLogsForTag("FNSDK").isEmpty());
    }

    @Test
    public void checkUpdateStatusesDriveTheDownloadFlagAndExit() throws Exception {
        zeroMain.start(null);
        // The listener is a private field of SdkManager; fetching it by reflection lets the test
        // feed statuses that the SsjjFNSDK shown here never sends.
        Field field = BaseManager.getSubManager("SdkManager").getClass().getDeclaredField("checkAppVersionListener");
        field.setAccessible(true);
        SsjjFNListener listener = (SsjjFNListener) field.get(BaseManager.getSubManager("SdkManager"));
        // The start-time messages are dropped so FLAG holds only the answers to the calls below.
        clearEngine();

        // Status 5 sets the flag to "1", which getIsDowningApk then reports.
        listener.onCallback(5, "", null);
        assertEquals("1", zeroMain.callByJson("SdkManager.getIsDowningApk", ""));
        listener.onCallback(2, "", null);
        listener.onCallback(-7, "", null);
        listener.onCallback(9, "", null);
        // Statuses 5, 2, -7 and 9 map to "1", "0", "1" and "0", and none of them finishes the
        // activity.
        assertEquals(Arrays.asList("1", "0", "1", "0"), engine(FLAG));
        assertFalse(activity.isFinishing());

        // Status 8 is the only one here that exits, and it does so through the SDK exit flow.
        listener.onCallback(8, "", null);
        assertTrue(exited());
        assertTrue(sdkExitFlowRan());
    }

    @Test
    public void exitBeforeInitSkipsTheSdk() {
        ((com.zero.manager.sdk.SdkManager) BaseManager.getSubManager("SdkManager")).exit();
        assertTrue(exited());
        assertFalse(sdkExitFlowRan());
    }

    @Test
    public void bigPackageDownloadStatesReachTheEngine() throws Exception {
        File source = folder.newFile("big.bin");
        // 20000 bytes exceed the 8192-byte copy buffer, so the copy takes several reads (8192,
        // 8192, 3616).
        byte[] bytes = new byte[20000];
        Arrays.fill(bytes, (byte) 7);
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(bytes);
        }
        // The download listener is registered first; without it SsjjFNSDK drops every download
        // state.
        assertEquals("", zeroMain.callByJson("SdkManager.setDownloadBBPkgListener", ""));
        // The args are the id, the external-files subfolder, the file name and a file: URL, which
        // URLConnection reads locally.
        String args = new JSONArray(Arrays.asList("a", "pkg", "big.bin", source.toURI().toString())).toString();
        assertEquals("", zeroMain.callByJson("SdkManager.startDownloadBBPkg", args));
        // The toggle reports the given state 2, with the finished file's length as both sizes.
        zeroMain.callByJson("SdkManager.toggleDownloadBBPkg", "[\"a\",\"2\",\"false\"]");
        // new URL rejects the "nosuch" scheme with "unknown protocol: nosuch", which reaches the
        // engine as status 0 with that text as failMsg.
        zeroMain.callByJson("SdkManager.startDownloadBBPkg", "[\"b\",\"pkg\",\"x.bin\",\"nosuch:x\"]");

        // For id "a" the engine gets state 1 (started, 0 of 20000), then 3 (done), then 2 (from
        // the toggle); networkState 2 is SsjjFNSDK's code for a connected network other than
        // Wi-Fi.
        assertEquals(Arrays.asList(
                "{\"id\":\"a\",\"status\":1,\"curSize\":0,\"totalSize\":20000,\"networkState\":2}",
                "{\"id\":\"a\",\"status\":3,\"curSize\":20000,\"totalSize\":20000,\"networkState\":2}",
                "{\"id\":\"a\",\"status\":2,\"curSize\":20000,\"totalSize\":20000,\"networkState\":2}",
                "{\"id\":\"b\",\"status\":0,\"failMsg\":\"unknown protocol: nosuch\"}"), engine(STATE));
        // The file is copied byte for byte into getExternalFilesDir("pkg").
        assertArrayEquals(bytes, Files.readAllBytes(new File(activity.getExternalFilesDir("pkg"), "big.bin").toPath()));

        // One argument instead of the three used above gives a "!!" failure answer.
        assertTrue(zeroMain.callByJson("SdkManager.toggleDownloadBBPkg", "[\"a\"]").startsWith("!!"));
        assertEquals("", zeroMain.callByJson("SdkManager.cancelDownloadNotion", "[\"a\"]"));
        assertEquals("", zeroMain.callByJson("SdkManager.setDownloadBandWidthLimit", "[\"a\",\"1024\"]"));
        // Index 5 expects one "FNSDK" line for each of the SDK calls before it, with the failing
        // toggle adding none.
        assertTrue(ShadowLog.getLogsForTag("FNSDK").get(5).msg.contains("bandWidthLimit=1024"));
    }

    @Test
    public void storePraiseGuideAnswersWhetherAStoreIsThere() throws Exception {
        // No app handles the market intent yet, so this call's event is "0".
        zeroMain.callByJson("SdkManager.HKStorePraiseGuild", "");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zero")), store);
        zeroMain.callByJson("SdkManager.HWStorePraiseGuild", "");
        assertEquals(Arrays.asList("0", "1"), lua("NativeDefine.EVENT_SDK_MANAGER_STORE_PRAISE_GUIDE"));
    }

    @Test
    public void currentCountryIsTheLocaleCountry() {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.TAIWAN);
            // The answer is the default locale's country code: Locale.TAIWAN gives "TW".
            assertEquals("TW", zeroMain.callByJson("SdkManager.getCurrentCountry", ""));
        } finally {
            Locale.setDefault(before);
        }
    }
}
