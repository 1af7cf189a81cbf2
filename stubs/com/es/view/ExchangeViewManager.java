package com.es.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.es.b.b;
import com.es.common.AdListener;
import com.es.config.AdConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ad-exchange SDK's views (the real SDK is a closed jar): shows the entries the
 * exchange service (the stand-in server, at the app's service_url) serves, each entry a
 * {title, url, package}, in a list or as a row of links.
 */
public class ExchangeViewManager {
    private static AdListener homeListener;
    final Context context;
    private b app;
    private ListView list;

    public ExchangeViewManager(Context context, AdConfig config) {
        this.context = context;
        config.manager = this;
    }

    public ExchangeViewManager(Context context, b app) {
        this.context = context;
        this.app = app;
    }

    public void bindList(RelativeLayout layout, ListView list) {
        this.list = list;
    }

    /** Sets the listener told when the row of links of a(ViewGroup, int, String[]) is loaded. */
    public static void a(AdListener listener) {
        homeListener = listener;
    }

    /** Adds up to count app links to container, leaving out the packages given. */
    public void a(final ViewGroup container, final int count, final String[] excluded) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final List<String[]> entries = fetch(context, "type=app&size=" + (count + excluded.length) + "&app=" + Uri.encode(app.a));
                main.post(new Runnable() {
                    public void run() {
                        int shown = 0;
                        for (int i = 0; entries != null && i < entries.size() && shown < count; i++) {
                            final String[] entry = entries.get(i);
                            if (Arrays.asList(excluded).contains(entry[2])) continue;
                            TextView link = new TextView(context);
                            link.setText(entry[0]);
                            link.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    open(entry[1]);
                                }
                            });
                            container.addView(link);
                            shown++;
                        }
                        if (homeListener == null) return;
                        if (entries == null) homeListener.onAdFailed();
                        else homeListener.onAdLoaded(shown);
                    }
                });
            }
        }.start();
    }

    public void show(final List<String[]> entries, int mode) {
        List<String> titles = new ArrayList<String>();
        for (String[] entry : entries) {
            titles.add(entry[0]);
        }
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
        if (mode == 0) return;
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(entries.get(position)[1]);
            }
        });
    }

    private void open(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Asks the exchange service for the entries the query names; null when it cannot be reached. */
    public static List<String[]> fetch(Context context, String query) {
        String base = context.getString(context.getResources().getIdentifier("service_url", "string", context.getPackageName()));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/exchange?" + query).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;) {
                    body.write(buffer, 0, n);
                }
            }
            JSONArray array = new JSONArray(body.toString("UTF-8"));
            List<String[]> entries = new ArrayList<String[]>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                entries.add(new String[] {item.getString("title"), item.getString("url"), item.optString("package")});
            }
            return entries;
        } catch (Exception e) {
            return null;
        }
    }
}
