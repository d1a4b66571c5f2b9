/*
 * Finds the four views of OwnerInfoUpdateActivity by id and stores them in its fields. Only the
 * back icon also gets a debouncing click listener, which forwards to onViewClicked.
 * findRequiredView fails if an id is absent from the source, so the layout must contain all four
 * ids. unbind nulls the same four fields.
 */
package drarevik.com.lyclassify.home.activity.ownerinfo;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import drarevik.com.lyclassify.R;

public class OwnerInfoUpdateActivity$$ViewBinder<T extends OwnerInfoUpdateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the method, and it appears in the
        // failure raised when the id is missing.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.rv_info_update, "field 'mRvInfoUpdate'");
        target.mRvInfoUpdate = finder.castView(view, R.id.rv_info_update, "field 'mRvInfoUpdate'");
        // The swipe-refresh layout is stored only as a field here; the activity sets its refresh
        // listener itself.
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
        target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRvInfoUpdate = null;
        target.mSwipeRefresh = null;
    }
}
