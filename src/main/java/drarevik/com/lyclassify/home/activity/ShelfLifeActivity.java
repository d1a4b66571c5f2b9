/*
 * Static shelf-life page. The layout carries the content, and initViews only wires the title, the
 * back arrow and the recycle button.
 */
package drarevik.com.lyclassify.home.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.SimpleBaseActivity;

/**
 * Shelf life (保质期): "预约回收" hands RESULT_OK back to the page that opened it and closes.
 */
public class ShelfLifeActivity extends SimpleBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shelf_life;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.plugin_shelf_life_title);
        // Back closes without setting a result, so the caller gets only what Android reports for
        // an unanswered page.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        findViewById(R.id.btn_recycle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before closePage so that it is already there when the page
                // goes away.
                setResult(Activity.RESULT_OK);
                closePage();
            }
        });
    }
}
