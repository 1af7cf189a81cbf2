package com.meitu.push;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The WebView of the pushed pages (privacy policy), which need JavaScript.
 */
public class WebView extends android.webkit.WebView {
    /**
     * Only the layout constructor exists, so this view is inflated, not built in code.
     */
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
