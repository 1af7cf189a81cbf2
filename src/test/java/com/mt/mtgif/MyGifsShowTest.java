package com.mt.mtgif;

import static com.mt.mtgif.MyGifsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.mt.image.GifDecoder;
import com.mt.tools.GifState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyGifsShowTest {
    static void save(ActivityShowGif show) {
        click(show, R.id.show_gif_save);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showScreenSavesTheGifAndSharesAFormat() throws Exception {
        MyGifsTest gifs = new MyGifsTest();
        gifs.gifs();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(gifs.c)));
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
