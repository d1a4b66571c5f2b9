package drarevik.com.lyclassify.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import drarevik.com.lyclassify.R;

/**
 * Base of the native screens. onCreate shows getLayoutId(), binds the views, then runs the hooks
 * in this order: init, initData, initViews, loadCheckingList.
 */
public abstract class SimpleBaseActivity extends FragmentActivity {
    protected Context mContext;
    protected ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mLoadingDialog = new ProgressDialog(this);
        mLoadingDialog.setMessage("正在加载...");
        mLoadingDialog.setCanceledOnTouchOutside(false);
        init();
        initData();
        initViews();
        loadCheckingList();
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void loadCheckingList() {
    }

    /** Opens a screen with the forward slide. */
    protected void jumpTo(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_rigth_in, R.anim.slide_left_out);
    }

    protected void jumpToForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_rigth_in, R.anim.slide_left_out);
    }

    /** Closes this screen with the back slide. */
    protected void closePage() {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_rigth_out);
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
