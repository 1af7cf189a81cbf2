/*
 * Robolectric tests for the saved-GIF screens. The grid lists GIFs newest first with thumbnails
 * and has a select-and-delete mode. The preview steps through the list and deletes. Files that
 * fail to decode show a toast, and the share choices write a new GIF through GifState before
 * starting a share screen. Before each test a MediaProvider is registered for the media authority,
 * and three one-colour GIFs a, b and c are written into ActivitySelectGif's folder with
 * modification times one second apart, c newest. Background work is awaited by pumping the main
 * looper, and dialogs are driven through Robolectric shadows.
 */
package com.mt.mtgif;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.mt.image.GifDecoder;
import com.mt.tools.GifState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyGifsTest {
    /**
     * Full paths of the three test GIFs, a oldest and c newest.
     */
    String a, b, c;

    @Before
    public void gifs() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File dir = new File(ActivitySelectGif.gifDir());
        dir.mkdirs();
        String[] names = {"a.gif", "b.gif", "c.gif"};
        for (int i = 0; i < 3; i++) {
            File f = new File(dir, names[i]);
            // a is red, b green and c blue.
            AppStart.writeGif(f, new int[]{0xff0000, 0x00ff00, 0x0000ff}[i]);
            // The times are 1000 ms apart, so newest-first order is c, b, a.
            f.setLastModified(1000000000000L + i * 1000);
        }
        a = dir + "/a.gif";
        b = dir + "/b.gif";
        c = dir + "/c.gif";
    }

    /**
     * Pumps the main looper with 10 ms sleeps, up to 500 rounds, then asserts the condition.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    static ActivityPreviewGif preview(String path) {
        // The preview reads the selected path from the "floderPath" extra.
        Intent intent = new Intent().putExtra("floderPath", path);
        ActivityPreviewGif p = Robolectric.buildActivity(ActivityPreviewGif.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void save(ActivityShowGif show) {
        click(show, R.id.show_gif_save);
        // Saving first asks for confirmation. The positive button starts the save.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void choose(int position) {
        ListView list = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // Clicks one row of the latest list dialog, handing performItemClick a fresh view from the
        // adapter for that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void gridShowsThumbnailsNewestFirstAndOpensOne() throws Exception {
        ActivitySelectGif grid = Robolectric.buildActivity(ActivitySelectGif.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(c, b, a), grid.gifPaths);
        GridView view = grid.findViewById(R.id.gif_grid);
        assertEquals(3, view.getChildCount());
        ImageView cell = view.getChildAt(0).findViewById(R.id.gif_imageView);
        // The first cell is c, which is blue: the low byte is above 0xf0 and the red byte is 0.
        int pixel = ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(1, 1);
        assertTrue((pixel & 0xff) > 0xf0 && (pixel & 0xff0000) == 0);
        // c's thumbnail file is written in the background.
        waitFor(() -> new File(ActivitySelectGif.thumbPath(c)).length() > 0);
        // The second cell is b. Opening it passes b's path and finishes the grid.
        view.performItemClick(view.getChildAt(1), 1, 1);
        assertEquals(b, shadowOf(grid).getNextStartedActivity().getStringExtra("floderPath"));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void selectModeTogglesByValueAndDeletesTheSelection() {
        ActivitySelectGif grid = Robolectric.buildActivity(ActivitySelectGif.class).setup().get();
        click(grid, R.id.select_gif_edit);
        GridView view = grid.findViewById(R.id.gif_grid);
        // In select mode, position 2 is toggled on and off again, leaving only position 0. The
        // title shows the count as 1.
        for (int position : new int[]{2, 0, 2}) {
            view.performItemClick(view.getChildAt(position), position, position);
        }
        assertEquals(Arrays.asList(0), grid.selectedPositions);
        assertEquals("已选 1 张", grid.titleText.getText().toString());
        // Confirming deletes c at position 0, leaves b and a, and returns to mode 0.
        click(grid, R.id.select_gif_confirm);
        assertFalse(new File(c).exists());
        assertEquals(Arrays.asList(b, a), grid.gifPaths);
        assertEquals(0, grid.mode);
    }

    @Test
    public void previewPlaysWithSizeAndWalksToTheEnds() {
        // b is in the middle. Next moves to the older a, the last GIF, which disables next. Two
        // prev taps reach c, the first, which disables prev and re-enables next.
        ActivityPreviewGif p = preview(b);
        AnimationDrawable animation = (AnimationDrawable) ((ImageView) p.findViewById(R.id.preview_gif_image)).getDrawable();
        assertEquals(3, animation.getNumberOfFrames());
        assertTrue(animation.isRunning());
        assertEquals("大小：1KB", p.sizeText.getText().toString());
        click(p, R.id.preview_gif_next);
        assertEquals(a, p.selectedPath);
        assertFalse(p.nextButton.isClickable());
        click(p, R.id.preview_gif_prev);
        click(p, R.id.preview_gif_prev);
        assertEquals(c, p.selectedPath);
        assertFalse(p.prevButton.isClickable());
        assertTrue(p.nextButton.isClickable());
    }

    @Test
    public void deleteMovesOnAndLeavesAfterTheLastGif() throws Exception {
        ActivityPreviewGif p = preview(a);
        // Each delete removes the GIF and its thumbnail, and the preview moves on, from a to b
        // first. After the last GIF is gone the preview finishes and reopens the grid.
        for (String gone : new String[]{a, b, c}) {
            click(p, R.id.preview_gif_delete);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> !p.imagePaths.contains(gone));
            assertFalse(new File(gone).exists() || new File(ActivitySelectGif.thumbPath(gone)).exists());
            if (gone == a) {
                assertEquals(b, p.selectedPath);
            }
        }
        assertTrue(p.isFinishing());
        assertEquals(ActivitySelectGif.class.getName(),
                shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFileThatDoesNotDecodeShowsTheMessage() throws Exception {
        // Written now, d.gif is newer than the three fixed-time GIFs, so it sorts to position 0.
        // Opening it, or stepping to it from c, shows the toast and leaves the selection
        // unchanged.
        File broken = new File(ActivitySelectGif.gifDir(), "d.gif");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a gif".getBytes());
        }
        ActivitySelectGif grid = Robolectric.buildActivity(ActivitySelectGif.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView view = grid.findViewById(R.id.gif_grid);
        view.performItemClick(view.getChildAt(0), 0, 0);
        assertEquals("图片格式出错！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).getNextStartedActivity());
        ActivityPreviewGif p = preview(c);
        ShadowToast.reset();
        click(p, R.id.preview_gif_prev);
        assertEquals("图片格式出错！", ShadowToast.getTextOfLatestToast());
        assertEquals(c, p.selectedPath);
    }

    @Test
    public void aChoiceMakesItsGifAndGoesOnToSharing() throws Exception {
        ActivityPreviewGif p = preview(b);
        // Option 6 writes a three-frame copy of b to tempPath. Its pixel has equal blue and green
        // bytes and is not opaque black. Then the login screen starts.
        GifState.saved = false;
        click(p, R.id.mygif_share_sina);
        choose(6);
        waitFor(() -> GifState.saved);
        assertEquals(AppConfig.tempPath + "/b.gif", GifState.path);
        GifDecoder gray = GifDecoder.decode(GifState.path);
        assertEquals(3, gray.frames.size());
        int pixel = gray.frames.get(0).getPixel(20, 5);
        assertTrue(pixel != 0xff000000 && (pixel & 0xff) == ((pixel >> 8) & 0xff));
        assertEquals(LoginSinaActivity.class.getName(),
                shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showScreenSavesTheGifAndSharesAFormat() throws Exception {
        // The first save runs with storage not mounted and shows an alert. After mounting, the
        // save adds a fourth GIF. Share option 2 writes a GIF whose first frame is 15 px wide,
        // then starts the share screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(c)));
        ActivityShowGif show = Robolectric.buildActivity(ActivityShowGif.class, intent).setup().get();
        save(show);
        waitFor(() -> show.alertDialog.isShowing());
        assertEquals("存储卡不可用，无法保存", shadowOf(show.alertDialog).getMessage().toString());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        save(show);
        waitFor(() -> "已保存到我的GIF".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, ActivitySelectGif.listGifs(new File(ActivitySelectGif.gifDir())).size());
        GifState.updated = false;
        click(show, R.id.mygif_share_qzone);
        choose(2);
        waitFor(() -> GifState.updated);
        assertEquals(15, GifDecoder.decode(GifState.path).frames.get(0).getWidth());
        assertEquals(QzoneWebViewActivity.class.getName(),
                shadowOf(show).getNextStartedActivity().getComponent().getClassName());
    }
}
