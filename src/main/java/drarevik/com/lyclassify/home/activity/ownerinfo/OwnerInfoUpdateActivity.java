/*
 * Lists owners from OWNER_BINDING_LIST in pages of ten, with pull-to-refresh and load-more, and
 * opens an edit screen for an owner's name or phone. pageNum is state shared across the class:
 * onStart, refresh and both edit handlers set it to 1, requestOwnerList sends it, and updateList
 * advances it after each successful page. A page with fewer than ten rows ends load-more. The
 * phone editor is started with request code 50; when it returns data, this screen passes that data
 * on as its own result and closes.
 */
package drarevik.com.lyclassify.home.activity.ownerinfo;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.SimpleBaseActivity;
import drarevik.com.lyclassify.home.adapter.ownerinfo.OwnerInfoUpdateAdapter;
import drarevik.com.lyclassify.home.bean.ownerinfo.OwnerBindingListInfo;
import drarevik.com.lyclassify.home.bean.ownerinfo.OwnerBindingListRequest;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;

import okhttp3.Call;

public class OwnerInfoUpdateActivity extends SimpleBaseActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.rv_info_update)
    RecyclerView mRvInfoUpdate;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Next page to request, counted from 1.
     */
    private int pageNum = 1;
    private OwnerInfoUpdateAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_owner_info_update;
    }


    @Override
    protected void initViews() {
        initSwipeRefresh();
        initRecyclerView();
    }

    /**
     * Reloads on every onStart so edits made in the child screens appear on return. It starts
     * again from page 1, so this reload replaces the list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        pageNum = 1;
        requestOwnerList();
    }

    private void initRecyclerView() {

        adapter = new OwnerInfoUpdateAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRvInfoUpdate.setAdapter(adapter);
        mRvInfoUpdate.setLayoutManager(manager);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }

        },mRvInfoUpdate);

        adapter.setOnItemActionListener(new OwnerInfoUpdateAdapter.ItemActionListener() {
            @Override
            public void onNameEdit(OwnerBindingListInfo.DataBean bean) {

                pageNum = 1;
                Intent intent = new Intent(mContext, OwnerInfoUpdateNameActivity.class);
                intent.putExtra("owner_info", bean);
                // The name editor is started without a result, so on return the list refreshes
                // only through onStart.
                jumpTo(intent);
            }

            @Override
            public void onPhoneEdit(OwnerBindingListInfo.DataBean bean) {
                pageNum = 1;
                Intent intent = new Intent(mContext, OwnerInfoUpdatePhoneActivity.class);
                intent.putExtra("owner_info", bean);
                // Request code 50 is the one onActivityResult checks to pass the phone result on.
                jumpToForResult(intent, 50);
            }
        });

    }

    /**
     * Sends the current pageNum, which updateList has already moved past the last page loaded.
     */
    private void loadMoreData() {
        requestOwnerList();
    }


    private void initSwipeRefresh() {
        mSwipeRefresh.setRefreshing(false);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    private void refreshData() {
        pageNum = 1;
        // Load-more is turned off while page 1 is loading, so it cannot ask for the next page at
        // the same time; finishLoading turns it back on.
        adapter.setEnableLoadMore(false);
        requestOwnerList();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closePage();
                break;
            default:
                break;
        }
    }


    private void requestOwnerList() {
        OwnerBindingListRequest bean = new OwnerBindingListRequest();
        // The page size of 10 matches the size < 10 check in updateList.
        bean.setPageSize(10);
        bean.setPageNum(pageNum);

        Gson gson = new Gson();
        String json = gson.toJson(bean);
        ApiClient.postJson(mContext, ApiUrls.OWNER_BINDING_LIST, json,
                new ResponseCallback2<OwnerBindingListInfo>() {
                    @Override
                    public void onResponse(OwnerBindingListInfo response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(OwnerBindingListInfo responseInfo, int id) {
                        finishLoading();
                        mLoadingDialog.dismiss();
                        if (responseInfo != null) {
                            // A failed response leaves both the list and pageNum unchanged. An
                            // empty page 1 empties the list; an empty later page ends loading.
                            if ("000000".equals(responseInfo.code) && responseInfo.getData() != null) {
                                List<OwnerBindingListInfo.DataBean> data = responseInfo.getData();
                                // isRefresh is read before updateList advances pageNum. With
                                // pageNum 1 the answer replaces the list; with 3 it is appended.
                                boolean isRefresh = pageNum == 1;
                                updateList(isRefresh, data);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        finishLoading();
                        mLoadingDialog.dismiss();
                    }


                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        finishLoading();
                        mLoadingDialog.dismiss();
                    }
                });
    }

    private void finishLoading() {

        // Called from handleResponse, onError and onAfter. It turns load-more back on and stops
        // the refresh spinner.
        adapter.setEnableLoadMore(true);
        mSwipeRefresh.setRefreshing(false);

    }

    private void updateList(boolean isRefresh, List data) {
        // Advances after each page. After page 1 it is 2, so the next load-more asks for
        // page 2.
        pageNum++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // setNewData replaces the whole list, even with an empty page.
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }

        // A page of 7 rows ends loading, while a full page of 10 keeps load-more on. With
        // BaseQuickAdapter, loadMoreEnd(true) on page 1 hides the end footer, and on later pages
        // the no-more footer stays visible.
        if (size < 10) {
            adapter.loadMoreEnd(isRefresh);

        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 50:
                // A null intent keeps this screen open. Otherwise the phone editor's data is
                // forwarded with code 50 and this screen closes.
                if (data != null) {
                    setResult(50, data);
                    closePage();
                }
                break;
        }
    }
}
