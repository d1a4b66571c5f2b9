package drarevik.com.lyclassify.home.activity;

import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.SimpleBaseActivity;

/**
 * The points store (积分商城): a web page of the URL given as "duiba_url"; links open in the page.
 */
public class DuiBaActivity extends SimpleBaseActivity {
    protected WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    /** The page's title. */
    protected int title() {
        return R.string.plugin_duiba_title;
    }

    /** The address the screen was given. */
    protected String url() {
        return getIntent().getStringExtra("duiba_url");
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url());
    }
}
