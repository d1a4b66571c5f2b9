/*
 * Connects the check-answer dialog to its inflated layout. bind finds each required view by id in
 * the source, casts it to the field's widget type and stores it on the target. It also gives the
 * confirm button a debouncing click listener that calls the target's onViewClicked. unbind nulls
 * the same five fields, so the fragment holds no views once its own view is gone.
 */
package drarevik.com.lyclassify.home.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import drarevik.com.lyclassify.R;

public class CheckAnswerDialog$$ViewBinder<T extends CheckAnswerDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is not present in source, findRequiredView fails with this description, which
    // names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.<TextView>castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_score_num, "field 'mTvScoreNum'");
    target.mTvScoreNum = finder.<TextView>castView(view, R.id.tv_score_num, "field 'mTvScoreNum'");
    view = finder.findRequiredView(source, R.id.tv_text_end, "field 'mTvTextEnd'");
    target.mTvTextEnd = finder.<TextView>castView(view, R.id.tv_text_end, "field 'mTvTextEnd'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = finder.<Button>castView(view, R.id.btn_sure, "field 'mBtnSure'");
    // The listener goes on the same view object just stored in mBtnSure. The debouncing base class
    // ignores further clicks until the current one has been handled, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvScoreNum = null;
    target.mTvTextEnd = null;
    target.mBtnSure = null;
  }
}
