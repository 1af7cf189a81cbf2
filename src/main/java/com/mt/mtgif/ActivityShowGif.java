/*
 * Handles a GIF opened from another app. onCreate takes the path from the intent's data URI, wires
 * the save, share and back buttons, then decodes the file and plays it as an AnimationDrawable.
 * onSaveComplete closes the progress dialog and reports the save with a toast.
 */
package com.mt.mtgif;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.mt.image.GifDecoder;
import com.mt.tools.CountdownTask;

/**
 * Plays a GIF that another app opens with this one (VIEW of image/gif), saves it into my GIFs and
 * shares it in a chosen format.
 */
public class ActivityShowGif extends MTActivity {
    String gifPath;
    String fileName;
    AlertDialog alertDialog;
    AlertDialog progressDialog;
    boolean saving;
    int shareTarget;
    CountdownTask toastHelper;
    ShowGifHandler handler = new ShowGifHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_gif);
        toastHelper = new CountdownTask(this);
        Uri data = getIntent().getData();
        // Without a data URI the path is empty, so the decode below fails and only the error toast
        // is shown.
        gifPath = data == null ? "" : data.getPath();
        // The OK button has a null listener, so it only closes the dialog.
        alertDialog = new AlertDialog.Builder(this).setPositiveButton(R.string.mygif_ok, null).create();
        progressDialog = new ProgressDialog(this);
        findViewById(R.id.show_gif_save).setOnClickListener(new ShowDialogClickListener(this));
        // Buttons and targets come from ActivityPreviewGif's two parallel arrays, so index i pairs
        // button i with target i.
        for (int i = 0; i < ActivityPreviewGif.SHARE_BUTTONS.length; i++) {
            findViewById(ActivityPreviewGif.SHARE_BUTTONS[i]).setOnClickListener(new ShowShareTargetListener(this, ActivityPreviewGif.SHARE_TARGETS[i]));
        }
        findViewById(R.id.show_gif_back).setOnClickListener(new FinishClickListener(this));
        GifDecoder gif = GifDecoder.decode(gifPath);
        // The buttons are bound before this check, so back still works on an unreadable file.
        if (gif == null) {
            toastHelper.show("图片格式出错！", Toast.LENGTH_SHORT);
            return;
        }
        AnimationDrawable animation = gif.toAnimation(getResources());
        ((ImageView) findViewById(R.id.show_gif_image)).setImageDrawable(animation);
        animation.start();
    }

    void onSaveComplete() {
        progressDialog.dismiss();
        toastHelper.show(getString(R.string.mygif_saved), Toast.LENGTH_SHORT);
    }
}
