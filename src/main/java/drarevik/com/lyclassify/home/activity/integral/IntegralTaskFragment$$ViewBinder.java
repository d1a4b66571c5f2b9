/*
 * Binds the eight task buttons of the IntegralTaskFragment layout into the fragment's fields, and
 * sends clicks on seven of them to the fragment's single onViewClicked handler. bind finds each
 * view by id in the given source, casts it to the field's type and assigns it. Where a click
 * handler exists, it then attaches a debouncing listener. The register-account button is bound as
 * a field only and gets no listener, so tapping it does nothing here. bind must run before the
 * fragment touches any button field, and unbind sets all eight fields back to null.
 */
package drarevik.com.lyclassify.home.activity.integral;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import drarevik.com.lyclassify.R;

public class IntegralTaskFragment$$ViewBinder<T extends IntegralTaskFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not in the inflated layout, and the quoted text
        // names the field in that error. A layout missing any of these ids therefore fails at bind
        // time, not later when the field is used.
        view = finder.findRequiredView(source, R.id.btn_register_account, "field 'mBtnRegisterAccount'");
        target.mBtnRegisterAccount = finder.castView(view, R.id.btn_register_account, "field 'mBtnRegisterAccount'");
        view = finder.findRequiredView(source, R.id.btn_iv_classify_first_bind, "field 'mBtnIvClassifyFirstBind' and method 'onViewClicked'");
        target.mBtnIvClassifyFirstBind = finder.castView(view, R.id.btn_iv_classify_first_bind, "field 'mBtnIvClassifyFirstBind'");
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the main thread, so a quick double tap normally reaches onViewClicked once. Each
        // listener passes the clicked view on, so the handler can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_everyday_signed, "field 'mBtnEverydaySigned' and method 'onViewClicked'");
        target.mBtnEverydaySigned = finder.castView(view, R.id.btn_everyday_signed, "field 'mBtnEverydaySigned'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_classify_share, "field 'mBtnClassifyShare' and method 'onViewClicked'");
        target.mBtnClassifyShare = finder.castView(view, R.id.btn_classify_share, "field 'mBtnClassifyShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_idle, "field 'mBtnIdle' and method 'onViewClicked'");
        target.mBtnIdle = finder.castView(view, R.id.btn_idle, "field 'mBtnIdle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_answer, "field 'mBtnAnswer' and method 'onViewClicked'");
        target.mBtnAnswer = finder.castView(view, R.id.btn_answer, "field 'mBtnAnswer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_game, "field 'mBtnGame' and method 'onViewClicked'");
        target.mBtnGame = finder.castView(view, R.id.btn_game, "field 'mBtnGame'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_bag, "field 'mBtnBag' and method 'onViewClicked'");
        target.mBtnBag = finder.castView(view, R.id.btn_bag, "field 'mBtnBag'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets the fragment drop its view references once its view is torn
        // down. Any later read of these fields sees null, which the fragment's markButtonCompleted
        // checks for.
        target.mBtnRegisterAccount = null;
        target.mBtnIvClassifyFirstBind = null;
        target.mBtnEverydaySigned = null;
        target.mBtnClassifyShare = null;
        target.mBtnIdle = null;
        target.mBtnAnswer = null;
        target.mBtnGame = null;
        target.mBtnBag = null;
    }
}
