/*
 * Stand-in for the X5 Cordova engine (see X5WebView): a CordovaWebViewEngine on the X5 view,
 * with the Cordova bridge exposed to the page as _cordovaNative, so the page's plugin calls reach
 * the PluginManager. The page opens the bridge with its "gap_init:<mode>" prompt, which answers
 * the bridge secret; results go back in the mode it asks for (0 none, 1 load url, 2 online
 * events, 3 evaluated script), as with Cordova's own engine.
 */
package org.apache.cordova.x5engine;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaResourceApi;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.ICordovaCookieManager;
import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.PluginManager;
import org.json.JSONException;

public class X5WebViewEngine implements CordovaWebViewEngine {
    protected final X5WebView webView;
    protected CordovaWebView parentWebView;
    protected Client client;
    protected CordovaBridge bridge;

    public X5WebViewEngine(X5WebView webView) {
        this.webView = webView;
    }

    /**
     * Nothing stops a second call here, while Cordova's SystemWebViewEngine throws
     * IllegalStateException when init runs twice.
     */
    @Override
    public void init(CordovaWebView parentWebView, final CordovaInterface cordova, Client client,
                     CordovaResourceApi resourceApi, PluginManager pluginManager,
                     NativeToJsMessageQueue nativeToJsMessageQueue) {
        this.parentWebView = parentWebView;
        this.client = client;
        webView.parentEngine = this;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (!webView.hasClient) {
            webView.setWebViewClient(new X5WebViewClient(this));
        }
        // CordovaWebViewImpl has added modes 0 and 1 already
        nativeToJsMessageQueue.addBridgeMode(new NativeToJsMessageQueue.OnlineEventsBridgeMode(
                new NativeToJsMessageQueue.OnlineEventsBridgeMode.OnlineEventsBridgeModeDelegate() {
                    @Override
                    public void setNetworkAvailable(boolean value) {
                        webView.setNetworkAvailable(value);
                    }

                    @Override
                    public void runOnUiThread(Runnable r) {
                        cordova.getActivity().runOnUiThread(r);
                    }
                }));
        nativeToJsMessageQueue.addBridgeMode(new NativeToJsMessageQueue.EvalBridgeMode(this, cordova));
        bridge = new CordovaBridge(pluginManager, nativeToJsMessageQueue);
        webView.addJavascriptInterface(new ExposedJsApi(bridge), "_cordovaNative");
        // Only prompts are answered here; Cordova's own chrome client also handles alerts,
        // confirms and file choosers.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String origin, String message, String defaultValue, JsPromptResult result) {
                String answer = bridge.promptOnJsPrompt(origin, message, defaultValue);
                if (answer == null) {
                    return false;
                }
                result.confirm(answer);
                return true;
            }
        });
    }

    /** What the page calls on _cordovaNative. */
    static class ExposedJsApi implements org.apache.cordova.ExposedJsApi {
        private final CordovaBridge bridge;

        ExposedJsApi(CordovaBridge bridge) {
            this.bridge = bridge;
        }

        @Override
        @JavascriptInterface
        public String exec(int bridgeSecret, String service, String action, String callbackId, String arguments)
                throws JSONException, IllegalAccessException {
            return bridge.jsExec(bridgeSecret, service, action, callbackId, arguments);
        }

        @Override
        @JavascriptInterface
        public void setNativeToJsBridgeMode(int bridgeSecret, int value) throws IllegalAccessException {
            bridge.jsSetNativeToJsBridgeMode(bridgeSecret, value);
        }

        @Override
        @JavascriptInterface
        public String retrieveJsMessages(int bridgeSecret, boolean fromOnlineEvent) throws IllegalAccessException {
            return bridge.jsRetrieveJsMessages(bridgeSecret, fromOnlineEvent);
        }
    }

    @Override
    public CordovaWebView getCordovaWebView() {
        return parentWebView;
    }

    @Override
    public ICordovaCookieManager getCookieManager() {
        return null;
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void loadUrl(String url, boolean clearNavigationStack) {
        webView.loadUrl(url);
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void clearCache() {
        webView.clearCache(true);
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void setPaused(boolean value) {
        // Only onPause and onResume here; Cordova's SystemWebViewEngine also pauses and resumes
        // the JavaScript timers.
        if (value) {
            webView.onPause();
        } else {
            webView.onResume();
        }
    }

    @Override
    public void destroy() {
        webView.destroy();
    }

    @Override
    public void evaluateJavascript(String js, ValueCallback<String> callback) {
        webView.evaluateJavascript(js, callback);
    }
}
