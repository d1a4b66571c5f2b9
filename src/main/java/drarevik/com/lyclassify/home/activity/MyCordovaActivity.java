/*
 * Hosts a Cordova page in the X5 web view from this activity's layout, with a loading dialog, a
 * two-stage load timeout and a retry screen. onCreate shows the dialog, loads launchUrl and calls
 * delayLoad. If pageLoaded is still false after 5 s, the cache is cleared and the page reloaded.
 * If it is still false 5 s later, showNetworkErrorDelayed shows the error layout and starts a
 * thread that posts to the main-thread handler every 500 ms until markLoaded has set pageLoaded,
 * and the handler then hides the error layout. The web view client also hands Alipay and WeChat
 * pay links to those apps, passes host settings to the login page, and a rightward fling calls the
 * page's returnback script.
 */
package drarevik.com.lyclassify.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.app.MyApplication;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.utlis.LogUtils;
import drarevik.com.lyclassify.utlis.StatusBarUtil;
import drarevik.com.lyclassify.utlis.SystemUtils;
import drarevik.com.lyclassify.utlis.ToastUtil;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.x5engine.X5WebView;
import org.apache.cordova.x5engine.X5WebViewClient;
import org.apache.cordova.x5engine.X5WebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCordovaActivity extends CordovaActivity implements GestureDetector.OnGestureListener {

    /**
     * Set in makeWebView from R.id.cordovaWebView in activity_cordova; it is the same view that
     * appView's engine wraps.
     */
    private X5WebView webView;
    GestureDetector gestureDetector;
    private TextView tryAgainView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dialog stays up until dismissLoading runs, from markLoaded or showErrorLayout.
        showLoadingDialog();
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Must come before loadUrl: when appView is still null, CordovaActivity builds it in
        // loadUrl through makeWebView, which looks up the web view in this layout.
        setContentView(R.layout.activity_cordova);
        StatusBarUtil.StatusBarLightMode(this);
        loadUrl(launchUrl);
        // Fed every touch by dispatchTouchEvent; of the listener callbacks, only onFling does
        // anything.
        gestureDetector = new GestureDetector(this, this);

        // 开启定时器，5s 内未加载完成页面，清除缓存后重新加载
        delayLoad();

        tryAgainView = findViewById(R.id.try_again);
        // The retry button repeats delayLoad's cache-clearing reload but goes straight to the
        // second 5 s timer, so a failed retry shows the error layout again and finds the polling
        // thread still alive.
        tryAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                // 清除缓存
                appView.clearCache();
                appView.clearHistory();
                appView.loadUrl(launchUrl);
                // 开启定时器，5s 内未加载完成页面，视为网络不给力
                showNetworkErrorDelayed();
            }
        });
    }

    /**
     * Volatile because it is written by markLoaded and read by the timers and the handler. Nothing
     * here sets it back to false, so once a page has loaded, every later timer does nothing.
     */
    private volatile boolean pageLoaded = false;

    // try first，5s 内未加载完成页面的回调
    public void delayLoad() {
        // handler is bound to the main thread, so the runnable may touch appView; onDestroy drops
        // what is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Example: the page is not loaded at t=5 s, so it reloads. If it is still not
                // loaded at t=10 s, the error layout appears and polling starts.
                if (!pageLoaded) {
                    LogUtils.d("cordova----->", "delayLoad try first");
                    // 清除缓存
                    appView.clearCache();
                    appView.clearHistory();
                    appView.loadUrl(launchUrl);
                    // 开启定时器，5s 内未加载完成页面，视为网络不给力
                    showNetworkErrorDelayed();
                }
            }
        }, 5000);
    }

    // 开启定时器，5s 内未加载完成页面，视为网络不给力
    public void showNetworkErrorDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!pageLoaded) {
                    showErrorLayout(true);
                    // 启动轮询
                    startPolling();
                }
            }
        }, 5000);
    }

    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity.
     * handleMessage only sees the polling thread's empty messages, because the postDelayed
     * runnables run as callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clearing polling also ends the polling thread's loop after its current sleep.
            // removeMessages drops any 0 messages that are already queued.
            if (pageLoaded && polling) {
                polling = false;
                handler.removeMessages(0);
                showErrorLayout(false);
            }
        }
    };

    /**
     * This is only ever cleared, never set back to true, so a later startPolling thread exits at
     * once. onDestroy clears it too.
     */
    private volatile boolean polling = true;
    private Thread pollingThread;

    /**
     * Runs on the main thread from the second timer.
     */
    private void startPolling() {
        // one polling thread at a time: a retry that fails again finds it still running
        if (pollingThread != null && pollingThread.isAlive()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps about 500 ms and then posts message 0. An interrupt is only
                // logged, so the loop ends only when polling is cleared, by the handler or by
                // onDestroy.
                while (polling) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);
                }
            }
        };
        pollingThread = new Thread(runnable);
        pollingThread.start();
    }


    /**
     * true shows the network-error layout and hides the web view, and false does the reverse. Both
     * close the loading dialog. The null checks let it run before makeWebView or without the error
     * layout.
     */
    public void showErrorLayout(boolean show) {
        View view = findViewById(R.id.layout_network_err);
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (webView != null) {
            webView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
        dismissLoading();
    }


    private Dialog loadingDialog;

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * In this class, this is the only place pageLoaded becomes true, which stops the pending
     * timers and the polling from doing anything.
     */
    public void markLoaded() {
        // 页面加载完毕
        dismissLoading();
        pageLoaded = true;
    }

    /**
     * Builds a new, non-cancellable dialog on each call and keeps only the latest in
     * loadingDialog. The content view is set after show() because AlertDialog installs its own
     * layout when it is first shown.
     */
    public void showLoadingDialog() {
        loadingDialog = new AlertDialog.Builder(this)
                .create();
        loadingDialog.show();
        loadingDialog.getWindow().setContentView(R.layout.dialog_load_home);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        // Example: a 1080 px wide screen gives a dialog 864 px wide.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        loadingDialog.getWindow().setAttributes(lp);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        ImageView imgview = loadingDialog.getWindow().findViewById(R.id.img);
        Glide.with(this)
                .asGif()
                .load(R.drawable.icon_load_home)
                .placeholder(R.drawable.defaul_doing)
                .error(R.drawable.defaul_doing)
                .into(imgview);
    }

    /**
     * Wraps the layout's X5WebView rather than creating a new view. The anonymous client adds
     * page-finished and URL hooks on top of the engine's default client.
     */
    @Override
    protected CordovaWebView makeWebView() {
        webView = findViewById(R.id.cordovaWebView);
        X5WebViewEngine parentEngine = new X5WebViewEngine(webView);
        webView.setWebViewClient(new X5WebViewClient(parentEngine) {


            @Override
            public void onPageFinished(WebView view, String url) {
                // A page whose URL ends in "personalinfor" closes the activity when it finishes
                // loading with no history to go back to.
                if ((url != null && url.endsWith("personalinfor")) && !view.canGoBack()) {
                    MyCordovaActivity.this.finish();
                }
                // On the login route, the three host values are injected as a JSON object literal,
                // e.g. javascript:sendconnectdata({"htmlhost":...}). If a put throws, the keys
                // added before it are still sent.
                if (url != null && url.contains("#/login")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("htmlhost", ApiUrls.HTML_HOST);
                        jsonObject.put("htmlthirdhost", ApiUrls.HTML_THIRD_HOST);
                        jsonObject.put("htmlapphost", ApiUrls.HTML_APP_HOST);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webView.loadUrl("javascript:sendconnectdata(" + jsonObject.toString() + ")");
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The scheme test ignores case. Either way, the URL still goes to the engine's
                // client, and its return value is passed on.
                if (url.toLowerCase().startsWith("alipays://platformapi/startapp")) {
                    openAlipay(url);
                } else if (url.toLowerCase().startsWith("weixin://wap/pay")) {
                    openWeChatPay(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        return new CordovaWebViewImpl(parentEngine);
    }

    // 检测是否安装支付宝
    private boolean isAlipayInstalled() {
        // A null resolved component means no installed app handles alipays links; openAlipay then
        // does nothing.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    //打开支付宝支付
    private void openAlipay(String payurl) {
        if (isAlipayInstalled()) {
            try {
                // Clearing the component means any component named in the URL is ignored and the
                // system resolves the activity. A failure is told to the user.
                Intent intent = Intent.parseUri(payurl,
                        Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showShort("支付宝打开失败");
            }
        }
    }

    //微信支付检测安装
    private boolean isWeChatInstalled() {
        PackageManager pm = getPackageManager();
        // Scans every installed package for com.tencent.mm; a null list and no match both give
        // false.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    //微信支付
    private void openWeChatPay(String weiurl) {
        if (isWeChatInstalled()) {
            // A plain VIEW intent on the weixin pay URL, sent only when the package scan found
            // WeChat.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(weiurl));
            startActivity(intent);
        }
    }

    /**
     * Replaces CordovaActivity's version without calling it, so the content view set in onCreate
     * stays. It only applies the BackgroundColor preference and requests touch focus.
     */
    @Override
    protected void createViews() {
        if (preferences.contains("BackgroundColor")) {
            int color = preferences.getInteger("BackgroundColor", Color.BLACK);

            //set the BackgroundColor
            appView.getView().setBackgroundColor(color);
        }
        appView.getView().requestFocusFromTouch();
    }

    /**
     * Stops any page load still in progress when the activity is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /**
     * Clearing polling ends the thread, and removing all handler callbacks and messages keeps the
     * 5 s timers from touching a destroyed view. The web view is detached from its parent before
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        polling = false;
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }


    /**
     * The unused gesture callbacks return false, so they claim no events.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 is checked because the detector can report a fling without a start event.
        if (null != e1) {
            float beginX = e1.getX();
            float endX = e2.getX();
            float beginY = e1.getY();
            float endY = e2.getY();

            // Example: x goes from 100 to 350 (250 > 200) and y moves 50 (< 200), which counts as
            // a right swipe. If the web view has history, the page's returnback script runs.
            if (endX - beginX > 200 && Math.abs(velocityX) > 0 && Math.abs(endY - beginY) < 200) {
                //说明是向右滑动
                if (webView.canGoBack()) {
                    loadUrl("javascript:returnback()");
                }
            }
        }
        return false;
    }


    /**
     * Every touch goes to the gesture detector and to the web view before normal dispatch. The
     * results of those two calls are ignored.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        webView.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Asks for fine location with request code 3, only when it is not already granted.
     */
    private void requestLocationPermission() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        if (!hasPermissions(permissions)) {
            requestAppPermissions(3, permissions);
        }
    }

    /**
     * Returns true only if every listed permission is granted; an empty list gives true.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestAppPermissions(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }


    /**
     * Every resource lookup from this activity passes through SystemUtils.getResources.
     */
    @Override
    public Resources getResources() {
        return SystemUtils.getResources(super.getResources());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the new font scale is not 1, getResources (and so SystemUtils) runs before the
        // superclass handles the change.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }
}
