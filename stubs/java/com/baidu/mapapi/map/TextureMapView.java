/*
 * Stand-in for the Baidu map SDK's map view (a renderer, not rebuilt): a plain view that holds
 * its BaiduMap and, like the SDK's view, three children (0 the logo, 1 the scale bar, 2 the zoom
 * controls) for the app to lay out. Nothing is drawn; once shown, the map reports itself loaded.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 3; i++) {
            addView(new View(context));
        }
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        getChildAt(1).setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Does nothing, like onPause; the SDK's view resumes and pauses drawing its map here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                map.loaded();
            }
        });
    }
}
