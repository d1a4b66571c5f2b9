/*
 * Binds the register-account and first-bind buttons of NewPersonTaskFragment into its fields. Only
 * the first-bind button gets a debounced listener that calls onViewClicked, and unbind clears both
 * fields.
 */
package drarevik.com.lyclassify.home.activity.integral;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import drarevik.com.lyclassify.R;

public class NewPersonTaskFragment$$ViewBinder<T extends NewPersonTaskFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if this id is not in the layout, naming the field from the
        // quoted text.
        view = finder.findRequiredView(source, R.id.btn_register_account, "field 'mBtnRegisterAccount'");
        target.mBtnRegisterAccount = finder.castView(view, R.id.btn_register_account, "field 'mBtnRegisterAccount'");
        view = finder.findRequiredView(source, R.id.btn_iv_classify_first_bind, "field 'mBtnIvClassifyFirstBind' and method 'onViewClicked'");
        target.mBtnIvClassifyFirstBind = finder.castView(view, R.id.btn_iv_classify_first_bind, "field 'mBtnIvClassifyFirstBind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mBtnRegisterAccount = null;
        target.mBtnIvClassifyFirstBind = null;
    }
}
