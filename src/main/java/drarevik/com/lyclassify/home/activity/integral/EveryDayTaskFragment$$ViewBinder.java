/*
 * Wires the six task buttons of EveryDayTaskFragment to its fields and to one shared click
 * handler. ButterKnife calls bind with a Finder and a source. For each button, bind looks the view
 * up by id, casts it into the matching field on the target, and attaches a debouncing listener
 * that forwards to target.onViewClicked, which switches on the view id. unbind clears the same six
 * fields, so the fields are only usable between bind and unbind.
 */
package drarevik.com.lyclassify.home.activity.integral;

import android.view.View;

import butterknife.ButterKnife;

import drarevik.com.lyclassify.R;

public class EveryDayTaskFragment$$ViewBinder<T extends EveryDayTaskFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	@SuppressWarnings("unchecked")
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is missing from the source layout, so all six ids must
		// exist in the fragment's layout. The quoted text names the field and method and is used
		// only in that error message.
		view = finder.findRequiredView(source, R.id.btn_everyday_signed, "field 'mBtnEverydaySigned' and method 'onViewClicked'");
		target.mBtnEverydaySigned = finder.castView(view, R.id.btn_everyday_signed, "field 'mBtnEverydaySigned'");
		// DebouncingOnClickListener ignores repeat clicks that arrive before its re-enable step
		// runs on the main thread, so a quick double tap reaches onViewClicked once. The same
		// wrapper is repeated for each button below.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_classify_share, "field 'mBtnClassifyShare' and method 'onViewClicked'");
		target.mBtnClassifyShare = finder.castView(view, R.id.btn_classify_share, "field 'mBtnClassifyShare'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_idle, "field 'mBtnIdle' and method 'onViewClicked'");
		target.mBtnIdle = finder.castView(view, R.id.btn_idle, "field 'mBtnIdle'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_answer, "field 'mBtnAnswer' and method 'onViewClicked'");
		target.mBtnAnswer = finder.castView(view, R.id.btn_answer, "field 'mBtnAnswer'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_game, "field 'mBtnGame' and method 'onViewClicked'");
		target.mBtnGame = finder.castView(view, R.id.btn_game, "field 'mBtnGame'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_bag, "field 'mBtnBag' and method 'onViewClicked'");
		target.mBtnBag = finder.castView(view, R.id.btn_bag, "field 'mBtnBag'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Only the field references are cleared; the click listeners stay attached to the views
	 * themselves.
	 */
	@Override
	public void unbind(T target) {
		target.mBtnEverydaySigned = null;
		target.mBtnClassifyShare = null;
		target.mBtnIdle = null;
		target.mBtnAnswer = null;
		target.mBtnGame = null;
		target.mBtnBag = null;
	}
}
