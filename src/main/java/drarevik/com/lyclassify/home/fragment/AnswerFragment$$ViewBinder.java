/*
 * Binds AnswerFragment's eight view fields to views found by id in source, and routes clicks on
 * the yes and no buttons to the fragment's onViewClicked. unbind clears those fields again. The
 * fragment calls bind through ButterKnife.bind in onCreateView and unbind in onDestroyView, so the
 * fields hold views only between those two calls.
 */
package drarevik.com.lyclassify.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import drarevik.com.lyclassify.R;

public class AnswerFragment$$ViewBinder<T extends AnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted description names the field in the error raised when
    // the layout lacks that id.
    view = finder.findRequiredView(source, R.id.rl_container, "field 'mRlContainer'");
    target.mRlContainer = finder.castView(view, R.id.rl_container, "field 'mRlContainer'");
    view = finder.findRequiredView(source, R.id.tv_current_score, "field 'mTvCurrentScore'");
    target.mTvCurrentScore = finder.castView(view, R.id.tv_current_score, "field 'mTvCurrentScore'");
    view = finder.findRequiredView(source, R.id.tv_pager_num, "field 'mTvPagerNum'");
    target.mTvPagerNum = finder.castView(view, R.id.tv_pager_num, "field 'mTvPagerNum'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'mTvQuestion'");
    target.mTvQuestion = finder.castView(view, R.id.tv_question, "field 'mTvQuestion'");
    view = finder.findRequiredView(source, R.id.tv_answer_result, "field 'mTvAnswerResult'");
    target.mTvAnswerResult = finder.castView(view, R.id.tv_answer_result, "field 'mTvAnswerResult'");
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'mBtnYes' and method 'onViewClicked'");
    target.mBtnYes = finder.castView(view, R.id.btn_yes, "field 'mBtnYes'");
    // Both buttons forward to the same onViewClicked. The debouncing listener drops a second click
    // that arrives before the main thread's next pass, so a quick double tap reaches the fragment
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_no, "field 'mBtnNo' and method 'onViewClicked'");
    target.mBtnNo = finder.castView(view, R.id.btn_no, "field 'mBtnNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.answer_pager_item_ll_content, "field 'mAnswerPagerItemLlContent'");
    target.mAnswerPagerItemLlContent = finder.castView(view, R.id.answer_pager_item_ll_content, "field 'mAnswerPagerItemLlContent'");
  }

  /**
   * Clearing every bound field lets the fragment drop its references once its view is destroyed.
   * Any field read after this is null.
   */
  @Override public void unbind(T target) {
    target.mRlContainer = null;
    target.mTvCurrentScore = null;
    target.mTvPagerNum = null;
    target.mTvQuestion = null;
    target.mTvAnswerResult = null;
    target.mBtnYes = null;
    target.mBtnNo = null;
    target.mAnswerPagerItemLlContent = null;
  }
}
