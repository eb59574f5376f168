/*
 * Holds an integer progress of 0 to 100 that setProgress clamps and then redraws. onMeasure asks
 * for an 80dp square, and onDraw takes the radius from the current size, drawing the ring, an arc
 * sized by the progress, and the centred percentage text.
 */
package com.beltavo.zhyl.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round progress indicator: a grey ring, an arc from the top going clockwise for the progress, and
 * the percentage in the middle.
 */
public class CircleProgressBar extends View {
    private static final int MAX = 100;
    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ring and arc share the same 5dp stroke, so the arc lies exactly over the ring.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFFEEEEEE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFFB6A5A);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    /**
     * Progress in percent, 0 to 100 (values outside are clamped). Safe to call from any thread.
     */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -3 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 80dp size unless the parent gives an exact size or a smaller
        // maximum.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the circle, so taking off a full stroke width keeps it inside
        // the view; a 200×160 view with a 15 px stroke gives cx 100, cy 80 and r 65.
        float r = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        // A view no larger than twice the stroke width in its smaller side draws nothing at all.
        if (r <= 0) {
            return;
        }
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, ringPaint);
        // A start of -90 is twelve o'clock; progress 25 gives a 90 degree sweep that ends at three
        // o'clock.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, arcPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the text sits centred on cy.
        canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
