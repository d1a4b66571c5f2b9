/*
 * Placeholder page that shows only a title bar on the plain task layout.
 */
package drarevik.com.lyclassify.home.activity.integral;

import android.view.View;
import android.widget.TextView;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.SimpleBaseActivity;

/**
 * Rules of the sorting game: a title bar with back.
 */
public class SassClassifyGameRuleActivity extends SimpleBaseActivity {

    @Override
    protected int getLayoutId() {
        // Shared with the idle goods page; the title set in initViews is what tells them apart.
        return R.layout.activity_task_plain;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("分类游戏规则");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }
}
