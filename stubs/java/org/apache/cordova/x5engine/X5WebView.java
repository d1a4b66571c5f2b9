/*
 * Stand-in for the X5 Cordova engine's web view (the X5 engine plugin is not served): the X5
 * view that Cordova drives through X5WebViewEngine.
 */
package org.apache.cordova.x5engine;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;

public class X5WebView extends WebView implements CordovaWebViewEngine.EngineView {
    X5WebViewEngine parentEngine;
    boolean hasClient;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        hasClient = true;
        super.setWebViewClient(client);
    }

    @Override
    public CordovaWebView getCordovaWebView() {
        return parentEngine == null ? null : parentEngine.getCordovaWebView();
    }
}
