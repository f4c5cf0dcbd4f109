/*
 * Runs a JVM example of the host side under Robolectric, playing the Unity host: a real activity,
 * one ZeroMain driven through start, onStart and onResume, then every non-blank line of the calls
 * file passed to callByJson with each answer printed. The file comes from the system property
 * "calls" and defaults to example/calls.txt. After the calls it drains the main looper, prints
 * every message logged under the "Unity" tag, and ends the lifecycle with onPause, onStop and
 * onDestroy.
 */
import android.app.Activity;
import android.os.Looper;

import com.sy7.IZeroMain;
import com.unity3d.player.UnityPlayer;
import com.zero.main.ZeroMain;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Unity's part: one activity, one ZeroMain, its lifecycle, and each line of the calls file
 * ("Manager.method [json args]") through callByJson. Run: mvn -q -Pexample test [-Dcalls=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ActivityUtils reads the activity from this static field, so it is set before ZeroMain is
        // created or called.
        UnityPlayer.currentActivity = activity;
        IZeroMain main = new ZeroMain();
        main.start(null);
        main.onStart();
        main.onResume();

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // The limit of 2 splits only at the first whitespace run, so spaces inside the JSON
            // stay intact: "SdkManager.isSDKEnabled [1, 2]" gives the method and "[1, 2]", and a
            // line with no args gives one element and "" as args.
            String[] call = line.trim().split("\\s+", 2);
            String answer = ((ZeroMain) main).callByJson(call[0], call.length > 1 ? call[1] : "");
            System.out.println(line.trim() + " -> " + answer);
        }
        // Work posted to the main looper, such as runOnUiThread bodies, runs only here, so its
        // engine messages are logged before the log is printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("-- reached the engine --");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println(item.msg);
        }
        main.onPause();
        main.onStop();
        main.onDestroy();
    }
}
