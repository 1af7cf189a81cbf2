/*
 * startDownload works out the target file and posts a running notification, then on a new thread
 * calls fetch, replaces that notification with a done or failed one, and can open the file as an
 * Android package. fetch can also be called directly, and then it runs on the calling thread.
 * Files always go to AppConfig.downloadDir, so BaseApplication must have set it first.
 */
package com.meitu.util.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;
import com.mt.tools.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads files into the app's download folder on a thread of their own.
 */
public class DownloadService {

    /**
     * Saves url as fileName (null: the last part of the url) in the download folder, telling of
     * it in a notification when asked, and opens the file when done when asked.
     */
    public static void startDownload(final Context context, final String url, String fileName,
            final boolean showNotification, final boolean openWhenDone) {
        String name = fileName != null ? fileName : Uri.parse(url).getLastPathSegment();
        // A url whose path has no last segment gives null, and that becomes the name "download".
        final File file = new File(AppConfig.downloadDir, name != null ? name : "download");
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The url's hash is the notification id, so the done or failed notice replaces the running
        // one; two downloads of the same url share one notification.
        final int id = url.hashCode();
        if (showNotification) tell(context, manager, id, file, R.string.download_running);
        new Thread() {
            @Override
            public void run() {
                boolean done = fetch(url, file);
                if (showNotification) tell(context, manager, id, file, done ? R.string.download_done : R.string.download_failed);
                if (done && openWhenDone) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an
                    // activity.
                    context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
                            "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }.start();
    }

    private static void tell(Context context, NotificationManager manager, int id, File file, int state) {
        // The running state gets the moving download icon; done and failed get the finished one.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(state == R.string.download_running ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(file.getName()).setContentText(context.getString(state)).build();
        manager.notify(id, notification);
    }

    /** Writes what url answers into file; false if it could not. */
    public static boolean fetch(String url, File file) {
        // Creates the download folder first, because FileOutputStream fails when the folder is
        // missing.
        file.getParentFile().mkdirs();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 10 seconds; when one passes, an IOException follows and the file is
            // deleted.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 returns false before the file is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (IOException e) {
            AppLog.error(e);
            // Deletes the partial file so that a failed download leaves nothing half-written.
            file.delete();
            return false;
        }
    }
}
