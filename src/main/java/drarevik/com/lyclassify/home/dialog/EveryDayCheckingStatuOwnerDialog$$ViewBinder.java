/*
 * Connects the status-picking dialog to its layout. bind looks up the cancel, title, all-history,
 * waiting and checked views by id and stores each on the target as a TextView. Each of the four
 * clickable views gets its own debouncing listener that forwards the clicked view to the single
 * onViewClicked handler; the title is the only bound view without one. unbind nulls all five
 * fields.
 */
package drarevik.com.lyclassify.home.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import drarevik.com.lyclassify.R;

public class EveryDayCheckingStatuOwnerDialog$$ViewBinder<T extends EveryDayCheckingStatuOwnerDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view variable is reused for every lookup, so each listener has to be attached
    // right after its own lookup, before the next one overwrites the variable.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.<TextView>castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    // Passing the view lets onViewClicked tell the three status options apart by id.
    view = finder.findRequiredView(source, R.id.tv_all_history, "field 'mTvAllHistory' and method 'onViewClicked'");
    target.mTvAllHistory = finder.<TextView>castView(view, R.id.tv_all_history, "field 'mTvAllHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check_waiting, "field 'mTvCheckWaiting' and method 'onViewClicked'");
    target.mTvCheckWaiting = finder.<TextView>castView(view, R.id.tv_check_waiting, "field 'mTvCheckWaiting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_checked, "field 'mTvChecked' and method 'onViewClicked'");
    target.mTvChecked = finder.<TextView>castView(view, R.id.tv_checked, "field 'mTvChecked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mTvAllHistory = null;
    target.mTvCheckWaiting = null;
    target.mTvChecked = null;
  }
}
