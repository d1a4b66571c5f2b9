/*
 * Shows the result of a garbage-classification search in one of three panes: a list of matches,
 * the detail of a single match, or a no-result notice. search saves non-empty query text to a
 * history kept as JSON in shared preferences, then requests matches over the network. A reply with
 * entries fills the list, and an empty reply or a failure shows the no-result pane. Tapping a row
 * fills the detail pane from newsList, the list the last reply stored. The scan row and the
 * recyclable text end the host activity with a result naming the chosen action.
 */
package drarevik.com.lyclassify.home.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.Base2Fragment;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.home.adapter.ClassifyResultAdapter;
import drarevik.com.lyclassify.home.bean.ClassifyResultBean;
import drarevik.com.lyclassify.home.bean.QueryHistoryBean;

import okhttp3.Call;
import okhttp3.Request;

public class ClassifySearchResultFragment extends Base2Fragment {
    private static final String TAG = "ClassifyResultActivity";

    @Bind(R.id.rv_classify)
    RecyclerView mRvClassify;
    @Bind(R.id.iv_garbage_can)
    ImageView mIvGarbageCan;
    @Bind(R.id.tv_no_result_top)
    TextView mTvNoResultTop;
    @Bind(R.id.cl_no_result_container)
    ConstraintLayout mClNoResultContainer;
    @Bind(R.id.linearLayout)
    LinearLayout mLinearLayout;
    @Bind(R.id.tv_recyclable)
    TextView mTvRecyclable;
    @Bind(R.id.ll_scan)
    LinearLayout mLlScan;
    @Bind(R.id.tv_classify)
    TextView mTvClassify;
    @Bind(R.id.tv_category)
    TextView mTvCategory;
    @Bind(R.id.iv_explain_main)
    ImageView mIvExplainMain;
    @Bind(R.id.cl_result_container)
    ConstraintLayout mClResultContainer;

    private ClassifyResultAdapter adapter;
    private CompositeDisposable disposables = new CompositeDisposable();

    //历史记录
    private List<QueryHistoryBean> historyList;
    //搜索结果
    private List<ClassifyResultBean.NewslistBean> newsList;
    //加载框
    private ProgressDialog progressDialog;

    public static ClassifySearchResultFragment newInstance() {
        return new ClassifySearchResultFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_result;
    }

    @Override
    protected void initViews() {
        // loadHistory and saveHistory call methods on historyList directly, so it must be created
        // here before either of them runs.
        historyList = new ArrayList<>();
        adapter = new ClassifyResultAdapter();
        adapter.setOnItemClickListener(new ClassifyResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only one of the three panes is visible at a time; this switch to the detail pane
                // matches the ones in showResult and showNoResult.
                mRvClassify.setVisibility(View.GONE);
                mClNoResultContainer.setVisibility(View.GONE);
                mClResultContainer.setVisibility(View.VISIBLE);

                // position is looked up in newsList, the same list the adapter last received in
                // showResult.
                showResultAt(position);
            }
        });
        mRvClassify.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvClassify.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume replaces historyList with the stored JSON whenever the fragment
        // comes back to the foreground.
        loadHistory();
    }

    @OnClick({R.id.tv_recyclable, R.id.ll_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recyclable:
                Intent resultIntent = new Intent();
                resultIntent.putExtra("methodName", "recycle");
                // 0x30 is the result code the caller receives, and the methodName extra ("recycle"
                // here, "scan" below) names the chosen action; finish then returns control to the
                // caller.
                getActivity().setResult(0x30, resultIntent);
                getActivity().finish();

                break;
            case R.id.ll_scan:
                Intent intent = new Intent();
                intent.putExtra("methodName", "scan");
                getActivity().setResult(0x30, intent);
                getActivity().finish();

                break;
        }
    }

    /**
     * 搜索
     */
    public void search(EditText editText) {
        //保存历史记录
        if (!StringUtils.isEmpty(editText.getText().toString())) {
            // Only non-empty text is saved. Empty text still goes on to requestSearch, which shows
            // a toast and sends no request.
            saveHistory(editText.getText().toString());
        }

        //请求搜索
        requestSearch(editText);
    }

    private void requestSearch(final EditText editText) {
        String content = editText.getText().toString();
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), "查询数据不能为空！", Toast.LENGTH_LONG).show();
            return;
        }

        //请求搜索
        String key = "YOUR_API_KEY";
        // The query text is appended as-is to the base search URL and is also passed separately to
        // ApiClient.request.
        String url = ApiUrls.CLASSIFY_SEARCH_URL + content;
        ApiClient.request(url, key, content, new ResponseCallback2<ClassifyResultBean>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog is created once and reused on later searches. It is indeterminate and
                // cannot be cancelled, so only showResult or showNoResult removes it.
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(getActivity(), "", "正在加载...", true, false);
                } else {
                    progressDialog.show();
                }
            }

            @Override
            public void onResponse(ClassifyResultBean response, int id) {
                showResult(response, id);
            }

            public void showResult(ClassifyResultBean body, int id) {
                newsList = body.getNewslist();

                // A null or empty newslist is treated the same as a network error and shows the
                // no-result pane.
                if (null != newsList && newsList.size() > 0) {
                    //让键盘消失
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when matches arrive; after an empty reply it is
                    // left as it was.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }

                    progressDialog.dismiss();
                    mRvClassify.setVisibility(View.VISIBLE);
                    mClResultContainer.setVisibility(View.GONE);
                    mClNoResultContainer.setVisibility(View.GONE);
                    // The query text is read from the field again at reply time, so any edit made
                    // while the request ran is what the adapter receives with the matches.
                    adapter.setData(editText.getText().toString(), newsList);
                } else {
                    showNoResult();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed request takes the same path as an empty reply, so the user sees the
                // same no-result pane for both.
                showNoResult();
            }
        });
    }

    /**
     * Dismisses the loading dialog and leaves only the no-result pane visible.
     */
    private void showNoResult() {
        progressDialog.dismiss();
        mRvClassify.setVisibility(View.GONE);
        mClResultContainer.setVisibility(View.GONE);
        mClNoResultContainer.setVisibility(View.VISIBLE);
    }

    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showResultAt(int position) {
        ClassifyResultBean.NewslistBean newslistBean = newsList.get(position);
        String name = newslistBean.getName();
        mTvClassify.setText(name);

        switch (newslistBean.getType()) {
            case 0://可回收
                mTvRecyclable.setVisibility(View.GONE);
                mTvCategory.setText("属于\n可回收物");
                mTvClassify.setTextColor(getResources().getColor(R.color.classify_result_recyclable));
                mIvExplainMain.setImageDrawable(getResources().getDrawable(R.drawable.select_classify_query_recyclable));
                break;
            case 1://有害垃圾
                mTvRecyclable.setVisibility(View.GONE);
                mTvCategory.setText("属于\n有害垃圾");
                mTvClassify.setTextColor(getResources().getColor(R.color.classify_result_hazardous_waste));
                mIvExplainMain.setImageDrawable(getResources().getDrawable(R.drawable.select_classify_query_hazardous_waste));
                break;
            case 2://厨余垃圾
                mTvRecyclable.setVisibility(View.GONE);
                mTvCategory.setText("属于\n厨余垃圾");
                mTvClassify.setTextColor(getResources().getColor(R.color.classify_result_kitchen_garbage));
                mIvExplainMain.setImageDrawable(getResources().getDrawable(R.drawable.select_classify_query_kitchen_garbage));
                break;
            case 3://其它垃圾
                mTvRecyclable.setVisibility(View.GONE);
                mTvCategory.setText("属于\n其他垃圾");
                mTvClassify.setTextColor(getResources().getColor(R.color.classify_result_others));
                mIvExplainMain.setImageDrawable(getResources().getDrawable(R.drawable.select_classify_query_other));
                break;
        }
    }

    /**
     * 保存历史记录
     */
    private void saveHistory(String name) {
        // Removing an earlier entry with the same name moves a repeated query to the front instead
        // of listing it twice.
        for (int i = 0; null != historyList && i < historyList.size(); i++) {
            if (historyList.get(i).getName().equals(name)) {
                historyList.remove(i);
            }
        }
        // Caps the list at ten. With ten entries, the last one (index 9) is removed before the new
        // one is inserted, so the size comes back to ten.
        if (historyList.size() >= 10) {
            historyList.remove(9);
        }
        QueryHistoryBean queryHistoryBean = new QueryHistoryBean(name);
        // Newest first: index 0 always holds the latest query.
        historyList.add(0, queryHistoryBean);

        Gson gson = new Gson();
        String historyJson = gson.toJson(historyList);
        // The whole list is stored as one JSON string under classify_history in the history
        // preference file, replacing the previous value.
        SPUtils.getInstance("history").put("classify_history", historyJson);

        // Reloading replaces historyList with a newly parsed copy of the JSON just written.
        loadHistory();
    }

    /**
     * 加载历史纪录
     */
    private void loadHistory() {
        String historyString = SPUtils.getInstance("history").getString("classify_history");

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // QueryHistoryBean objects rather than generic maps.
        Type type = new TypeToken<List<QueryHistoryBean>>() {
        }.getType();
        List<QueryHistoryBean> list = gson.fromJson(historyString, type);
        // The list is cleared before it is replaced, so when nothing parses to a list the old
        // entries are dropped and historyList stays empty.
        historyList.clear();
        if (null != list) {
            historyList = list;
        }
    }
}
