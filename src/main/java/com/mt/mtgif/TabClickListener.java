package com.mt.mtgif;

import android.view.View;
import android.widget.Button;

/**
 * Back closes the screen. A tab lights up, puts its name in the title and shows its list: the
 * first tab reloads its list (from the cache once it has one) unless a load is still running, the
 * other two load on first view.
 */
class TabClickListener implements View.OnClickListener {
    final ActivityJingpin activity;

    TabClickListener(ActivityJingpin activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Back shares this listener with the tabs, so it is checked first.
        if (view.getId() == R.id.jingpinBackButton) {
            activity.finish();
            return;
        }
        // Both arrays line up by index: tab i shows layout i, and selectedTab gets that i.
        Button[] tabs = {activity.tabButton1, activity.tabButton2, activity.tabButton3};
        View[] layouts = {activity.topLayout, activity.exchangeLayout, activity.webLayout};
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = tabs[i] == view;
            tabs[i].setBackgroundResource(selected ? R.drawable.tabbar_active_blue_background
                    : R.drawable.actionbar_tab_normal_background);
            layouts[i].setVisibility(selected ? View.VISIBLE : View.GONE);
            if (selected) activity.selectedTab = i;
        }
        activity.titleView.setText(((Button) view).getText());
        // topLoaded is cleared before the thread starts, so tapping again during a load starts no
        // second one.
        if (view == activity.tabButton1 && activity.topLoaded) {
            activity.topLoaded = false;
            new LoadThread(activity).start();
        } else if (view == activity.tabButton2 && !activity.exchangeLoaded) activity.setupExchangeAd();
        else if (view == activity.tabButton3 && !activity.webLoaded) activity.setupWebAd();
    }
}
