// Stand-in for bm-x PhotoView (com.bm.library.PhotoView, not served here): an ImageView that,
// once enable() is called, zooms with a pinch (1x to 3x), toggles 2x with a double tap and pans
// while zoomed.
package com.bm.library;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Pinch zooms the drawing between 1x and 3x about the view centre, a double tap switches between
 * 1x and 2x, and a drag pans while zoomed, clamped so the scaled view still fills its bounds;
 * touches reach ImageView unchanged until enable().
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private boolean enabled;
    private float scale = 1f, dx, dy;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= 1f) {
                    return false;
                }
                float maxX = getWidth() * (scale - 1) / 2, maxY = getHeight() * (scale - 1) / 2;
                dx = Math.max(-maxX, Math.min(maxX, dx - distanceX));
                dy = Math.max(-maxY, Math.min(maxY, dy - distanceY));
                invalidate();
                return true;
            }
        });
    }

    /** Turns on zooming by touch. */
    public void enable() {
        enabled = true;
    }

    private void zoomTo(float newScale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        if (scale == 1f) {
            dx = dy = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(dx, dy);
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the pager must not take the drag.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        return true;
    }
}
