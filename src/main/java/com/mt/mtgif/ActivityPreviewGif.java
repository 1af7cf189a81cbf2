package com.mt.mtgif;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mt.image.GifDecoder;
import com.mt.tools.CountdownTask;
import com.mt.tools.GifShareLauncher;

import java.io.File;
import java.util.List;

/**
 * Plays one of the saved GIFs with its size; previous/next walk the GIFs of its folder, delete
 * removes it, and share makes it in a chosen format and hands it to sharing.
 */
public class ActivityPreviewGif extends MTActivity {
    /**
     * SHARE_BUTTONS and SHARE_TARGETS pair up by index and must keep the same length.
     * ActivityShowGif uses both arrays as well.
     */
    static final int[] SHARE_BUTTONS = {R.id.mygif_share_weixin, R.id.mygif_share_moments,
            R.id.mygif_share_sina, R.id.mygif_share_qzone, R.id.mygif_share_tencent, R.id.mygif_share_renren};
    /** The targets of the share buttons, in the order of SHARE_BUTTONS. */
    static final int[] SHARE_TARGETS = {GifShareLauncher.WEIXIN, GifShareLauncher.WEIXIN_MOMENTS,
            GifShareLauncher.SINA, GifShareLauncher.QZONE, GifShareLauncher.TENCENT, GifShareLauncher.RENREN};
    float density;
    AlertDialog progressDialog;
    AlertDialog saveDialog;
    boolean isProcessing;
    boolean isSaving;
    String selectedPath;
    String selectedFileName;
    List imagePaths;
    CountdownTask toastHelper;
    View nextButton;
    View prevButton;
    TextView sizeText;
    PreviewHandler handler = new PreviewHandler(this);
    GifFormatTask formatTask;
    boolean fromHome;
    int shareTarget;
    private ImageView gifImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_gif);
        density = getResources().getDisplayMetrics().density;
        toastHelper = new CountdownTask(this);
        // The extra key is "floderPath", spelled exactly so; senders must use the same string.
        selectedPath = getIntent().getStringExtra("floderPath");
        fromHome = getIntent().getBooleanExtra("CONTEXT_FROM_HOME", false);
        // The GIFs next to this one, newest first. Previous and next walk this order.
        imagePaths = ActivitySelectGif.listGifs(new File(selectedPath).getParentFile());
        progressDialog = new ProgressDialog(this);
        // A horizontal, non-cancellable dialog for the format progress. It is stored as
        // AlertDialog, so updateProgress casts it back.
        ProgressDialog save = new ProgressDialog(this);
        save.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        save.setCancelable(false);
        saveDialog = save;
        bindViews();
        showImage(selectedPath);
    }

    private void bindViews() {
        gifImage = (ImageView) findViewById(R.id.preview_gif_image);
        sizeText = (TextView) findViewById(R.id.preview_gif_size);
        prevButton = findViewById(R.id.preview_gif_prev);
        nextButton = findViewById(R.id.preview_gif_next);
        prevButton.setOnClickListener(new PrevImageListener(this));
        nextButton.setOnClickListener(new NextImageListener(this));
        findViewById(R.id.preview_gif_delete).setOnClickListener(new ConfirmDialogListener(this));
        for (int i = 0; i < SHARE_BUTTONS.length; i++) {
            findViewById(SHARE_BUTTONS[i]).setOnClickListener(new ShareTargetListener(this, SHARE_TARGETS[i]));
        }
        findViewById(R.id.preview_gif_back).setOnClickListener(new PreviewBackListener(this));
    }

    /** Plays the GIF; its size arrives through the handler, which also ends the processing. */
    void showImage(String path) {
        isProcessing = true;
        GifDecoder gif = GifDecoder.decode(path);
        if (gif == null) {
            // Clears the previous GIF so it does not stay on screen after a failed decode.
            gifImage.setImageDrawable(null);
            handler.obtainMessage(-260, "图片格式出错！").sendToTarget();
        } else {
            AnimationDrawable animation = gif.toAnimation(getResources());
            gifImage.setImageDrawable(animation);
            animation.start();
        }
        File file = new File(path);
        // Size in KB, rounded up, or -1 when the file is gone. For example, 1 byte gives 1 and
        // 1025 bytes give 2.
        handler.obtainMessage(11, file.exists() ? (int) ((file.length() + 1023) / 1024) : -1, 0).sendToTarget();
    }

    void updateProgress() {
        if (formatTask != null) {
            ((ProgressDialog) saveDialog).setProgress(formatTask.progress);
        }
    }

    /** After DeleteTask: shows the GIF that took the deleted one's place, or leaves when none is left. */
    void onDeleted(String path) {
        // After removal, the same index holds the next GIF; when the last one was deleted, min
        // picks the new last. Deleting c from [a, b, c] shows b.
        int index = imagePaths.indexOf(path);
        imagePaths.remove(path);
        if (imagePaths.isEmpty()) {
            // The dialog is dismissed before the activity finishes.
            progressDialog.dismiss();
            leave();
            return;
        }
        selectedPath = (String) imagePaths.get(Math.min(index, imagePaths.size() - 1));
        showImage(selectedPath);
    }

    /** Back goes to the GIF grid, since the grid closed itself when it opened this screen. */
    void leave() {
        Intent intent = new Intent(this, ActivitySelectGif.class);
        intent.putExtra("CONTEXT_FROM_HOME", fromHome);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        leave();
    }
}
