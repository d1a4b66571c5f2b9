/*
 * Supplies DuiBaActivity with the headline title resource and the address to load, which is read
 * from the intent.
 */
package drarevik.com.lyclassify.home.activity;

import drarevik.com.lyclassify.R;

/**
 * A headline's detail: the web page of the link given as "uri" ("flag" says who opened it).
 */
public class HeadLineDetailActivity extends DuiBaActivity {

    @Override
    protected int title() {
        return R.string.plugin_headline_title;
    }

    @Override
    protected String url() {
        // Returns null when the starter put no "uri" extra.
        return getIntent().getStringExtra("uri");
    }
}
