/*
 * Shows a three-tab screen with two ad lists, built from AdConfig and ExchangeViewManager with the
 * types "app" and "web", and four parallel lists (icons, titles, descriptions, urls) whose entries
 * at the same index describe one ad. onCreate binds the views, selects the first tab, attaches the
 * click listeners, turns off AdSettings caching and then starts a LoadThread; a JingpinHandler for
 * this activity already exists by then. The four lists can be filled from JSON by parseAds or from
 * a delimited cache file by loadCache, and written back by saveCache under
 * AppConfig.basePath/.temp/ad/. onDestroy deletes that directory, so cache files are removed when
 * the activity is destroyed.
 */
package com.mt.mtgif;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.es.common.AdSettings;
import com.es.config.AdConfig;
import com.es.view.ExchangeViewManager;
import com.mt.data.CacheReader;
import com.mt.tools.AppLog;
import com.mt.tools.LoadingDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityJingpin extends MTActivity
{

    private ListView exchangeList;
    ListView topList;
    /**
     * Read together with icons, titles and urls by index; parseAds appends one entry to each of
     * the four per ad, and clearLists empties all four.
     */
    List descriptions = new ArrayList();
    Button tabButton1;
    Button tabButton2;
    Button tabButton3;
    boolean active;
    boolean webLoaded;
    boolean topLoaded;
    boolean exchangeLoaded;
    /**
     * Name that saveCache derives its cache file from; it must contain a '.' after its last '/',
     * since the stem is cut between the two, e.g. "ads/list.json" gives "list".
     */
    String fileName;
    String titleText;
    private Button backButton;
    List icons;
    List titles;
    List urls;
    public static boolean enabled = true;
    LoadingDialog loadingDialog;
    RelativeLayout topLayout;
    RelativeLayout exchangeLayout;
    RelativeLayout webLayout;
    /**
     * Index of the chosen tab, 0 to 2 as mapped by toResourceId; -1 until initTabs sets it to 0.
     */
    int selectedTab;
    TextView titleView;
    private ListView webList;

    public ActivityJingpin()
    {
        titles = new ArrayList();
        icons = new ArrayList();
        urls = new ArrayList();
    }

    /**
     * Appends every element followed by "&&", so the result keeps a trailing delimiter: ["a", "b"]
     * gives "a&&b&&" and an empty list gives "". Elements are cast to String, and a null element
     * is written as "null" by String.valueOf.
     */
    private String joinItems(List list)
    {
        StringBuilder stringbuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++)
        {
            stringbuilder.append((new StringBuilder(String.valueOf((String)list.get(i)))).append("&&").toString());
        }

        return stringbuilder.toString();
    }

    /**
     * Takes a view id, not a tab index; any other id, including the -1 that toResourceId returns
     * for an unknown index, leaves every button unchanged. It only sets the active background and
     * does not reset the other tabs, which resetTabBackground does.
     */
    private void highlightTab(int id)
    {
        switch(id)
        {
        case R.id.jingpinTab1:
            tabButton1.setBackgroundResource(R.drawable.tabbar_active_blue_background);
            break;
        case R.id.jingpinTab2:
            tabButton2.setBackgroundResource(R.drawable.tabbar_active_blue_background);
            break;
        case R.id.jingpinTab3:
            tabButton3.setBackgroundResource(R.drawable.tabbar_active_blue_background);
            break;
        default:
            break;
        }
    }

    /**
     * Removes a directory tree depth-first: files are deleted, subdirectories recurse, then the
     * now-empty directory itself is deleted. A path that is not a directory, including one that
     * does not exist, is left untouched, and failed deletes are not reported.
     */
    private void deleteRecursively(File file)
    {
        if (file.isDirectory())
        {
            String names[] = file.list();
            for (int i = 0; i < names.length; i++)
            {
                File child = new File(file, names[i]);
                if (child.isDirectory())
                    deleteRecursively(child);
                else
                    child.delete();
            }

            file.delete();
        }
    }

    Handler handler;

    {
        // The instance initializer runs before the constructor body, so the handler exists and no
        // tab is selected (-1) before onCreate.
        handler = new JingpinHandler(this);
        selectedTab = -1;
    }
    /**
     * Appends items in array order without removing duplicates or existing entries, so loading
     * twice without clearLists doubles the list.
     */
    private void addAllItems(List list, String items[])
    {
        for (int i = 0; i < items.length; i++)
        {
            list.add(items[i]);
        }

    }

    /**
     * Counterpart of highlightTab: puts the normal background back on the tab with the given view
     * id and ignores any other id.
     */
    private void resetTabBackground(int id)
    {
        switch(id)
        {
        case R.id.jingpinTab1:
            tabButton1.setBackgroundResource(R.drawable.actionbar_tab_normal_background);
            break;
        case R.id.jingpinTab2:
            tabButton2.setBackgroundResource(R.drawable.actionbar_tab_normal_background);
            break;
        case R.id.jingpinTab3:
            tabButton3.setBackgroundResource(R.drawable.actionbar_tab_normal_background);
            break;
        default:
            break;
        }
    }

    /**
     * Builds a new spinner dialog on each call and stores it in loadingDialog, replacing any
     * earlier one; touching outside the dialog does not cancel it.
     */
    private void showProgress(String message)
    {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(message);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Maps tab index 0, 1, 2 to the ids of jingpinTab1, jingpinTab2, jingpinTab3; any other index
     * yields -1, which highlightTab and resetTabBackground ignore.
     */
    private int toResourceId(int tab)
    {
        int id = -1;
        switch (tab)
        {
        case 0:
            id = R.id.jingpinTab1;
            break;
        case 1:
            id = R.id.jingpinTab2;
            break;
        case 2:
            id = R.id.jingpinTab3;
            break;
        }
        return id;
    }

    /**
     * Appends ads from a JSON array read through CacheReader; a null or empty string adds nothing.
     * Existing entries are kept, so callers wanting a fresh list call clearLists first.
     */
    void parseAds(String path)
    {
        String json = CacheReader.read(path);
        if (json != null && !json.equals(""))
            try
            {
                JSONArray jsonarray = new JSONArray(json);
                AppLog.debug("tag", (new StringBuilder("array length-->")).append(jsonarray.length()).toString());
                if (jsonarray.length() > 0)
                {
                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                        // All four fields are read before any list is touched, so if an object
                        // lacks a key, getString throws before anything is added for it; earlier
                        // ads stay added, later ones are skipped, and the four lists stay the same
                        // length.
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String icon = jsonobject.getString("Icon");
                        String title = jsonobject.getString("Title");
                        String description = jsonobject.getString("Description");
                        String url = jsonobject.getString("Url");
                        icons.add(icon);
                        titles.add(title);
                        descriptions.add(description);
                        urls.add(url);
                    }

                }
            }
            catch (Exception exception)
            {
                AppLog.error(exception);
            }
    }

    /**
     * Reads the file written by saveCache for the same name. For "x/abc.json" the stem is "abc",
     * so the file is <basePath>/.temp/ad/abcfile.mtd.
     */
    final void loadCache(String name)
    {
        String sections[];
        String stem = name.substring(1 + name.lastIndexOf("/"), name.lastIndexOf("."));
        File file = new File((new StringBuilder(AppConfig.basePath + "/.temp/ad/")).append(stem).append("file.mtd").toString());
        StringBuilder stringbuilder = new StringBuilder();
        try
        {
            if (file.exists())
            {
                // Lines are joined with no separator, so any line break inside the file is dropped
                // before splitting.
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String line;
                while ((line = bufferedreader.readLine()) != null)
                {
                    stringbuilder.append(line);
                }
                bufferedreader.close();
                // 四段依次为图标、标题、描述、链接，每段内以 && 分隔
                sections = stringbuilder.toString().split("---");
                // saveCache ends every item with "&&" and every section with "---", and split
                // drops trailing empty strings, so "a&&b&&" yields two items. A file with fewer
                // than four sections throws here and is caught below before any list is changed.
                String iconItems[] = sections[0].split("&&");
                String titleItems[] = sections[1].split("&&");
                String descriptionItems[] = sections[2].split("&&");
                String urlItems[] = sections[3].split("&&");
                addAllItems(icons, iconItems);
                addAllItems(titles, titleItems);
                addAllItems(descriptions, descriptionItems);
                addAllItems(urls, urlItems);
            }
        }
        catch (Exception exception)
        {
            AppLog.error(exception);
        }
    }

    /**
     * Uses the same stem rule and path as loadCache and saveCache, and only tests that the file
     * exists, not that it holds four sections.
     */
    final boolean hasCache(String name)
    {
        String stem = name.substring(1 + name.lastIndexOf("/"), name.lastIndexOf("."));
        return (new File((new StringBuilder(AppConfig.basePath + "/.temp/ad/")).append(stem).append("file.mtd").toString())).exists();
    }

    /**
     * Must run after setContentView, since every lookup is made in the activity_jingpin layout.
     */
    private void bindViews()
    {
        topList = (ListView)findViewById(R.id.jingpinList);
        exchangeList = (ListView)findViewById(R.id.jingpinExchangeAdList);
        backButton = (Button)findViewById(R.id.jingpinBackButton);
        tabButton1 = (Button)findViewById(R.id.jingpinTab1);
        tabButton2 = (Button)findViewById(R.id.jingpinTab2);
        tabButton3 = (Button)findViewById(R.id.jingpinTab3);
        topLayout = (RelativeLayout)findViewById(R.id.jingpinScrollLayout);
        exchangeLayout = (RelativeLayout)findViewById(R.id.jingpinExchangeLayout);
        titleView = (TextView)findViewById(R.id.jingpinTitle);
        webLayout = (RelativeLayout)findViewById(R.id.jingpinWebLayout);
        webList = (ListView)findViewById(R.id.jingpinWebList);
    }

    /**
     * Selects the first tab: the header text is copied from tabButton1 and its background set
     * active; needs bindViews to have run.
     */
    private void initTabs()
    {
        selectedTab = 0;
        titleView.setText(tabButton1.getText());
        highlightTab(toResourceId(selectedTab));
    }

    private void bindListeners()
    {
        // Back and all three tabs each get their own TabClickListener bound to this activity.
        backButton.setOnClickListener(new TabClickListener(this));
        tabButton1.setOnClickListener(new TabClickListener(this));
        tabButton2.setOnClickListener(new TabClickListener(this));
        tabButton3.setOnClickListener(new TabClickListener(this));
    }

    /**
     * Empties all four ad lists together so they stay index-aligned before a new load.
     */
    final void clearLists()
    {
        if (icons != null)
            icons.clear();
        if (titles != null)
            titles.clear();
        if (descriptions != null)
            descriptions.clear();
        if (urls != null)
            urls.clear();
    }

    /**
     * Writes the four lists to <basePath>/.temp/ad/<stem>file.mtd, creating the directory if
     * needed; for icons ["a","b"] and titles ["x"] the file starts "a&&b&&---x&&---".
     * PrintWriter(File) truncates, so each call replaces the previous content, and errors inside
     * the try are only logged.
     */
    final void saveCache()
    {
        File dir = new File(AppConfig.basePath + "/.temp/ad/");
        if (!dir.exists())
            dir.mkdirs();
        // The stem drops any directory part of fileName, as loadCache and hasCache do.
        String path = (new StringBuilder(AppConfig.basePath + "/.temp/ad/")).append(fileName.substring(1 + fileName.lastIndexOf("/"), fileName.lastIndexOf("."))).append("file.mtd").toString();
        File file = new File(path);
        try
        {
            if (!file.exists())
                file.createNewFile();
            // 各列表内以 && 连接，列表之间以 --- 分隔
            StringBuilder stringbuilder = new StringBuilder();
            PrintWriter printwriter;
            stringbuilder.append(joinItems(icons)).append("---");
            stringbuilder.append(joinItems(titles)).append("---");
            stringbuilder.append(joinItems(descriptions)).append("---");
            stringbuilder.append(joinItems(urls)).append("---");
            printwriter = new PrintWriter(file);
            printwriter.write(stringbuilder.toString());
            printwriter.flush();
            printwriter.close();
        }
        catch (Exception exception)
        {
            AppLog.error(exception);
        }
    }

    /**
     * Builds the app-type ad list: binds it to exchangeLayout and exchangeList, then starts
     * loading with an AppAdListener for this activity.
     */
    final void setupExchangeAd()
    {
        AdConfig adconfig = new AdConfig();
        adconfig.setType("app");
        // AdSettings.pageSize is static, so this and setupWebAd set the same shared value.
        AdSettings.pageSize = 10;
        // When ImageUtil.isFeatureEnabledH() returns false the config's mode is forced to 0;
        // otherwise AdConfig's own mode is kept.
        if (!ImageUtil.isFeatureEnabledH())
            adconfig.mode = 0;
        ExchangeViewManager exchangeviewmanager = new ExchangeViewManager(this, adconfig);
        exchangeviewmanager.bindList(exchangeLayout, exchangeList);
        adconfig.load(this, new AppAdListener(this));
    }

    /**
     * Same steps as setupExchangeAd but with type "web", the webLayout and webList views and a
     * WebAdListener.
     */
    final void setupWebAd()
    {
        AdConfig adconfig = new AdConfig();
        adconfig.setType("web");
        AdSettings.pageSize = 10;
        if (!ImageUtil.isFeatureEnabledH())
            adconfig.mode = 0;
        ExchangeViewManager exchangeviewmanager = new ExchangeViewManager(this, adconfig);
        exchangeviewmanager.bindList(webLayout, webList);
        adconfig.load(this, new WebAdListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // Order matters: the layout is set before bindViews, views are bound before initTabs and
        // bindListeners use them, and the LoadThread starts last, once the views exist.
        super.onCreate(bundle);
        setContentView(R.layout.activity_jingpin);
        active = true;
        bindViews();
        initTabs();
        bindListeners();
        titleText = getResources().getString(R.string.app_name);
        // A static flag, so turning caching off here outlives this activity.
        AdSettings.cacheEnabled = false;
        (new LoadThread(this)).start();
    }

    @Override
    protected void onDestroy()
    {
        // Marks the activity inactive and deletes the whole .temp/ad directory, removing every
        // cache file saveCache wrote.
        super.onDestroy();
        active = false;
        deleteRecursively(new File(AppConfig.basePath + "/.temp/ad/"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the activity and search is swallowed; both return true, and other keys go
        // to the superclass.
        boolean handled = true;
        // The search key is consumed here so it does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        else if (keyCode != KeyEvent.KEYCODE_SEARCH)
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

}
