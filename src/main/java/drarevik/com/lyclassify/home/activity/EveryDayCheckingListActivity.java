/*
 * Shows a paged list of daily checking history records and lets the user filter it by review
 * status. Each load posts a Gson-encoded request for 10 rows at pageNum to
 * EVERYDAY_CHECKING_HISTORY. loadRecords sends it when the list is unfiltered, and
 * loadRecordsByStatus sends it when filtered, adding the status. onStart, pull-to-refresh, the
 * adapter's scroll load-more and each filter dialog choice all start a load, and they read and
 * change the shared fields pageNum, filtered and status. A successful response goes to updateList,
 * which replaces or appends rows and advances pageNum, while both the success and the error
 * callbacks call finishLoading.
 */
package drarevik.com.lyclassify.home.activity;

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
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.home.adapter.EveryDayCheckingListAdapter;
import drarevik.com.lyclassify.home.bean.EvecyDayCheckingListInfo;
import drarevik.com.lyclassify.home.bean.EveryDayCheckingHistoryRequest;
import drarevik.com.lyclassify.home.bean.EveryDayCheckingHistoryStatuRequest;
import drarevik.com.lyclassify.home.bean.SelfCheckRecoderBean;
import drarevik.com.lyclassify.home.dialog.EveryDayCheckingStatuOwnerDialog;
import drarevik.com.lyclassify.utlis.CacheUtils;

import okhttp3.Call;

public class EveryDayCheckingListActivity extends SimpleBaseActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_select)
    TextView mTvSelect;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    private EveryDayCheckingListAdapter adapter;
    // true while the list is filtered by review status
    boolean filtered = false;
    /**
     * Sent as zt when the list is filtered; -1 while unfiltered, and the dialog sets 1 for pending
     * review or 2 for reviewed.
     */
    int status = -1;
    /**
     * Starts at 1. It is reset to 1 on refresh, in onStart and on every filter choice. updateList
     * advances it after each response.
     */
    private int pageNum=1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_everyday_checking_list;
    }

    @Override
    protected void initViews() {
        // Only wiring happens here; the first page is requested in onStart.
        initSwipeRefresh();
        initRecyclerView();

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen becomes visible it reloads the first page of the current filter,
        // so the list is replaced rather than appended to.
        pageNum=1;
        loadMore();
    }

    @Override
    protected void initData() {
        super.initData();

    }


    private void initRecyclerView() {
        adapter = new EveryDayCheckingListAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        mRvList.setAdapter(adapter);
        // The adapter calls loadMore when the list scrolls to its end, and passing mRvList ties
        // the listener to this RecyclerView.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRvList);

        mRvList.setLayoutManager(manager);

    }

    /**
     * Continues whichever query is current from pageNum: the one left by the last response, or 1
     * from onStart.
     */
    private void loadMore() {
        if(!filtered){
            loadRecords();
        }else{
            loadRecordsByStatus();
        }
    }

    private void initSwipeRefresh() {
        // Starts with the pull-to-refresh spinner hidden, since no request is running yet.
        mSwipeRefresh.setRefreshing(false);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshList();

            }
        });
    }

    private void refreshList() {
        pageNum=1;
        // Called before the reload. finishLoading later calls adapter.setEnableLoadMore(true) when the request
        // ends.
        adapter.setEnableLoadMore(false);
        if(!filtered){
            loadRecords();
        }else{
            loadRecordsByStatus();

        }
    }


    private void loadRecords() {
        EveryDayCheckingHistoryRequest bean=new EveryDayCheckingHistoryRequest();
        // Page size 10 must match the size < 10 test in updateList, which treats a shorter page as
        // the last one.
        bean.setPageSize(10);
        bean.setPageNum(pageNum);
        // Scopes the query to the tenant account id kept in CacheUtils.
        bean.setTenantaccountid(CacheUtils.getString(this, "tenantaccountid"));
        Gson gson=new Gson();
        String json=gson.toJson(bean);
        ApiClient.postJson(mContext, ApiUrls.EVERYDAY_CHECKING_HISTORY,json, new ResponseCallback2<EvecyDayCheckingListInfo>() {
            @Override
            public void onResponse(EvecyDayCheckingListInfo response, int id) {
                // The same two calls repeat in onError and onAfter, so the spinner and load-more
                // state are reset whichever of these callbacks runs.
                finishLoading();
                mLoadingDialog.dismiss();
                // Only code "000000" counts as success; a null response or any other code leaves
                // the rows and pageNum unchanged, so the next load asks for the same page again.
                if (response != null && "000000".equals(response.code)) {
                    // A null data list is dropped here without touching the adapter, while
                    // loadRecordsByStatus passes it on to updateList.
                    if (response.getData() != null) {
                        List<EvecyDayCheckingListInfo.DataBean> data = response.getData();
                        // pageNum is still the requested page because only updateList advances it,
                        // so page 1 means the old rows are replaced.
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

    /**
     * Turns scroll loading back on after refreshList disabled it, and hides the pull-to-refresh
     * spinner.
     */
    private void finishLoading() {
        adapter.setEnableLoadMore(true);
        mSwipeRefresh.setRefreshing(false);
    }
        /**
         * Always advances pageNum, even on an empty page. A page with fewer rows than the page
         * size counts as the last one. For example, page 3 returning 4 rows calls
         * adapter.loadMoreEnd(false); returning 10 rows calls adapter.loadMoreComplete() and the next request asks for page
         * 4.
         */
        private void updateList(boolean isRefresh,List data){
            pageNum++;
            // A null page is counted as 0 rows, so it ends load-more like an empty one.
            int size = data == null ? 0 : data.size();
            if (isRefresh){
                // On a refresh the adapter's rows are replaced by this page, which clears rows
                // from an earlier filter or session.
                adapter.setNewData(data);
            }else if (size > 0){
                adapter.addData(data);
            }

            if (size < 10){
                // With isRefresh true, the adapter is asked to hide its end-of-list footer; for
                // example, a first page of 3 rows shows no footer, while a short page 4 shows one.
                adapter.loadMoreEnd(isRefresh);
            }else{
                adapter.loadMoreComplete();
            }
        }

    List<SelfCheckRecoderBean> records;

    private void loadRecordsByStatus() {
        // Builds the same paged request as loadRecords plus the status field, and posts it to the
        // same endpoint.
        EveryDayCheckingHistoryStatuRequest bean=new EveryDayCheckingHistoryStatuRequest();
       bean.setPageSize(10);
       bean.setPageNum(pageNum);
       bean.setZt(status);
       bean.setTenantaccountid(CacheUtils.getString(this, "tenantaccountid"));
       Gson gson=new Gson();
       String json=gson.toJson(bean);
        ApiClient.postJson(mContext, ApiUrls.EVERYDAY_CHECKING_HISTORY, json, new ResponseCallback2<EvecyDayCheckingListInfo>() {
            @Override
            public void onResponse(EvecyDayCheckingListInfo response, int id) {
                finishLoading();
                mLoadingDialog.dismiss();
                if (response != null && "000000".equals(response.code)) {
                    // Unlike loadRecords, a null data list reaches updateList, where it counts as
                    // an empty page: pageNum still advances and load-more ends.
                    updateList(pageNum == 1, response.getData());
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

    @OnClick({R.id.iv_back, R.id.tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closePage();
                break;
            case R.id.tv_select:
                // Opens the filter dialog with the current status preselected. Each choice resets
                // pageNum to 1 and reloads at once, so updateList replaces the rows instead of
                // appending.
                new EveryDayCheckingStatuOwnerDialog.Builder()
                        .build().setStatus(status)
                        .setOnStatusClickListener(new EveryDayCheckingStatuOwnerDialog.OnStatusClickListener() {
                            @Override
                            public void onAllHistoryClick() {
                                mTvSelect.setText("全部记录");
                                pageNum = 1;
                                // With filtered cleared, later scroll loads and refreshes go
                                // through loadRecords.
                                filtered = false;
                                status = -1;
                                loadRecords();
                            }

                            @Override
                            public void onCheckWaitingClick() {
                                mTvSelect.setText("待审核");
                                pageNum = 1;
                                status = 1;
                                loadRecordsByStatus();
                                // Setting filtered after the request has started still works,
                                // because loadRecordsByStatus reads only status and pageNum, and
                                // filtered is read later by loadMore and refreshList.
                                filtered = true;
                            }

                            @Override
                            public void onCheckedClick() {
                                mTvSelect.setText("已审核");
                                pageNum = 1;
                                status = 2;
                                loadRecordsByStatus();
                                filtered = true;
                            }
                        })
                        .show(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }
}
