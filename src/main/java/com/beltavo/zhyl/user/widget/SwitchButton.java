/*
 * A self-drawn checkable switch: a click goes through performClick to toggle, then to setChecked,
 * which redraws only when the state really changes, and onDraw paints the track and knob from that
 * one flag.
 */
package com.beltavo.zhyl.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * On/off switch: a rounded track, red when on and grey when off, with a white knob at the right or
 * left end. A click flips it.
 */
public class SwitchButton extends View implements Checkable {
    private boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without being clickable the view would not turn taps into performClick calls, so it
        // would never toggle.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Toggling before super lets click listeners read the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Asks for 48 by 28 dp unless the parent's measure spec fixes or limits the size.
        setMeasuredDimension(resolveSize((int) (48 * dp), widthMeasureSpec), resolveSize((int) (28 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        track.set(0, 0, w, h);
        paint.setColor(checked ? 0xFFFB6A5A : 0xFFDDDDDD);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's radius is half the height less a fourteenth of it; on a 28 px track r is 14
        // and the knob's radius is 12.
        canvas.drawCircle(checked ? w - r : r, r, r - h / 14, paint);
    }
}
