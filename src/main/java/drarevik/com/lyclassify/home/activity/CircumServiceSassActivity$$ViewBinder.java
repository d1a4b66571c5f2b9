/*
 * Connects the activity's layout to its fields and its click handler. bind looks up each required
 * view in source by resource id, casts it to the field's type and stores it on target. Views that
 * take clicks get a debounced listener that forwards to target.onViewClicked, which tells them
 * apart by id. unbind sets the same 22 fields back to null and leaves the listeners on the views.
 * The fields are written directly, so this class sits in the activity's package.
 */
package drarevik.com.lyclassify.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.TextureMapView;

import drarevik.com.lyclassify.R;

/**
 * T may be the activity itself or a subclass; every field written here is declared on
 * CircumServiceSassActivity.
 */
public class CircumServiceSassActivity$$ViewBinder<T extends CircumServiceSassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines fetches a view and then casts
        // it into its field.
        View view;
        // findRequiredView fails with an error that quotes this description when the id is absent,
        // so every id below must exist in the inflated layout before binding.
        view = (View) finder.findRequiredView(source, R.id.toolbar_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.toolbar_back, "field 'mIvBack'");
        // The same view fills the field and gets the listener. The debouncing base drops a click
        // that arrives while an earlier one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; onViewClicked chooses its branch by the view's id.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.toolbar_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
        view = (View) finder.findRequiredView(source, R.id.tv_put_point, "field 'mTvPutPoint' and method 'onViewClicked'");
        target.mTvPutPoint = finder.castView(view, R.id.tv_put_point, "field 'mTvPutPoint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_put_bg, "field 'mTvPutBg'");
        target.mTvPutBg = finder.castView(view, R.id.tv_put_bg, "field 'mTvPutBg'");
        view = (View) finder.findRequiredView(source, R.id.tv_merchant, "field 'mTvMerchant' and method 'onViewClicked'");
        target.mTvMerchant = finder.castView(view, R.id.tv_merchant, "field 'mTvMerchant'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_merchant_bg, "field 'mTvMerchantBg'");
        target.mTvMerchantBg = finder.castView(view, R.id.tv_merchant_bg, "field 'mTvMerchantBg'");
        view = (View) finder.findRequiredView(source, R.id.tv_house, "field 'mTvHouse' and method 'onViewClicked'");
        target.mTvHouse = finder.castView(view, R.id.tv_house, "field 'mTvHouse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_house_bg, "field 'mTvHouseBg'");
        target.mTvHouseBg = finder.castView(view, R.id.tv_house_bg, "field 'mTvHouseBg'");
        view = (View) finder.findRequiredView(source, R.id.tv_education_room, "field 'mTvEducationRoom' and method 'onViewClicked'");
        target.mTvEducationRoom = finder.castView(view, R.id.tv_education_room, "field 'mTvEducationRoom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_education_room_bg, "field 'mTvEducationRoomBg'");
        target.mTvEducationRoomBg = finder.castView(view, R.id.tv_education_room_bg, "field 'mTvEducationRoomBg'");
        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
        // map_view is a different id from mapView above: it is the container whose visibility the
        // activity uses as its map-or-list mode flag.
        view = (View) finder.findRequiredView(source, R.id.map_view, "field 'map_view'");
        target.map_view = finder.castView(view, R.id.map_view, "field 'map_view'");
        view = (View) finder.findRequiredView(source, R.id.iv_locate_icon, "field 'ivLocationIcon'");
        target.ivLocationIcon = finder.castView(view, R.id.iv_locate_icon, "field 'ivLocationIcon'");
        // The toolbar's right-hand text is stored as change_view and acts as the map/list toggle.
        view = (View) finder.findRequiredView(source, R.id.toolbar_rigthTxt, "field 'change_view' and method 'onViewClicked'");
        target.change_view = finder.castView(view, R.id.toolbar_rigthTxt, "field 'change_view'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.detial_view, "field 'mDetialView'");
        target.mDetialView  =finder.castView(view, R.id.detial_view, "field 'mDetialView'");
        view = (View) finder.findRequiredView(source, R.id.icon_layout, "field 'mIconLayout'");
        target.mIconLayout = finder.castView(view, R.id.icon_layout, "field 'mIconLayout'");
        view = (View) finder.findRequiredView(source, R.id.ll_put_point, "field 'mLlPutPoint'");
        target.mLlPutPoint = finder.castView(view, R.id.ll_put_point, "field 'mLlPutPoint'");
        view = (View) finder.findRequiredView(source, R.id.ll_merchant, "field 'mLlMerchant'");
        target.mLlMerchant = finder.castView(view, R.id.ll_merchant, "field 'mLlMerchant'");
        view = (View) finder.findRequiredView(source, R.id.ll_house, "field 'mLlHouse'");
        target.mLlHouse = finder.castView(view, R.id.ll_house, "field 'mLlHouse'");
        view = (View) finder.findRequiredView(source, R.id.ll_education_room, "field 'mLlEducationRoom'");
        target.mLlEducationRoom = finder.castView(view, R.id.ll_education_room, "field 'mLlEducationRoom'");
        view = (View) finder.findRequiredView(source, R.id.no_info_layout_text, "field 'no_info_layout_text'");
        target.no_info_layout_text = finder.castView(view, R.id.no_info_layout_text, "field 'no_info_layout_text'");
        // iv_locate gets only a click binding and no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_locate, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears each field that bind set, in the same order; the click listeners attached in bind
     * stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mMapView = null;
        target.mTvPutPoint = null;
        target.mTvPutBg = null;
        target.mTvMerchant = null;
        target.mTvMerchantBg = null;
        target.mTvHouse = null;
        target.mTvHouseBg = null;
        target.mTvEducationRoom = null;
        target.mTvEducationRoomBg = null;
        target.mListView = null;
        target.map_view = null;
        target.ivLocationIcon = null;
        target.change_view = null;
        target.mDetialView = null;
        target.mIconLayout = null;
        target.mLlPutPoint = null;
        target.mLlMerchant = null;
        target.mLlHouse = null;
        target.mLlEducationRoom = null;
        target.no_info_layout_text = null;
    }
}
