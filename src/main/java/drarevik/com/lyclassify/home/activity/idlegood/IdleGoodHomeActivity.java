/*
 * Placeholder page that shows only a title bar on the plain task layout.
 */
package drarevik.com.lyclassify.home.activity.idlegood;

import android.view.View;
import android.widget.TextView;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.SimpleBaseActivity;

/**
 * Idle goods home: a title bar with back.
 */
public class IdleGoodHomeActivity extends SimpleBaseActivity {

    @Override
    protected int getLayoutId() {
        // The same plain layout as the game-rule page; only the title text differs.
        return R.layout.activity_task_plain;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("闲置物品");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }
}
