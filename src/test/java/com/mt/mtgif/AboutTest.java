/*
 * Robolectric tests of the about screen and the screens it leads to. They check that each about
 * item starts its own activity, that the recommended-apps screen fills its three tabbed lists from
 * the service and refills the first from a file cache once the service is down, and that the ad
 * parser stops at an entry without Url. They also check that a download on the privacy page ends
 * in a notification and a saved file. SettingTest.serverUp switches the test service on or off
 * between steps.
 */
package com.mt.mtgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.mt.mtgif.setting.AdviseActivity;
import com.mt.mtgif.setting.SetIDActivity;
import com.mt.mtgif.setting.UpdateActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * A list with no adapter counts as empty, so the wait conditions can be checked before
     * anything has loaded.
     */
    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void aboutItemsOpenTheirScreens() {
        ActivitySysAbout about = Robolectric.setupActivity(ActivitySysAbout.class);
        // This array and screens are paired by index: each item must start the screen at the same
        // position.
        View[] items = {about.firstItem, about.secondItem, about.thirdItem, about.fourthItem, about.fifthItem, about.sixthItem};
        Class<?>[] screens = {ActivitySysNewPlayerHelp.class, AdviseActivity.class, UpdateActivity.class, SetIDActivity.class,
            PriacyPolicyActivity.class, ActivityJingpin.class};
        for (int i = 0; i < items.length; i++) {
            items[i].performClick();
            // getNextStartedActivity takes each intent off the queue, so each click is checked
            // against its own start alone.
            assertEquals(screens[i].getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        }
        about.seventhItem.performClick();
        android.app.AlertDialog version = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The seventh item shows a dialog instead of starting a screen, and the dialog's message
        // carries the version.
        assertEquals("当前版本：1.0", shadowOf(version).getMessage().toString());
        about.backButton.performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void recommendedAppsShowTheServedListsAndCacheTheFirst() throws Exception {
        SettingTest.serverUp(true);
        ActivityJingpin jingpin = Robolectric.setupActivity(ActivityJingpin.class);
        ListView top = jingpin.findViewById(R.id.jingpinList);
        // The first tab loads when the screen starts; three rows are expected from the served top
        // list.
        SettingTest.waitFor(() -> count(top) == 3);
        assertEquals("示例应用四", jingpin.titles.get(0));
        jingpin.findViewById(R.id.jingpinTab2).performClick();
        assertEquals(View.VISIBLE, jingpin.exchangeLayout.getVisibility());
        assertEquals(View.GONE, jingpin.topLayout.getVisibility());
        assertEquals(jingpin.getString(R.string.jingpin_tab_apps), jingpin.titleView.getText().toString());
        ListView apps = jingpin.findViewById(R.id.jingpinExchangeAdList);
        SettingTest.waitFor(() -> count(apps) == 3);
        jingpin.findViewById(R.id.jingpinTab3).performClick();
        ListView web = jingpin.findViewById(R.id.jingpinWebList);
        SettingTest.waitFor(() -> count(web) == 2);
        // With the service gone the first tab comes back from the cache.
        SettingTest.serverUp(false);
        // Removing the adapter brings the count to 0, so the wait below passes only once the list
        // has been filled again.
        top.setAdapter(null);
        jingpin.findViewById(R.id.jingpinTab1).performClick();
        SettingTest.waitFor(() -> count(top) == 3);
        // A list name with a folder part is cached under its stem, where loadCache looks.
        jingpin.fileName = "lists/top.json";
        jingpin.saveCache();
        assertTrue(jingpin.hasCache("lists/top.json"));
        jingpin.findViewById(R.id.jingpinBackButton).performClick();
        assertTrue(jingpin.isFinishing());
    }

    @Test
    public void withoutNetworkTheListStaysEmptyWithAMessage() throws Exception {
        // With the service down from the start, the screen must show the load-failed toast and
        // leave the top list empty.
        SettingTest.serverUp(false);
        ActivityJingpin jingpin = Robolectric.setupActivity(ActivityJingpin.class);
        String failed = jingpin.getString(R.string.jingpin_load_failed);
        SettingTest.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(jingpin.topList));
    }

    @Test
    public void cacheKeepsEveryListThroughTheRoundTrip() {
        // buildActivity without setup gives an activity that has not been created, so no loading
        // runs while the lists are filled by hand.
        ActivityJingpin jingpin = Robolectric.buildActivity(ActivityJingpin.class).get();
        jingpin.fileName = "list.json";
        List<List> lists = Arrays.<List>asList(jingpin.icons, jingpin.titles, jingpin.descriptions, jingpin.urls);
        for (List list : lists) {
            // Each list gets its own first entry, an empty string and "c"; titles, for example,
            // gets "a-1", "", "c". The round trip must keep order, empty strings and which list
            // each value belongs to.
            list.addAll(Arrays.asList("a-" + lists.indexOf(list), "", "c"));
        }
        jingpin.saveCache();
        jingpin.clearLists();
        jingpin.loadCache("list.json");
        for (int i = 0; i < 4; i++) {
            // lists holds the activity's own list objects, so this passes only if clearLists and
            // loadCache empty and refill those same lists.
            assertEquals(Arrays.asList("a-" + i, "", "c"), lists.get(i));
        }
    }

    @Test
    public void anEntryWithoutUrlEndsTheListInStep() throws Exception {
        ActivityJingpin jingpin = Robolectric.buildActivity(ActivityJingpin.class).get();
        File file = new File(AppConfig.tempPath, "ads.json");
        file.getParentFile().mkdirs();
        String entry = "{\"Icon\":\"i\",\"Title\":\"t\",\"Description\":\"d\"";
        // Three entries where the middle one has no Url. Only the first may be kept, so "v" from
        // the third must not appear, and the four lists must stay the same length.
        Files.write(file.toPath(), ("[" + entry + ",\"Url\":\"u\"}," + entry + "}," + entry + ",\"Url\":\"v\"}]").getBytes("UTF-8"));
        jingpin.parseAds(file.getPath());
        assertEquals(Arrays.asList("u"), jingpin.urls);
        assertEquals(1, jingpin.titles.size());
        assertEquals(1, jingpin.icons.size());
        assertEquals(1, jingpin.descriptions.size());
    }

    @Test
    public void privacyPageHandsDownloadsOnAndCloses() throws Exception {
        SettingTest.serverUp(true);
        ActivityController<PriacyPolicyActivity> controller = Robolectric.buildActivity(PriacyPolicyActivity.class).setup();
        PriacyPolicyActivity privacy = controller.get();
        WebView web = privacy.findViewById(R.id.web);
        File file = new File(AppConfig.downloadDir, "privacy-policy.txt");
        // The listener is called directly, as a WebView does for a link, with a text/plain type
        // and a length of 20.
        shadowOf(web).getDownloadListener().onDownloadStart(privacy.getString(R.string.service_url)
                + "/download/privacy-policy.txt", "", "", "text/plain", 20);
        NotificationManager notifications = (NotificationManager) privacy.getSystemService(Context.NOTIFICATION_SERVICE);
        String done = privacy.getString(R.string.download_done);
        SettingTest.waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1
                && done.equals(shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText()));
        // The file must be in AppConfig.downloadDir under the last part of the URL's path.
        assertEquals("MTGif 隐私政策\n", com.mt.data.CacheReader.read(file.getPath()));
        privacy.findViewById(R.id.btn_ad_webview_close).performClick();
        assertTrue(privacy.isFinishing());
    }
}
