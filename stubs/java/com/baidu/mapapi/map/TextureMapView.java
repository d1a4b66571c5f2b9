/*
 * Stand-in for the Baidu map SDK's map view (a renderer, not rebuilt): a ViewGroup that draws
 * the map's markers and location layer over a plain ground, with three children like the SDK's
 * view: 0 the logo, 1 the scale bar, 2 the zoom buttons (bottom right). A tap goes to the map
 * (marker or map click), a drag moves the map; once shown, the map reports itself loaded.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class TextureMapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final TextView scale;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;
    private boolean dragging;
    private boolean paused;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
        TextView logo = new TextView(context);
        logo.setText("百度地图");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        scale = new TextView(context);
        addView(scale, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        LinearLayout zoom = new LinearLayout(context);
        zoom.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        zoom.setPadding(pad, pad, pad, pad);
        zoom.addView(zoomButton("+", 1));
        zoom.addView(zoomButton("-", -1));
        addView(zoom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        update();
    }

    private View zoomButton(String text, final int step) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                        new MapStatus.Builder().zoom(map.getMapStatus().zoom + step).build()));
            }
        });
        return button;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scale.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        map.destroy();
    }

    /** The status or the overlays changed: new scale (metres per 100 px), drawn again. */
    void update() {
        MapStatus status = map.getMapStatus();
        double metres = 156543.034 * Math.cos(Math.toRadians(status.target.latitude)) / Math.pow(2, status.zoom) * 100;
        scale.setText(metres >= 1000 ? Math.round(metres / 1000) + "公里" : Math.round(metres) + "米");
        invalidate();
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX, dy = event.getY() - downY;
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    map.startGesture();
                }
                if (dragging) {
                    LatLng target = map.getProjection().fromScreenLocation(
                            new Point(Math.round(getWidth() / 2f - dx), Math.round(getHeight() / 2f - dy)));
                    downX = event.getX();
                    downY = event.getY();
                    map.moveTo(target, -1);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.finishMove();
                } else {
                    map.tap(Math.round(event.getX()), Math.round(event.getY()));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paused) {
            return;
        }
        Projection projection = map.getProjection();
        for (Marker marker : map.getMarkers()) {
            draw(canvas, projection.toScreenLocation(marker.getPosition()), marker.getIcon());
        }
        MyLocationData location = map.getLocationData();
        if (location != null) {
            MyLocationConfiguration config = map.getLocationConfiguration();
            draw(canvas, projection.toScreenLocation(new LatLng(location.latitude, location.longitude)),
                    config == null ? null : config.customMarker);
        }
    }

    /** An image centred on the point; without one a blue dot. */
    private void draw(Canvas canvas, Point p, BitmapDescriptor icon) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap(getContext());
        if (bitmap == null) {
            paint.setColor(0xFF3385FF);
            canvas.drawCircle(p.x, p.y, 12, paint);
        } else {
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight() / 2f, paint);
        }
    }
}
