/*
 * A RecyclerView adapter built on BaseQuickAdapter: each ListBean becomes one item_curr_detail
 * row, bound in convert.
 */
package drarevik.com.lyclassify.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.bean.IntegralAetailBean.DataBean.ListBean;

/**
 * Score changes: why, when, and the signed points.
 */
public class IntCurrDetailAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {
    public IntCurrDetailAdapter(Context context) {
        super(R.layout.item_curr_detail);
    }

    /**
     * setNewData replaces the whole list and refreshes the view, so pass the full list and not a
     * page to append.
     */
    public void setData(List<ListBean> data) {
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {
        // Chained setText calls fill the reason, date and score views of one row from the item's
        // getters.
        helper.setText(R.id.tv_detail_reason, item.getReason()).setText(R.id.tv_detail_date, item.getDate())
                .setText(R.id.tv_detail_score, item.getScore());
    }
}
