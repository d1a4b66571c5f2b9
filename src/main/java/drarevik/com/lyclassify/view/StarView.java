/*
 * Draws one star path five times side by side, lighting those below the rating, and sets the
 * rating from the touch position on down and move.
 */
package drarevik.com.lyclassify.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import drarevik.com.lyclassify.R;

/**
 * A row of five stars to rate with a touch: the touched star and those before it light up. The
 * rating is 0 until the first touch.
 */
public class StarView extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int size;
    private float rating;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each star is a 36 dp square; at density 2 that is 72 pixels.
        size = (int) (36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 10; i++) {
            // Ten points alternate between the outer and inner radius, 36° apart, starting
            // straight up at -90°, which outlines a five-pointed star.
            double angle = Math.PI * (i / 5.0 - 0.5);
            float radius = size * (i % 2 == 0 ? 0.45f : 0.18f);
            float x = size / 2f + radius * (float) Math.cos(angle);
            float y = size / 2f + radius * (float) Math.sin(angle);
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public float getStarRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Takes the index of the star under the finger, plus one, kept in 1..5: x = 100 with
            // size 72 gives 2, left of the view gives 1, and past the end gives 5.
            rating = Math.max(1, Math.min(COUNT, (int) (event.getX() / size) + 1));
            invalidate();
        }
        // Returning true keeps the move events coming after the down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COUNT; i++) {
            paint.setColor(getResources().getColor(i < rating ? R.color.colorAccent : R.color.star_off));
            canvas.save();
            canvas.translate(i * size, 0);
            canvas.drawPath(star, paint);
            canvas.restore();
        }
    }
}
