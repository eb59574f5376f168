package com.beltavo.zhyl.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that measures to its full content height and reports touches that land outside every
 * item.
 */
public class CanDoBlankGridView extends GridView {
    public CanDoBlankGridView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
    }

    public CanDoBlankGridView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public CanDoBlankGridView(Context context) {
        this(context,null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take the full height of its content
        // The spec size is Integer.MAX_VALUE >> 2 because the top two bits of a MeasureSpec hold
        // the mode; a larger size would overflow into them.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    OnTouchInvalidPositionListener mTouchInvalidPosListener;

    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener this behaves exactly like a plain GridView.
        if (mTouchInvalidPosListener == null) {
            return super.onTouchEvent(event);
        }

        if (!isEnabled()) {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }

        int motionPosition = pointToPosition((int) event.getX(), (int) event.getY());
        // The grid still processes the event so its own touch state stays consistent; the
        // listener's answer then decides whether it counts as consumed.
        if (motionPosition == INVALID_POSITION) {
            super.onTouchEvent(event);
            return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
        }

        return super.onTouchEvent(event);
    }

    /**
     * Receives the masked action, such as ACTION_DOWN or ACTION_UP, of a touch that hit no item.
     */
    public interface OnTouchInvalidPositionListener {
        /**
         * Called when a touch event lands outside of any item.
         * 
         * @return true if the event is consumed, else false
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }
}
