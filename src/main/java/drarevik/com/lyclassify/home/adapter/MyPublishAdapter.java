/*
 * Binds each PublishBean to its title and release time in item_my_publish.
 */
package drarevik.com.lyclassify.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.app.bean.PublishBean;

/**
 * The user's releases: title and release time.
 */
public class MyPublishAdapter extends BaseQuickAdapter<PublishBean, BaseViewHolder> {
    public MyPublishAdapter(Context context) {
        super(R.layout.item_my_publish);
    }

    /**
     * Replaces the list shown through BaseQuickAdapter's setNewData.
     */
    public void setData(List<PublishBean> data) {
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishBean item) {
        helper.setText(R.id.tv_publish_title, item.getTitle()).setText(R.id.tv_publish_time, item.getReleaseTime());
    }
}
