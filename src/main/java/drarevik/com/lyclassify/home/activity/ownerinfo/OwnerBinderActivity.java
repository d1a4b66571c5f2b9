/*
 * Fetches the owner records tied to the cached phone number and shows each one as an owner card.
 * initViews must build the adapter and attach it to the list before loadRecords runs, because the
 * response callback writes straight into adapter. A tap sends the row's own record to the binding
 * screen, so the next step gets the bean itself rather than a position.
 */
package drarevik.com.lyclassify.home.activity.ownerinfo;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.SimpleBaseActivity;
import drarevik.com.lyclassify.home.adapter.ownerinfo.OwnerInfoUpdateAdapter;
import drarevik.com.lyclassify.home.bean.ownerinfo.OwnerBindingListInfo;
import drarevik.com.lyclassify.home.bean.ownerinfo.SecondDateUp;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.utlis.CacheUtils;
import drarevik.com.lyclassify.utlis.ToastUtil;

/**
 * Owner binding, first step: lists the owner records of the signed-in user's phone; the one
 * tapped opens OwnerBindingActivity (under "owner_info") to be bound.
 */
public class OwnerBinderActivity extends SimpleBaseActivity {
    /**
     * Created in initViews and filled only by the callback in loadRecords.
     */
    private BaseQuickAdapter<OwnerBindingListInfo.DataBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_owner_binder;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        adapter = new BaseQuickAdapter<OwnerBindingListInfo.DataBean, BaseViewHolder>(R.layout.layout_owner_card) {
            @Override
            protected void convert(BaseViewHolder helper, final OwnerBindingListInfo.DataBean item) {
                // Uses the same static card filler as the edit screens, so a row shows the same
                // four fields as the card there.
                OwnerInfoUpdateAdapter.showOwner(helper.itemView, item);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is final, so the listener keeps the record this row was bound to;
                        // each rebind sets a new listener for the new record.
                        jumpTo(new Intent(mContext, OwnerBindingActivity.class).putExtra("owner_info", item));
                    }
                });
            }
        };
        RecyclerView records = (RecyclerView) findViewById(R.id.rv_owner_records);
        records.setLayoutManager(new LinearLayoutManager(this));
        records.setAdapter(adapter);
        // Runs last, after the adapter exists, since the callback calls adapter.setNewData.
        loadRecords();
    }

    private void loadRecords() {
        SecondDateUp bean = new SecondDateUp();
        // The phone number comes from the local cache, not from any input on this screen.
        bean.setSjhm(CacheUtils.getString(mContext, "sjhm"));
        bean.setSybb(AppUtils.getAppVersionName());
        // The body is the SecondDateUp bean turned into JSON by Gson: the cached phone number plus
        // the app's version name.
        ApiClient.request(true, false, mContext, ApiUrls.OWNER_BINDING_URL, new Gson().toJson(bean),
                new ResponseCallback2<OwnerBindingListInfo>() {
                    @Override
                    public void onResponse(OwnerBindingListInfo response, int id) {
                        // "000000" marks success. Putting the constant first means a missing code
                        // falls through to the toast instead of throwing.
                        if ("000000".equals(response.code)) {
                            // setNewData replaces the whole list, so loading again never
                            // duplicates rows.
                            adapter.setNewData(response.getData());
                        } else {
                            // On failure the list keeps whatever it showed before.
                            ToastUtil.showLong(response.message);
                        }
                    }
                });
    }
}
