/*
 * Binds IntegralTaskActivity's back icon, sign text, three other text views and its view pager
 * into its fields. Only the back icon and the sign text get a debouncing click listener; both
 * forward to target.onViewClicked, which switches on the view id. unbind nulls all six fields
 * again.
 */
package drarevik.com.lyclassify.home.activity.integral;

import android.view.View;

import butterknife.ButterKnife;

import drarevik.com.lyclassify.R;

public class IntegralTaskActivity$$ViewBinder<T extends IntegralTaskActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	@SuppressWarnings("unchecked")
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
		target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// These three text views are looked up and cast without any listener. The description
		// strings only serve the error thrown when an id is missing.
		view = finder.findRequiredView(source, R.id.tv_warning, "field 'mTvSignWarning'");
		target.mTvSignWarning = finder.castView(view, R.id.tv_warning, "field 'mTvSignWarning'");
		view = finder.findRequiredView(source, R.id.tv_signed_point, "field 'mTvSignPoint'");
		target.mTvSignPoint = finder.castView(view, R.id.tv_signed_point, "field 'mTvSignPoint'");
		view = finder.findRequiredView(source, R.id.tv_signed_data, "field 'mTvSignData'");
		target.mTvSignData = finder.castView(view, R.id.tv_signed_data, "field 'mTvSignData'");
		view = finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign' and method 'onViewClicked'");
		target.mTvSign = finder.castView(view, R.id.tv_sign, "field 'mTvSign'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// castView casts to the field's declared type, NoScrollViewPager, so the layout element
		// with this id must be of that class.
		view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
		target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
	}

	@Override
	public void unbind(T target) {
		target.mIvBack = null;
		target.mTvSignWarning = null;
		target.mTvSignPoint = null;
		target.mTvSignData = null;
		target.mTvSign = null;
		target.mViewPager = null;
	}
}
