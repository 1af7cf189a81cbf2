package com.es.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.es.common.AdListener;
import com.es.common.AdSettings;
import com.es.view.ExchangeViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad-exchange SDK's list request (the real SDK is a closed jar): loads one page
 * of exchange entries of a type ("app" or "web") from the exchange service into the list of the
 * ExchangeViewManager made with this config.
 */
public class AdConfig {
    private static final Map<String, List<String[]>> cache = new HashMap<String, List<String[]>>();
    /** 1: a click on an entry opens its link; 0: entries are only shown. */
    public int mode = 1;
    String type = "app";
    public ExchangeViewManager manager;

    public void setType(String type) {
        this.type = type;
    }

    public void load(final Context context, final AdListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                List<String[]> cached = AdSettings.cacheEnabled ? cache.get(type) : null;
                final List<String[]> entries = cached != null ? cached
                        : ExchangeViewManager.fetch(context, "type=" + type + "&size=" + AdSettings.pageSize);
                if (entries != null) cache.put(type, entries);
                main.post(new Runnable() {
                    public void run() {
                        if (entries == null) {
                            listener.onAdFailed();
                            return;
                        }
                        if (manager != null) manager.show(entries, mode);
                        listener.onAdLoaded(entries.size());
                    }
                });
            }
        }.start();
    }
}
