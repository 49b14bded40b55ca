package com.jalnetro.metalhammer.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.jalnetro.metalhammer.jsapi.JsApiMediator;
import com.jalnetro.metalhammer.jsapi.LibraryApiMediator;
import com.jalnetro.metalhammer.utils.AssetUtils;

/**
 * The library's HTML banner: the bundled banner page, with a library API mediator as its
 * JavaScript interface
 */
public class EntitlementBannerView extends WebView {

    public EntitlementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // JavaScript must be on for the page to reach the mediator.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new LibraryApiMediator(this), JsApiMediator.JS_INTERFACE_NAME);
        loadUrl("file:///android_asset/" + AssetUtils.BANNER_PAGE);
    }
}
