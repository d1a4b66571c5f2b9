/*
 * Connects the activity's layout to its code: bind looks up each required view in source by id,
 * stores it in the matching field of target, and gives the five clickable views a listener that
 * calls target.onViewClicked. The query button is wired for clicks only and gets no field. bind
 * must run before the activity touches these fields, and unbind clears them again.
 */
package drarevik.com.lyclassify.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import drarevik.com.lyclassify.R;

public class ClassifyQueryAndResultActivity$$ViewBinder<T extends ClassifyQueryAndResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call raises an error carrying its description string if the layout has
   * no view with that id. Because of this, a renamed or removed id fails at bind time rather than
   * at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any of its listeners until
    // the main thread next runs. A fast double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.et_input, "field 'mEtInput'");
    view = finder.findRequiredView(source, R.id.tv_garbage_kitchen, "field 'mTvTypeKitchen' and method 'onViewClicked'");
    target.mTvTypeKitchen = finder.castView(view, R.id.tv_garbage_kitchen, "field 'mTvTypeKitchen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_garbage_other, "field 'mTvTypeOther' and method 'onViewClicked'");
    target.mTvTypeOther = finder.castView(view, R.id.tv_garbage_other, "field 'mTvTypeOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_garbage_reacycleable, "field 'mTvTypeRecycleable' and method 'onViewClicked'");
    target.mTvTypeRecycleable = finder.castView(view, R.id.tv_garbage_reacycleable, "field 'mTvTypeRecycleable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_garbage_hazardous, "field 'mTvTypeHazardous' and method 'onViewClicked'");
    target.mTvTypeHazardous = finder.castView(view, R.id.tv_garbage_hazardous, "field 'mTvTypeHazardous'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click method is bound here, so the activity holds no field for the query button.
    view = finder.findRequiredView(source, R.id.btn_query, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mEtInput = null;
    target.mTvTypeKitchen = null;
    target.mTvTypeOther = null;
    target.mTvTypeRecycleable = null;
    target.mTvTypeHazardous = null;
  }
}
