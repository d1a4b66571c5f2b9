/*
 * Binds each history row: the address and time as text, the rating as a five-character star
 * string, and a status label with its colour.
 */
package drarevik.com.lyclassify.home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.bean.EvecyDayCheckingListInfo;

/**
 * The history rows: address, time, the stars given and the review status (待审核 / 已审核).
 */
public class EveryDayCheckingListAdapter extends BaseQuickAdapter<EvecyDayCheckingListInfo.DataBean, BaseViewHolder> {
    /**
     * Five filled stars, then five empty ones; every row shows a five-character window of this
     * string.
     */
    private static final String STARS = "★★★★★☆☆☆☆☆";

    public EveryDayCheckingListAdapter() {
        super(R.layout.item_everyday_checking_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvecyDayCheckingListInfo.DataBean item) {
        // Starting at 5 - zjpf gives zjpf filled stars followed by empty ones: zjpf 3 gives
        // substring(2, 7) = ★★★☆☆. zjpf must be 0..5, or substring throws.
        helper.setText(R.id.tv_account, item.getYhdz())
                .setText(R.id.tv_time, item.getTjsj())
                .setText(R.id.tv_score, STARS.substring(5 - item.getZjpf(), 10 - item.getZjpf()));
        TextView status = helper.getView(R.id.tv_status);
        // Only zt 1 counts as waiting; any other value, not just 2, shows 已审核.
        boolean waiting = item.getZt() == 1;
        status.setText(waiting ? "待审核" : "已审核");
        status.setTextColor(status.getResources().getColor(waiting ? R.color.colorAccent : R.color.good_thing_search));
    }
}
