package com.mt.mtgif;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.mt.tools.CountdownTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The GIFs the app saved, newest first. Mode 0 opens a tapped GIF in the preview; mode 1 (the edit
 * button) selects several, which the confirm button deletes.
 */
public class ActivitySelectGif extends MTActivity {
    /**
     * gifPaths and gifPreviewPaths pair up by index: entry i of the second is the thumbnail of
     * entry i of the first.
     */
    List gifPaths = new ArrayList();
    List gifPreviewPaths = new ArrayList();
    List selectedPositions = new ArrayList();
    GifViewHolder holder;
    int mode;
    boolean fromHome;
    CountdownTask toastHelper;
    TextView titleText;
    View confirmButton;
    Button editButton;
    BaseAdapter adapter;
    private GridView gridView;

    /** Where the app keeps the GIFs it saves. */
    static String gifDir() {
        return AppConfig.basePath + "/gif";
    }

    /** A new file in the GIF folder for the GIF about to be written (the folder is made). */
    public static String newGifPath() {
        // The folder is created before the path is handed out, so the writer need not create it.
        new File(gifDir()).mkdirs();
        return gifDir() + "/MTGif_" + System.currentTimeMillis() + ".gif";
    }

    /** The cached thumbnail of a GIF, written by SmallPicSaveTask. */
    static String thumbPath(String gifPath) {
        File gif = new File(gifPath);
        // The thumbnail lives in a hidden .thumb folder beside the GIF: gif/a.gif maps to
        // gif/.thumb/a.gif.jpg.
        return gif.getParent() + "/.thumb/" + gif.getName() + ".jpg";
    }

    /** The GIFs of a folder, newest first. */
    static List<String> listGifs(File dir) {
        File[] files = dir.listFiles();
        List<File> gifs = new ArrayList<File>();
        // listFiles returns null for a missing or unreadable folder, which gives an empty list
        // here.
        for (File f : files == null ? new File[0] : files) {
            // The extension match ignores case, so .GIF files are listed too.
            if (f.isFile() && f.getName().toLowerCase().endsWith(".gif")) {
                gifs.add(f);
            }
        }
        Collections.sort(gifs, new NewestFirst());
        List<String> paths = new ArrayList<String>();
        for (File f : gifs) {
            paths.add(f.getPath());
        }
        return paths;
    }

    /** Removes a GIF's entry in the media database (which removes the file too), the file and its thumbnail. */
    static void deleteGif(Context context, String path) {
        ImageUtil.deleteImageByPath(path, context);
        // The file is deleted here as well as through the media database entry.
        new File(path).delete();
        new File(thumbPath(path)).delete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gif);
        fromHome = getIntent().getBooleanExtra("CONTEXT_FROM_HOME", false);
        toastHelper = new CountdownTask(this);
        bindViews();
        loadGifs();
        adapter = new GifGridAdapter(this, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GifItemClickListener(this));
        setMode(0);
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.select_gif_title);
        confirmButton = findViewById(R.id.select_gif_confirm);
        editButton = (Button) findViewById(R.id.select_gif_edit);
        gridView = (GridView) findViewById(R.id.gif_grid);
        confirmButton.setOnClickListener(new DeleteSelectedListener(this));
        editButton.setOnClickListener(new EditModeListener(this));
    }

    void loadGifs() {
        gifPaths.clear();
        gifPreviewPaths.clear();
        for (String path : listGifs(new File(gifDir()))) {
            gifPaths.add(path);
            gifPreviewPaths.add(thumbPath(path));
        }
        findViewById(R.id.select_gif_empty).setVisibility(gifPaths.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void setMode(int newMode) {
        mode = newMode;
        // Changing mode always drops the selection.
        selectedPositions.clear();
        titleText.setText(mode == 0 ? R.string.mygif_title : R.string.select_gif);
        editButton.setText(mode == 0 ? R.string.mygif_edit : R.string.cancel);
        confirmButton.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        // Confirm is not clickable when a mode starts, since nothing is selected yet.
        confirmButton.setClickable(false);
        adapter.notifyDataSetChanged();
    }

    static class NewestFirst implements Comparator<File> {
        @Override
        public int compare(File a, File b) {
            // Only the sign of the long difference is used, because a cast to int could flip it.
            // Equal times fall back to the name, in descending order.
            long diff = b.lastModified() - a.lastModified();
            return diff != 0 ? (diff > 0 ? 1 : -1) : b.getName().compareTo(a.getName());
        }
    }
}
