/*
 * Binds the search-result fragment's view fields to the views in its layout, and sends clicks on
 * two of those views to the fragment's click handler. bind looks up each of eleven views by id in
 * the given source, casts it to the field's type and stores it on the target. It also attaches a
 * debouncing listener to the scan row and to the recyclable text. unbind clears the same eleven
 * fields. bind must run before the fragment uses any of these fields.
 */
package drarevik.com.lyclassify.home.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import drarevik.com.lyclassify.R;

public class ClassifySearchResultFragment$$ViewBinder<T extends ClassifySearchResultFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an error quoting this description when the id is absent from
        // source, so every id bound here must exist in the layout passed in; the string is used
        // only for that message.
        view = finder.findRequiredView(source, R.id.rv_classify, "field 'mRvClassify'");
        // castView casts to the type of the field being assigned, so a view of another class under
        // this id fails here at bind time rather than later in the fragment.
        target.mRvClassify = finder.castView(view, R.id.rv_classify, "field 'mRvClassify'");
        view = finder.findRequiredView(source, R.id.iv_garbage_can, "field 'mIvGarbageCan'");
        target.mIvGarbageCan = finder.castView(view, R.id.iv_garbage_can, "field 'mIvGarbageCan'");
        view = finder.findRequiredView(source, R.id.tv_no_result_top, "field 'mTvNoResultTop'");
        target.mTvNoResultTop = finder.castView(view, R.id.tv_no_result_top, "field 'mTvNoResultTop'");
        view = finder.findRequiredView(source, R.id.cl_no_result_container, "field 'mClNoResultContainer'");
        target.mClNoResultContainer = finder.castView(view, R.id.cl_no_result_container, "field 'mClNoResultContainer'");
        view = finder.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onViewClicked'");
        target.mLlScan = finder.castView(view, R.id.ll_scan, "field 'mLlScan'");
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has been released, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The recyclable text uses the same handler as the scan row; onViewClicked tells the two
        // apart by view id.
        view = finder.findRequiredView(source, R.id.tv_recyclable, "field 'mTvRecyclable' and method 'onViewClicked'");
        target.mTvRecyclable = finder.castView(view, R.id.tv_recyclable, "field 'mTvRecyclable'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'");
        target.mLinearLayout = finder.castView(view, R.id.linearLayout, "field 'mLinearLayout'");
        view = finder.findRequiredView(source, R.id.tv_classify, "field 'mTvClassify'");
        target.mTvClassify = finder.castView(view, R.id.tv_classify, "field 'mTvClassify'");
        view = finder.findRequiredView(source, R.id.tv_category, "field 'mTvCategory'");
        target.mTvCategory = finder.castView(view, R.id.tv_category, "field 'mTvCategory'");
        view = finder.findRequiredView(source, R.id.iv_explain_main, "field 'mIvExplainMain'");
        target.mIvExplainMain = finder.castView(view, R.id.iv_explain_main, "field 'mIvExplainMain'");
        view = finder.findRequiredView(source, R.id.cl_result_container, "field 'mClResultContainer'");
        target.mClResultContainer = finder.castView(view, R.id.cl_result_container, "field 'mClResultContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mRvClassify = null;
        target.mIvGarbageCan = null;
        target.mTvNoResultTop = null;
        target.mClNoResultContainer = null;
        target.mLlScan = null;
        target.mTvRecyclable = null;
        target.mLinearLayout = null;
        target.mTvClassify = null;
        target.mTvCategory = null;
        target.mIvExplainMain = null;
        target.mClResultContainer = null;
    }
}
