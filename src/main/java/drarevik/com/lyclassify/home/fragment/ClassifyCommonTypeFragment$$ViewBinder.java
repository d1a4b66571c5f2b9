/*
 * Binds ClassifyCommonTypeFragment's six view fields by id and sends clicks on the scan row and
 * the recyclable label to its onViewClicked; unbind clears the fields. Each lookup is required, so
 * a layout without one of these ids fails binding, and the error names the quoted field.
 */
package drarevik.com.lyclassify.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import drarevik.com.lyclassify.R;

public class ClassifyCommonTypeFragment$$ViewBinder<T extends ClassifyCommonTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_explain_main, "field 'mIvExplainMain'");
    target.mIvExplainMain = finder.castView(view, R.id.iv_explain_main, "field 'mIvExplainMain'");
    view = finder.findRequiredView(source, R.id.tv_explain_title, "field 'mTvExplainTitle'");
    target.mTvExplainTitle = finder.castView(view, R.id.tv_explain_title, "field 'mTvExplainTitle'");
    view = finder.findRequiredView(source, R.id.tv_explain_guide, "field 'mTvExplainGuide'");
    target.mTvExplainGuide = finder.castView(view, R.id.tv_explain_guide, "field 'mTvExplainGuide'");
    view = finder.findRequiredView(source, R.id.iv_explain_classify, "field 'mIvExplainClassify'");
    target.mIvExplainClassify = finder.castView(view, R.id.iv_explain_classify, "field 'mIvExplainClassify'");
    // The scan row and the recyclable label each get a debouncing listener that forwards to
    // onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onViewClicked'");
    target.mLlScan = finder.castView(view, R.id.ll_scan, "field 'mLlScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recyclable, "field 'mBtnRecyclable' and method 'onViewClicked'");
    target.mBtnRecyclable = finder.castView(view, R.id.tv_recyclable, "field 'mBtnRecyclable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the fragment keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mIvExplainMain = null;
    target.mTvExplainTitle = null;
    target.mTvExplainGuide = null;
    target.mIvExplainClassify = null;
    target.mLlScan = null;
    target.mBtnRecyclable = null;
  }
}
