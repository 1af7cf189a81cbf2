package com.mt.mtgif.setting;

import android.content.Context;

import com.meitu.mtgif.BaseApplication;
import com.mt.mtgif.R;
import com.mt.tools.AppLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the maker's update service for the newest version and compares it with the app's
 * versionName. The registered callback hears the result on the checker's thread; a failure gives
 * the HTTP status, or -1 when the service could not be reached or answered nonsense.
 */
public class UpdateChecker {
    /**
     * Static, so one callback serves every checker and the last register wins. It must be
     * registered before a check ends.
     */
    private static UpdateCallback callback;

    public static void register(UpdateCallback updateCallback) {
        callback = updateCallback;
    }

    public void check() {
        new Thread() {
            @Override
            public void run() {
                UpdateInfo info = new UpdateInfo();
                // Stays -1 if the connection fails before a status arrives.
                int error = -1;
                try {
                    Context context = BaseApplication.getInstance();
                    HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.service_url) + "/update/version").openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // From here on this holds the status, so an answer other than 200 is reported
                    // with its own code.
                    error = connection.getResponseCode();
                    if (error == HttpURLConnection.HTTP_OK) {
                        JSONObject json = new JSONObject(read(connection.getInputStream()));
                        String current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                        // Newer only if strictly greater: "1.2" against "1.2.0" is equal, so it is
                        // not newer.
                        info.newer = compareVersions(json.getString("version"), current) > 0;
                        info.url = json.getString("url");
                        info.description = json.optString("description");
                        // Set last, after url. A missing field or a bad version throws before this
                        // line, so a non-null version means every required field was read.
                        info.version = json.getString("version");
                    }
                } catch (Exception e) {
                    AppLog.logException(e);
                    // Any exception, even after a 200, is reported as -1.
                    error = -1;
                }
                // A null version covers both a non-200 answer and a failed parse.
                if (info.version == null) {
                    callback.onCheckFailed(error);
                    return;
                }
                callback.onCheckSucceeded(info);
                if (info.newer) callback.onUpdateAvailable(info);
                else callback.onNoUpdate(info);
            }
        }.start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decoded once all bytes are in, so a UTF-8 character split across two buffers stays
        // whole.
        return out.toString("UTF-8");
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing
     * part counts as 0. Throws NumberFormatException on a part that is not a number.
     */
    static int compareVersions(String a, String b) {
        // split drops trailing empty parts: "1.2." gives ["1", "2"], the same as "1.2".
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        // The shorter version is padded with 0, so "1.2" against "1.2.0" runs 3 rounds and returns
        // 0.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            // The first differing part decides: "2.0.1" against "2.0" compares 1 with 0 in the
            // third round and returns 1.
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }
}
