/*
 * Drives this package's MainActivity through a full lifecycle under Robolectric. From the logged
 * lines it checks what reached the Unity side and which lifecycle calls reached each channel SDK's
 * log tag.
 */
package com.renviria.llxk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Replaces the activity's class name with "game" so the expected strings stay short.
            all.append(item.msg.replace(MainActivity.class.getName(), "game")).append('\n');
        }
        return all.toString();
    }

    @Test
    public void initResultReachesUnityAndTheLifecycleReachesTheChannelSdks() {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main looper 1.5 seconds ahead so delayed posts, such as the init result, are
        // delivered before the logs are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        game.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals("Purchase InitResult success\n", logs("UnityPlayer"));
        assertEquals("onResume game\nonPause game\nonResume game\nonPause game\n", logs("TeaAgent"));
        // Idles again so work posted during the lifecycle calls has run before the SFOnlineHelper
        // log is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("onCreate game\nonResume game\nonPause game\nonStop game\nonRestart game\nonPause game\n"
                + "onStop game\nonDestroy game\n", logs("SFOnlineHelper"));
    }
}
