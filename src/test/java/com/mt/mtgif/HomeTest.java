/*
 * Robolectric tests for the app's entry flow. On first launch StartupActivity shows a guide pager
 * and starts nothing until the user taps next on the third page, which opens MainActivity. A
 * second launch in the same test goes straight to MainActivity. Each home button opens its own
 * screen. Back on the home screen finishes it and removes the stored download keys from
 * StartupConfig's preferences. Delayed startup work is run by advancing the paused main looper.
 */
package com.mt.mtgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.mt.mtgif.guide.StartupActivity;
import com.mt.mtgif.guide.StartupConfig;
import com.mt.mtgif.setting.SettingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Creates the activity through its full lifecycle, then moves the main looper's clock forward
     * 600 ms so work posted with up to that delay has run before the caller checks which activity
     * was started.
     */
    private static StartupActivity startAndWait() {
        StartupActivity start = Robolectric.setupActivity(StartupActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return start;
    }

    @Test
    public void firstRunShowsTheGuideThenHomeAndASecondRunSkipsIt() {
        StartupActivity first = startAndWait();
        assertTrue(first.findViewById(com.meitu.mtgif.R.id.guidePager) != null);
        // While the guide is showing nothing has been launched, so the first launch waits on the
        // user.
        assertNull(shadowOf(first).getNextStartedActivity());
        ((android.support.v4.view.ViewPager) first.findViewById(com.meitu.mtgif.R.id.guidePager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager was moved without animation to index 2, the third page, and idled so
        // page-change callbacks have run before the tap.
        first.findViewById(com.meitu.mtgif.R.id.next).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Preferences written by the first launch stay for the rest of the test, so this launch
        // must skip the guide.
        StartupActivity second = startAndWait();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachHomeButtonOpensItsPart() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The two arrays are parallel: button i must start parts[i]. getNextStartedActivity
        // removes the intent it returns, so each check sees only the launch from that click.
        int[] buttons = {R.id.main_first_button, R.id.main_second_button, R.id.main_third_button, R.id.main_forth_button,
            R.id.main_fifth_button, R.id.main_sixth_button, R.id.main_seventh_button};
        Class<?>[] parts = {ActivityMainActivity.class, ActivityMagicMain.class, ActivityPhotoGif.class, ActivitySelectGif.class,
            SettingActivity.class, ActivitySysAbout.class, ActivityJingpin.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(parts[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backLeavesTheAppAndClearsTheStoredDownload() {
        // commit writes synchronously, so both keys are stored before the activity is created.
        StartupConfig.getPrefs().edit().putString(StartupConfig.packagePathKey, "/sdcard/x.apk")
                .putInt(StartupConfig.notificationIdKey, 5).commit();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Calls the handler directly instead of dispatching the key through the window.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        assertFalse(StartupConfig.getPrefs().contains(StartupConfig.packagePathKey));
        assertFalse(StartupConfig.getPrefs().contains(StartupConfig.notificationIdKey));
    }
}
