/*
 * Shows the items published by the account whose id is cached under Constants.ACCOUNT_ID, in a
 * vertical list with pull-to-refresh. initView sets up the RecyclerView and adapter, registers the
 * activity as refresh listener and makes the first request, and each pull repeats it through
 * onRefresh. loadPublishList posts the operation type and account id to MY_RELEASE. Its callback
 * shows a loading dialog only outside a refresh, ends the refresh or closes the dialog afterwards,
 * and passes the returned list to the adapter or shows the server's message.
 */
package drarevik.com.lyclassify.home.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.app.bean.PublishBean;
import drarevik.com.lyclassify.base.BaseAppActivity;
import drarevik.com.lyclassify.constant.Constants;
import drarevik.com.lyclassify.home.adapter.MyPublishAdapter;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.net.response.ApiResponse2;
import drarevik.com.lyclassify.utlis.CacheUtils;
import drarevik.com.lyclassify.utlis.StringUtils;

import okhttp3.Request;

public class MyPublishActivity extends BaseAppActivity implements OnRefreshListener {


    /**
     * Package-private because MyPublishActivity$$ViewBinder assigns these fields directly.
     */
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private MyPublishAdapter adapter;

    @Override
    protected void initTitle() {
        titleView.setText("我的发布");
    }

    @Override
    protected void initView() {

        adapter = new MyPublishAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(this);

        loadPublishList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish;
    }

    private void loadPublishList() {
        Map<String, String> map = new HashMap<>();
        map.put("SystemOperationType", "myRelease");
        map.put("accountId", CacheUtils.getString(this, Constants.ACCOUNT_ID));
        // The map is converted by StringUtils.formatMap before posting, and the callback's generic
        // type lets the response be parsed into a list of PublishBean.
        ApiClient.postJson(this, ApiUrls.MY_RELEASE, StringUtils.formatMap(map), new ResponseCallback2<ApiResponse2<List<PublishBean>>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // During a pull-to-refresh the refresh header already shows progress, so the
                // dialog is shown only for the first load.
                if (mRefreshLayout.getState() != RefreshState.Refreshing) {
                    showLoading(null);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    // Delays closing the refresh header by 1000 ms; otherwise the dialog from
                    // onBefore is dismissed.
                    mRefreshLayout.finishRefresh(1000);
                } else {
                    dismissLoading();
                }
            }

            // Not an override; onResponse delegates here. Code 1 means success. A null data list
            // leaves the current items, and any other code shows msg as a toast.
            public void handleResponse(ApiResponse2<List<PublishBean>> response, int id) {
                if (response.code == 1) {
                    List<PublishBean> publishBeans = response.data;
                    if (null != publishBeans) {
                        adapter.setData(publishBeans);
                    }
                } else {
                    Toast.makeText(MyPublishActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(ApiResponse2<List<PublishBean>> response, int id) {
                handleResponse(response, id);
            }

        });

    }

    /**
     * A refresh re-runs the same request, and setData replaces the list with the new result.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadPublishList();
    }
}
