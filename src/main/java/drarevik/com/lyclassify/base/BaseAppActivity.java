package drarevik.com.lyclassify.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.ButterKnife;
import drarevik.com.lyclassify.R;

/**
 * Base of the screens with a title bar: onCreate shows getLayoutId() (whose title is tv_title),
 * binds the views, then runs initTitle and initView. Holds the loading dialog.
 */
public abstract class BaseAppActivity extends FragmentActivity {
    protected TextView titleView;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        initTitle();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initTitle();

    protected abstract void initView();

    /** Shows the loading dialog with message, or "正在加载..." when it is null. */
    protected void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message == null ? "正在加载..." : message);
        loadingDialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
