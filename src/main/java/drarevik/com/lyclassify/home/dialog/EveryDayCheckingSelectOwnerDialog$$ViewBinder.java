/*
 * Connects the owner-picking dialog to its layout. bind finds the cancel text, the group list and
 * the title by id, casts them and stores them on the target. Cancel clicks are routed through a
 * debouncing listener to onViewClicked together with the clicked view. unbind nulls all three
 * fields.
 */
package drarevik.com.lyclassify.home.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import drarevik.com.lyclassify.R;

public class EveryDayCheckingSelectOwnerDialog$$ViewBinder<T extends EveryDayCheckingSelectOwnerDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.<TextView>castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    // The clicked view is passed through so the target's single handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_select_group, "field 'mRvSelectGroup'");
    target.mRvSelectGroup = finder.<RecyclerView>castView(view, R.id.rv_select_group, "field 'mRvSelectGroup'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mTvCancel = null;
    target.mRvSelectGroup = null;
    target.mTvTitle = null;
  }
}
