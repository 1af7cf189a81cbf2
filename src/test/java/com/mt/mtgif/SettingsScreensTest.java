/*
 * Checks that the classic and magic GIF settings screens write each choice to SharedPreferences
 * and reload it into AppConfig statics on the next launch. The tests also confirm that several
 * screens still open when the app targets SDK 24, that the home screen takes its ad link from
 * stored preferences, and that the help screen switches between its two parts. Choices land in two
 * places: the "editType" file and the package's default preferences file. Views are found by
 * resource-name strings through AppStart.
 */
package com.mt.mtgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mt.mtgif.correct.AdjustState;
import com.mt.mtgif.setting.ActivitySetClasicGif;
import com.mt.mtgif.setting.ActivitySetMagicGif;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private static SharedPreferences editType() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("editType", Context.MODE_PRIVATE);
    }

    /**
     * The name follows Android's default-preferences naming, so this reads the same file as
     * PreferenceManager.getDefaultSharedPreferences.
     */
    private static SharedPreferences appPrefs() {
        Context c = RuntimeEnvironment.getApplication();
        return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Looks up a view by its resource-name string and taps it, returning the view for further
     * checks.
     */
    private static View tap(Activity a, String id) {
        View v = AppStart.find(a.getWindow().getDecorView(), id);
        AppStart.tap(v);
        return v;
    }

    private static String label(Activity a) {
        return ((TextView) a.findViewById(R.id.label_photo_time)).getText().toString();
    }

    @Test
    public void classicSettingsAreStoredAndRestored() {
        Activity a = Robolectric.buildActivity(ActivitySetClasicGif.class).setup().get();
        // The label reads "4.0" before anything is changed.
        assertEquals("4.0", label(a));
        tap(a, "btn_gif8_save_pic_off");
        tap(a, "btn_photos_18");
        tap(a, "btn_auto_photo_off");
        ((SeekBar) a.findViewById(R.id.seekbar_photo_time)).setProgress(60);
        // The label follows the seek bar: progress 60 is shown as "11.5".
        assertEquals("11.5", label(a));
        // The save-picture choice is stored as the string "0" in the default preferences, while
        // the count, the flag and the time are stored as typed values in editType.
        assertEquals("0", appPrefs().getString("savePic", null));
        assertEquals(18, editType().getInt("photoNum", 0));
        assertFalse(editType().getBoolean("autoPhoto", true));
        assertEquals(60, editType().getInt("photoTime", 0));

        // The statics are overwritten with other values so the relaunch proves they are reloaded
        // from preferences rather than kept from memory.
        AppConfig.classicSavePic = 1;
        AppConfig.classicPhotoNum = 21;
        Activity again = Robolectric.buildActivity(ActivitySetClasicGif.class).setup().get();
        assertEquals(0, AppConfig.classicSavePic);
        assertEquals(18, AppConfig.classicPhotoNum);
        assertEquals(60, ((SeekBar) again.findViewById(R.id.seekbar_photo_time)).getProgress());
        assertEquals("11.5", label(again));
        // With auto photo off the panel is INVISIBLE, and the stored count's button carries the
        // bk_gif4_btn_select background.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.panel_auto_photo).getVisibility());
        assertEquals(R.drawable.bk_gif4_btn_select,
                shadowOf(again.findViewById(R.id.btn_photos_18).getBackground()).getCreatedFromResId());
    }

    @Test
    public void magicSettingsAreStoredAndRestored() {
        Activity a = Robolectric.buildActivity(ActivitySetMagicGif.class).setup().get();
        tap(a, "btn_gif8_save_pic_off");
        tap(a, "btn_photos_27");
        assertEquals("0", appPrefs().getString("magicSavePic", null));
        // Tapping btn_photos_27 is expected to store 28 under magicPhotoNum.
        assertEquals(28, editType().getInt("magicPhotoNum", 0));

        AppConfig.magicSavePic = 1;
        AppConfig.magicPhotoNum = 24;
        Robolectric.buildActivity(ActivitySetMagicGif.class).setup();
        assertEquals(0, AppConfig.magicSavePic);
        assertEquals(28, AppConfig.magicPhotoNum);
    }

    @Test
    public void screensWithStoredChoicesOpenWhenTheAppTargetsNewerPlatforms() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The target SDK is raised before any screen is built. The test only checks that each
        // screen's setup completes without throwing.
        app.getApplicationInfo().targetSdkVersion = 24;
        Robolectric.buildActivity(ActivitySetClasicGif.class).setup();
        Robolectric.buildActivity(ActivitySetMagicGif.class).setup();
        AppStart.mountStorage();
        AppStart.addCameras();
        // A stored correction state is saved before the camera screens are launched.
        AdjustState.getInstance().save(0);
        Robolectric.buildActivity(ActivityMagicMain.class).setup();
        Robolectric.buildActivity(ActivityMainActivity.class).setup();
        Robolectric.buildActivity(ActivitySelectPic.class).setup();
        // The home screen shows the stored ad and takes its link.
        app.getSharedPreferences("ad", Context.MODE_PRIVATE).edit().putString("imgurl", "x")
                .putString("linkurl", "http://ad.example/").commit();
        new File(AppConfig.appDir).mkdirs();
        // The path is plain string concatenation, so appDir must end with a separator for .ad.png
        // to land inside it.
        FileOutputStream out = new FileOutputStream(AppConfig.appDir + ".ad.png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Dispatching message 2 directly on the home handler makes the activity take the stored
        // link into xiuxiuUrl.
        home.handler.dispatchMessage(android.os.Message.obtain(home.handler, 2));
        assertEquals("http://ad.example/", MainActivity.xiuxiuUrl);
    }

    @Test
    public void helpOpensFromSettingsAndSwitchesParts() {
        Activity settings = Robolectric.buildActivity(ActivitySetMagicGif.class).setup().get();
        // The help button on the settings screen starts ActivitySysNewPlayerHelp.
        tap(settings, "btn_qplay_help");
        assertEquals(ActivitySysNewPlayerHelp.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        Activity help = Robolectric.buildActivity(ActivitySysNewPlayerHelp.class).setup().get();
        View accurate = help.findViewById(R.id.help_accurate_part);
        View fast = help.findViewById(R.id.help_fast_part);
        // The accurate part is shown first. sb_fast and sb_accura switch which part is visible,
        // and btn_help_back finishes the screen.
        assertTrue(accurate.isShown());
        assertFalse(fast.isShown());
        tap(help, "sb_fast");
        assertFalse(accurate.isShown());
        assertTrue(fast.isShown());
        tap(help, "sb_accura");
        assertTrue(accurate.isShown());
        assertFalse(fast.isShown());
        tap(help, "btn_help_back");
        assertTrue(help.isFinishing());
    }
}
