/*
 * Connects the six view fields of OwnerBindingActivity to the views with matching ids in the bound
 * source, and sends taps on the back icon and the bind button to onViewClicked. bind must run
 * after the layout exists, because findRequiredView fails on an id it cannot find. unbind clears
 * the same six fields, so the activity no longer holds the views.
 */
package drarevik.com.lyclassify.home.activity.ownerinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import drarevik.com.lyclassify.R;

public class OwnerBindingActivity$$ViewBinder<T extends OwnerBindingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener ignores taps that come while an earlier tap is still being
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_place, "field 'mTvPlace'");
        target.mTvPlace = finder.castView(view, R.id.tv_place, "field 'mTvPlace'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
        target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.rv_photo_select, "field 'mRvPhotoSelect'");
        target.mRvPhotoSelect = finder.castView(view, R.id.rv_photo_select, "field 'mRvPhotoSelect'");
        view = finder.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onViewClicked'");
        target.mBtnBind = finder.castView(view, R.id.btn_bind, "field 'mBtnBind'");
        // The bind button gets the same kind of listener and the same target method, so
        // onViewClicked tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind filled, in the same order.
        target.mIvBack = null;
        target.mTvPlace = null;
        target.mTvNum = null;
        target.mTvName = null;
        target.mRvPhotoSelect = null;
        target.mBtnBind = null;
    }
}
