package com.mt.mtgif;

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

/**
 * Screen with three tabs: a cached ad list read from a file, an app exchange list and a web
 * exchange list.
 */
public class ActivityJingpin extends MTActivity
{

    private ListView exchangeList;
    ListView topList;
    List descriptions = new ArrayList();
    Button tabButton1;
    Button tabButton2;
    Button tabButton3;
    boolean active;
    boolean webLoaded;
    boolean topLoaded;
    boolean adEnabled;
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
     * Every item, the last included, is followed by "&&", so ["a","b"] becomes "a&&b&&".
     * split("&&") later drops the trailing empty piece, so the round trip keeps the item count.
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

    private void highlightTab(int i)
    {
        switch(i)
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
     * Removes a directory tree bottom-up, because File.delete fails on a non-empty directory. A
     * plain file passed in is left alone.
     */
    private void deleteRecursively(File file)
    {
        if (file.isDirectory())
        {
            // File.list returns null if the directory cannot be read, and the loop then throws.
            String as[] = file.list();
            for (int i = 0; i < as.length; i++)
            {
                File file1 = new File(file, as[i]);
                if (file1.isDirectory())
                    deleteRecursively(file1);
                else
                    file1.delete();
            }

            file.delete();
        }
    }

    Handler handler;

    {
        handler = new JingpinHandler(this);
        selectedTab = -1;
    }
    private void addAllItems(List list, String as[])
    {
        for (int i = 0; i < as.length; i++)
        {
            list.add(as[i]);
        }

    }

    private void resetTabBackground(int i)
    {
        switch(i)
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

    private void showProgress(String s)
    {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(s);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setProgressStyle(0);
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Maps a tab index 0..2 to its button id. Any other index gives -1, which the highlight and
     * reset switches ignore.
     */
    private int toResourceId(int i)
    {
        int j = -1;
        switch (i)
        {
        case 0:
            j = R.id.jingpinTab1;
            break;
        case 1:
            j = R.id.jingpinTab2;
            break;
        case 2:
            j = R.id.jingpinTab3;
            break;
        }
        return j;
    }

    /**
     * Fills the four parallel lists from one cached JSON array. Each entry must have Icon, Title,
     * Description and Url.
     */
    void parseAds(String s)
    {
        String s1 = CacheReader.read(s);
        if (s1 != null && !s1.equals(""))
            try
            {
                JSONArray jsonarray = new JSONArray(s1);
                AppLog.debug("tag", (new StringBuilder("array length-->")).append(jsonarray.length()).toString());
                if (jsonarray.length() > 0)
                {
                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                        // A missing key throws part way through, so earlier entries stay added and
                        // the lists stay in step.
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String s2 = jsonobject.getString("Icon");
                        String s3 = jsonobject.getString("Title");
                        String s4 = jsonobject.getString("Description");
                        String s5 = jsonobject.getString("Url");
                        icons.add(s2);
                        titles.add(s3);
                        descriptions.add(s4);
                        urls.add(s5);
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
    final void loadCache(String s)
    {
        String as[];
        // Throws if the name has no "." or the last "/" comes after the last ".". The catch does
        // not cover this line.
        String s1 = s.substring(1 + s.lastIndexOf("/"), s.lastIndexOf("."));
        File file = new File((new StringBuilder(AppConfig.basePath + "/.temp/ad/")).append(s1).append("file.mtd").toString());
        StringBuilder stringbuilder = new StringBuilder();
        try
        {
            if (file.exists())
            {
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String s2;
                // readLine drops line breaks, so a value containing a newline comes back joined to
                // the next line.
                while ((s2 = bufferedreader.readLine()) != null)
                {
                    stringbuilder.append(s2);
                }
                bufferedreader.close();
                // 四段依次为图标、标题、描述、链接，每段内以 && 分隔
                as = stringbuilder.toString().split("---");
                // A file with fewer than four sections throws ArrayIndexOutOfBounds. The catch
                // logs it, and lists filled before the failure keep their items.
                String as1[] = as[0].split("&&");
                String as2[] = as[1].split("&&");
                String as3[] = as[2].split("&&");
                String as4[] = as[3].split("&&");
                addAllItems(icons, as1);
                addAllItems(titles, as2);
                addAllItems(descriptions, as3);
                addAllItems(urls, as4);
            }
        }
        catch (Exception exception)
        {
            AppLog.error(exception);
        }
    }

    /**
     * Must build the same path as loadCache, or cached data is never found.
     */
    final boolean hasCache(String s)
    {
        String s1 = s.substring(1 + s.lastIndexOf("/"), s.lastIndexOf("."));
        return (new File((new StringBuilder(AppConfig.basePath + "/.temp/ad/")).append(s1).append("file.mtd").toString())).exists();
    }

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

    private void initTabs()
    {
        selectedTab = 0;
        titleView.setText(tabButton1.getText());
        highlightTab(toResourceId(selectedTab));
    }

    private void bindListeners()
    {
        backButton.setOnClickListener(new TabClickListener(this));
        tabButton1.setOnClickListener(new TabClickListener(this));
        tabButton2.setOnClickListener(new TabClickListener(this));
        tabButton3.setOnClickListener(new TabClickListener(this));
    }

    /**
     * Call this before loadCache or parseAds, because both append rather than replace.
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

    final void saveCache()
    {
        File file = new File(AppConfig.basePath + "/.temp/ad/");
        if (!file.exists())
            file.mkdirs();
        // The stem drops any directory part of fileName, as loadCache and hasCache do.
        String s = (new StringBuilder(AppConfig.basePath + "/.temp/ad/")).append(fileName.substring(1 + fileName.lastIndexOf("/"), fileName.lastIndexOf("."))).append("file.mtd").toString();
        File file1 = new File(s);
        try
        {
            if (!file1.exists())
                file1.createNewFile();
            // 各列表内以 && 连接，列表之间以 --- 分隔
            StringBuilder stringbuilder = new StringBuilder();
            PrintWriter printwriter;
            stringbuilder.append(joinItems(icons)).append("---");
            stringbuilder.append(joinItems(titles)).append("---");
            stringbuilder.append(joinItems(descriptions)).append("---");
            stringbuilder.append(joinItems(urls)).append("---");
            printwriter = new PrintWriter(file1);
            printwriter.write(stringbuilder.toString());
            printwriter.flush();
            printwriter.close();
        }
        catch (Exception exception)
        {
            AppLog.error(exception);
        }
    }

    final void setupExchangeAd()
    {
        AdConfig adconfig = new AdConfig();
        adconfig.setType("app");
        // AdSettings.pageSize is static, so it also applies to every other user of AdSettings.
        AdSettings.pageSize = 10;
        if (!ImageUtil.isFeatureEnabledH())
            adconfig.mode = 0;
        ExchangeViewManager exchangeviewmanager = new ExchangeViewManager(this, adconfig);
        exchangeviewmanager.bindList(exchangeLayout, exchangeList);
        adconfig.load(this, new AppAdListener(this));
    }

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
        super.onCreate(bundle);
        setContentView(R.layout.activity_jingpin);
        active = true;
        bindViews();
        initTabs();
        bindListeners();
        titleText = getResources().getString(R.string.app_name);
        // Static setting, so it changes ad caching for the whole process, not just this screen.
        AdSettings.cacheEnabled = false;
        (new LoadThread(this)).start();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        active = false;
        // Wipes the whole ad cache directory, so a new visit reloads data rather than reading old
        // files.
        deleteRecursively(new File(AppConfig.basePath + "/.temp/ad/"));
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        boolean flag = true;
        // 4 is KEYCODE_BACK. 84 is KEYCODE_SEARCH, which is consumed here so it does nothing.
        if (i == 4)
        {
            finish();
        }
        else if (i != 84)
        {
            flag = super.onKeyDown(i, keyevent);
        }
        return flag;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

}
