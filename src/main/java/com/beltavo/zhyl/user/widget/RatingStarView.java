/*
 * setRating is the only path that changes the score: it clamps, stores the value, redraws and
 * notifies, and touch input goes through it too. onSizeChanged derives starSize from the view's
 * size and builds one star Path from starVertexes. onDraw then stamps that path once per star,
 * moving the canvas each time.
 */
package com.beltavo.zhyl.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars for giving a score. Touching or dragging over the row sets the score to the
 * star under the finger (1 to 5); the stars up to the score are drawn red, the rest grey. The score
 * starts at 0 and every change is reported to the OnRatingChangeListener.
 */
public class RatingStarView extends View {
    private static final int STAR_COUNT = 5;
    /**
     * May be fractional when set through setRating; 3.5 fills half of the fourth star, while touch
     * only ever sets whole numbers.
     */
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * These two sizes, 24dp and 6dp, are fixed once from the display density in the constructor.
     */
    private final float defaultStarSize;
    private final float spacing;
    /**
     * Stays 0 until the first onSizeChanged, and touches are ignored while it is 0.
     */
    private float starSize;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        defaultStarSize = 24 * dp;
        spacing = 6 * dp;
    }

    public float getRating() {
        return rating;
    }

    /**
     * Sets the score, clamped to 0..5; a change redraws the stars and calls the listener.
     */
    public void setRating(float rating) {
        rating = Math.max(0, Math.min(STAR_COUNT, rating));
        // An unchanged value is ignored, so dragging within one star reports to the listener only
        // once.
        if (rating != this.rating) {
            this.rating = rating;
            invalidate();
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(this, rating);
            }
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this is 5*48 + 4*12 = 288 px wide and 48 px tall, plus padding.
        int w = (int) (STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int h = (int) defaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The star size is the smaller of the width share and the inner height; a 300×48 view at
        // density 2 with no padding gives (300-48)/5 = 50.4, so 48 is used.
        float byWidth = (w - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * spacing) / STAR_COUNT;
        // Clamping at 0 stops padding larger than the view from giving a negative size.
        starSize = Math.max(0, Math.min(h - getPaddingTop() - getPaddingBottom(), byWidth));
        starPath.reset();
        float r = starSize / 2;
        VertexF first = starVertexes(r);
        // starVertexes gives points around (0, 0); adding r to both coordinates moves them into a
        // starSize square whose top left is at (0, 0).
        starPath.moveTo(first.x + r, first.y + r);
        for (VertexF v = first.next; v != null; v = v.next) {
            starPath.lineTo(v.x + r, v.y + r);
        }
        starPath.close();
    }

    /**
     * The ten corners of a five-pointed star with outer radius r around (0, 0), the first point
     * straight up, outer and inner corners alternating, chained through next.
     */
    private static VertexF starVertexes(float r) {
        // Inner radius of a regular star: r * sin 18 / sin 126
        float inner = (float) (r * Math.sin(Math.toRadians(18)) / Math.sin(Math.toRadians(126)));
        VertexF first = null;
        VertexF last = null;
        for (int i = 0; i < 2 * STAR_COUNT; i++) {
            // Angles run -90, -54, -18 and so on up to 234 degrees; because screen y grows
            // downward, the outline is traced clockwise.
            double angle = Math.toRadians(-90 + 36 * i);
            float radius = i % 2 == 0 ? r : inner;
            VertexF v = new VertexF((float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle)));
            if (first == null) {
                first = v;
            } else {
                last.next = v;
            }
            last = v;
        }
        return first;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the stars vertically when the space inside the padding is taller than starSize.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (starSize + spacing), top);
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(starPath, paint);
            // With rating 3.5, stars 0 to 2 get a fill of 1, star 3 gets 0.5, and star 4 clamps
            // from -0.5 to 0.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                // The red copy is drawn over the grey one and clipped to its left fill share; the
                // restore below removes both the clip and the translation before the next star.
                canvas.clipRect(0, 0, starSize * fill, starSize);
                paint.setColor(0xFFFB6A5A);
                canvas.drawPath(starPath, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when the view is disabled or has not been laid out leaves the gesture to
        // the parent.
        if (!isEnabled() || starSize <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture, so a sideways drag
                    // keeps changing the score.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // With starSize 48, spacing 12 and no padding, x = 70 gives (int)(70/60)+1 = 2; a
                // touch in the gap after star 1 still counts as star 1, and touches left of the
                // row clamp to 1.
                int star = (int) ((event.getX() - getPaddingLeft()) / (starSize + spacing)) + 1;
                setRating(Math.max(1, Math.min(STAR_COUNT, star)));
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // performClick runs only on release, so click listeners and accessibility see
                    // one click per gesture.
                    performClick();
                }
                return true;
            default:
                // Other actions, such as cancel, are consumed without changing the score.
                return true;
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(RatingStarView view, float rating);
    }
}
