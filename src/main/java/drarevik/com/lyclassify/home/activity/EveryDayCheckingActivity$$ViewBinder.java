/*
 * Wires the views of EveryDayCheckingActivity to its fields and click handling. bind looks up each
 * required view in source, casts it into the target's field, and sends clicks on iv_back,
 * tv_record, ll_select_account and btn_commit to target.onViewClicked. unbind clears the four view
 * fields so the activity no longer holds them.
 */
package drarevik.com.lyclassify.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import drarevik.com.lyclassify.R;

public class EveryDayCheckingActivity$$ViewBinder<T extends EveryDayCheckingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, so a missing view fails
        // at bind time rather than as a later null field.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener drops clicks that arrive before it is re-enabled on the main
        // thread, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.star_view, "field 'mStarView'");
        target.mStarView = finder.castView(view, R.id.star_view, "field 'mStarView'");
        view = finder.findRequiredView(source, R.id.rv_add_photo, "field 'mRvAddPhoto'");
        target.mRvAddPhoto = finder.castView(view, R.id.rv_add_photo, "field 'mRvAddPhoto'");
        view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
        target.mTvAccount = finder.castView(view, R.id.tv_account, "field 'mTvAccount'");
        view = finder.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_account, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners set in bind remain on the views.
        target.mIvBack = null;
        target.mStarView = null;
        target.mRvAddPhoto = null;
        target.mTvAccount = null;
    }
}
