package com.mt.mtgif;

import com.meitu.util.net.DownloadService;

import java.io.File;

/**
 * Fills the first tab's lists: from the cache when there is one, otherwise from the maker's list
 * service, whose answer is then cached. Tells JingpinHandler whether anything came.
 */
class LoadThread extends Thread {
    static final String LIST_NAME = "jingpin.json";
    final ActivityJingpin activity;

    LoadThread(ActivityJingpin activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // fileName is set before any cache call in this run.
        activity.fileName = LIST_NAME;
        // Cleared first, so a reload doesn't append to the old rows.
        activity.clearLists();
        if (activity.hasCache(LIST_NAME)) {
            activity.loadCache(LIST_NAME);
        } else {
            File list = new File(AppConfig.tempPath, LIST_NAME);
            // If the download fails, the lists stay empty and message 0 follows.
            if (DownloadService.fetch(activity.getString(R.string.service_url) + "/jingpin/" + LIST_NAME, list)) {
                activity.parseAds(list.getPath());
                activity.saveCache();
            }
        }
        // 1 when any title came, otherwise 0.
        activity.handler.sendEmptyMessage(activity.titles.isEmpty() ? 0 : 1);
    }
}
