/*
 * Exercises the feedback screen, the update check and the settings list under Robolectric, with
 * real background work talking to StubServer. serverUp starts or stops that server to drive the
 * success and failure paths. waitFor pumps the main looper until a result posted from a worker
 * thread shows up. The stub's static state (MakerService.feedback, MakerService.versionJson) is
 * shared across tests, so each test sets the server state it needs before acting.
 */
package com.mt.mtgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.mt.mtgif.correct.CameraAdjustActivity;
import com.mt.mtgif.setting.AdviseActivity;
import com.mt.mtgif.setting.SettingActivity;
import com.mt.mtgif.setting.UpdateActivity;
import com.mt.mtgif.setting.UpdateCallback;
import com.mt.mtgif.setting.UpdateChecker;
import com.mt.mtgif.setting.UpdateInfo;
import com.mt.tools.UpdateDialog;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MakerService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Stopping the server is how the failure paths are produced: requests made while it is down
     * fail.
     */
    static void serverUp(boolean up) throws Exception {
        if (up) StubServer.start();
        else StubServer.stop();
    }

    /** Runs the main looper until done is true (background threads post to it), at most 10 s. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // The condition is checked before each sleep, so a condition that is already true returns
        // at once. Idling after the sleep runs the callbacks that background threads posted to the
        // main looper, which is where the results become visible.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final check turns a timeout into an assertion failure instead of a silent return.
        assertTrue(done.call());
    }

    /**
     * Expected messages are formatted from the same string resources the screens use, with
     * arguments where needed, for example text_limit with 500.
     */
    static String str(int id, Object... args) {
        return com.meitu.mtgif.BaseApplication.getInstance().getString(id, args);
    }

    @Test
    public void feedbackReachesTheServiceAndClearsTheForm() throws Exception {
        serverUp(true);
        AdviseActivity advise = Robolectric.setupActivity(AdviseActivity.class);
        EditText contact = advise.findViewById(R.id.et_contact);
        EditText content = advise.findViewById(R.id.et_submit_content);
        // The first click is made with both fields empty, so the advise_empty toast is expected.
        advise.findViewById(R.id.btn_submit_ok).performClick();
        assertEquals(str(R.string.advise_empty), ShadowToast.getTextOfLatestToast());
        // The count is taken before submitting, so the new entry's index is known even if earlier
        // tests left entries in the shared list.
        int before = MakerService.feedback.size();
        contact.setText("qq 12345");
        content.setText("希望多些特效 & 滤镜");
        advise.findViewById(R.id.btn_submit_ok).performClick();
        // The content field is disabled while the submission is in flight. Its re-enabling marks
        // completion, which waitFor polls for.
        assertTrue(!content.isEnabled());
        waitFor(() -> content.isEnabled());
        // Each recorded entry is an array holding the contact at [0] and the content at [1].
        assertEquals("希望多些特效 & 滤镜", MakerService.feedback.get(before)[1]);
        assertEquals("qq 12345", MakerService.feedback.get(before)[0]);
        // A successful send clears the content field.
        assertEquals("", content.getText().toString());
    }

    @Test
    public void feedbackFailureKeepsTheText() throws Exception {
        // With the server down the submission fails, so the text must survive and advise_failed is
        // shown.
        serverUp(false);
        AdviseActivity advise = Robolectric.setupActivity(AdviseActivity.class);
        EditText content = advise.findViewById(R.id.et_submit_content);
        content.setText("保存太慢");
        advise.findViewById(R.id.btn_submit_ok).performClick();
        waitFor(() -> content.isEnabled());
        assertEquals("保存太慢", content.getText().toString());
        assertEquals(str(R.string.advise_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactIsCutAtItsLimit() {
        AdviseActivity advise = Robolectric.setupActivity(AdviseActivity.class);
        EditText contact = advise.findViewById(R.id.et_contact);
        // A zero-filled char array with every char replaced by 'a' gives 501 characters, one over
        // the limit.
        contact.setText(new String(new char[501]).replace('\0', 'a'));
        assertEquals(500, contact.getText().length());
        assertEquals(str(R.string.text_limit, 500), ShadowToast.getTextOfLatestToast());
    }

    /** What UpdateChecker told its callback, as "failed:code", "newer:version" or "newest:version". */
    private static String check(String served) throws Exception {
        // A one-element array lets the anonymous callback hand its result back to this method.
        final String[] said = new String[1];
        UpdateChecker.register(new UpdateCallback() {
            public void onCheckFailed(int errorCode) { said[0] = "failed:" + errorCode; }
            // Left empty so that only the three outcome callbacks produce a result string.
            public void onCheckSucceeded(UpdateInfo info) { }
            public void onUpdateAvailable(UpdateInfo info) { said[0] = "newer:" + info.version; }
            public void onNoUpdate(UpdateInfo info) { said[0] = "newest:" + info.version; }
        });
        // The stub serves this JSON for the check. The url value plays no part in these
        // comparisons.
        MakerService.versionJson = "{\"version\":\"" + served + "\",\"url\":\"u\"}";
        new UpdateChecker().check();
        waitFor(() -> said[0] != null);
        return said[0];
    }

    @Test
    public void updateCheckComparesVersionsPartByPartAndReportsFailures() throws Exception {
        serverUp(true);
        // The expectations bound the installed version: served 1.0.0 and 0.9 count as not newer,
        // while 1.0.1 and 1.10 count as newer.
        assertEquals("newest:1.0.0", check("1.0.0"));
        assertEquals("newer:1.0.1", check("1.0.1"));
        assertEquals("newer:1.10", check("1.10"));
        assertEquals("newest:0.9", check("0.9"));
        // A non-numeric part such as "x" is reported through onCheckFailed with -1, the same code
        // as an unreachable server.
        assertEquals("failed:-1", check("1.x"));
        serverUp(false);
        assertEquals("failed:-1", check("2.0"));
    }

    @Test
    public void updateScreenOffersTheServedVersionOrSaysNewestOrFailed() throws Exception {
        AppStart.mountStorage();
        serverUp(true);
        // The download url is built from the service_url resource plus a download path.
        MakerService.versionJson = "{\"version\":\"1.2.0\",\"url\":\"" + str(R.string.service_url) + "/download/MTGif-1.2.0.apk\"}";
        UpdateActivity update = Robolectric.setupActivity(UpdateActivity.class);
        // Opening the screen runs a check by itself; because 1.2.0 is offered, an UpdateDialog
        // appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.update_dialog_download).performClick();
        // The download counts as done once the apk file in AppConfig.downloadDir is non-empty.
        waitFor(() -> new File(AppConfig.downloadDir, "MTGif-1.2.0.apk").length() > 0);
        MakerService.versionJson = "{\"version\":\"1.0\",\"url\":\"u\"}";
        // A repeat check against served 1.0 is not newer, so the update_newest toast appears.
        update.findViewById(R.id.check_update).performClick();
        waitFor(() -> str(R.string.update_newest).equals(ShadowToast.getTextOfLatestToast()));
        serverUp(false);
        update.findViewById(R.id.check_update).performClick();
        // The failure toast is formatted with the error code -1.
        waitFor(() -> str(R.string.update_failed, -1).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndCorrectionStarts() throws Exception {
        AppStart.addCameras();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        ListView rows = setting.getListView();
        // Seven rows. Position 5 opens feedback and position 3 opens camera correction.
        assertEquals(7, rows.getAdapter().getCount());
        rows.performItemClick(null, 5, 5);
        assertEquals(AdviseActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        rows.performItemClick(null, 3, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's ok button dismisses it and starts CameraAdjustActivity for a result, with
        // FROM_WHERE set to 3.
        dialog.findViewById(R.id.btn_correct_dialog_ok).performClick();
        assertTrue(!dialog.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(CameraAdjustActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3, started.intent.getIntExtra("FROM_WHERE", 0));
        // Delivering result code 101 back to the settings screen produces the success toast.
        shadowOf(setting).receiveResult(started.intent, 101, null);
        assertEquals("摄像头校正成功", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.btn_backHome).performClick();
        assertTrue(setting.isFinishing());
    }
}
