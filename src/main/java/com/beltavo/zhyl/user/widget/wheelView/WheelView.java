package com.beltavo.zhyl.user.widget.wheelView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker wheel. The items come from a WheelViewAdapter; the current item sits in the
 * middle between two lines, with its neighbours above and below fading out. Dragging or flinging
 * turns the wheel, a tap on another item turns it there, and it always comes to rest on a whole
 * item. Changing listeners hear every change of the current item (while turning too, and from
 * setCurrentItem), scrolling listeners hear when a turn starts and when it has come to rest.
 */
public class WheelView extends View {
    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 300;
    private static final int IDLE = 0, DRAG = 1, FLING = 2, JUSTIFY = 3;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /** Height of one item, from the adapter's item layout; 0 until known */
    private int itemHeight;
    private int itemWidth;
    /** Pixels the items are moved down from their resting place, within half an item */
    private int scrollingOffset;
    private int mode = IDLE;
    /** Between onScrollingStarted and onScrollingFinished */
    private boolean scrolling;
    private boolean touching;
    private boolean dragged;
    private float downY;
    private float lastTouchY;
    private int lastScrollerY;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    /** Item views on screen by item index, and views for reuse */
    private final SparseArray<View> shownItems = new SparseArray<>();
    private final LinkedList<View> recycledItems = new LinkedList<>();
    /** Parent handed to the adapter so item layouts keep their own layout_height; never shown */
    private final LinearLayout itemsParent;
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private final Paint linePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetItems();
        }

        @Override
        public void onInvalidated() {
            resetItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        itemsParent = new LinearLayout(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(Math.max(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics())));
    }

    /**
     * Shows the items of a new adapter. The current item stays where it was if the new adapter has
     * it, else it becomes the last item (the changing listeners hear of that).
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        scroller.forceFinished(true);
        mode = IDLE;
        scrolling = false;
        recycledItems.clear();
        resetItems();
    }

    private void resetItems() {
        shownItems.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        int count = getItemsCount();
        int old = currentItem;
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        if (count > 0 && old != currentItem) {
            notifyChangingListeners(old, currentItem);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to index at once; an index past either end selects the first or last item.
     * Does nothing while the adapter is empty.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        scroller.forceFinished(true);
        scrollingOffset = 0;
        if (mode != DRAG) {
            mode = IDLE;
            finishScrolling();
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, index);
        }
        invalidate();
    }

    /**
     * Number of items the wheel is tall enough for when its height is not fixed by the layout.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
            invalidate();
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * The height of an item view (its layout_height, else its natural height), measured once per
     * adapter from item 0.
     */
    private int getItemHeight() {
        if (itemHeight == 0 && getItemsCount() > 0) {
            View sample = viewAdapter.getItem(0, recycledItems.poll(), itemsParent);
            if (sample != null) {
                ViewGroup.LayoutParams lp = sample.getLayoutParams();
                sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = sample.getMeasuredHeight();
                itemWidth = sample.getMeasuredWidth();
                recycledItems.add(sample);
            }
        }
        if (itemHeight > 0) {
            return itemHeight;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int w = Math.max(itemWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int h = getItemHeight();
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        int centerTop = (getHeight() - h) / 2;
        int half = getHeight() / h / 2 + 2;
        int first = Math.max(0, currentItem - half);
        int last = Math.min(count - 1, currentItem + half);
        // Views of items that left the screen go for reuse; items that stay keep their views
        for (int i = shownItems.size() - 1; i >= 0; i--) {
            int index = shownItems.keyAt(i);
            if (index < first || index > last) {
                recycledItems.add(shownItems.valueAt(i));
                shownItems.removeAt(i);
            }
        }
        for (int index = first; index <= last; index++) {
            View item = shownItems.get(index);
            if (item == null) {
                item = viewAdapter.getItem(index, recycledItems.poll(), itemsParent);
                if (item == null) {
                    continue;
                }
                shownItems.put(index, item);
            }
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, h);
            canvas.save();
            canvas.translate(left, centerTop + (index - currentItem) * h + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        // Fade towards the top and bottom, and the lines around the current item
        shadePaint.setShader(new LinearGradient(0, 0, 0, centerTop, 0xF0FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), centerTop, shadePaint);
        shadePaint.setShader(new LinearGradient(0, centerTop + h, 0, getHeight(), 0x00FFFFFF, 0xF0FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, centerTop + h, getWidth(), getHeight(), shadePaint);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    /**
     * Turns the wheel by dy pixels (down is positive, towards the first item). The current item
     * follows whichever item is nearest the middle; the wheel stops at the first and last item.
     */
    private void scrollBy(int dy) {
        int h = getItemHeight();
        int count = getItemsCount();
        scrollingOffset += dy;
        int pos = currentItem - Math.round((float) scrollingOffset / h);
        pos = Math.max(0, Math.min(pos, count - 1));
        scrollingOffset -= (currentItem - pos) * h;
        if ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, pos);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops a running turn
                scroller.forceFinished(true);
                touching = true;
                dragged = mode != IDLE;
                mode = DRAG;
                downY = lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.abs(y - downY) > touchSlop) {
                    dragged = true;
                    lastTouchY = y;
                }
                if (dragged) {
                    startScrolling();
                    int dy = (int) (y - lastTouchY);
                    lastTouchY += dy;
                    scrollBy(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    justify(0);
                } else if (dragged) {
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling((int) velocity);
                    } else {
                        justify(0);
                    }
                } else {
                    // A tap: turn to the tapped item
                    performClick();
                    justify(Math.round((y - getHeight() / 2f - scrollingOffset) / getItemHeight()));
                }
                break;
        }
        return true;
    }

    private void fling(int velocity) {
        int h = getItemHeight();
        // The turn can reach the first item (down) or the last item (up) and no further
        int maxY = currentItem * h - scrollingOffset;
        int minY = -(getItemsCount() - 1 - currentItem) * h - scrollingOffset;
        lastScrollerY = 0;
        scroller.fling(0, 0, 0, velocity, 0, 0, minY, maxY);
        mode = FLING;
        removeCallbacks(animationStep);
        postOnAnimation(animationStep);
    }

    /**
     * Brings the wheel to rest on the item items places below the one in the middle.
     */
    private void justify(int items) {
        int target = Math.max(0, Math.min(currentItem + items, getItemsCount() - 1));
        int distance = -(target - currentItem) * getItemHeight() - scrollingOffset;
        if (distance == 0) {
            mode = IDLE;
            finishScrolling();
            return;
        }
        startScrolling();
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        mode = JUSTIFY;
        removeCallbacks(animationStep);
        postOnAnimation(animationStep);
    }

    /**
     * One animation frame of a fling or justify, run on the display's frame clock.
     */
    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            if (touching || (mode != FLING && mode != JUSTIFY)) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                int dy = y - lastScrollerY;
                lastScrollerY = y;
                if (dy != 0) {
                    scrollBy(dy);
                }
            }
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (mode == FLING) {
                justify(0);
            } else {
                scrollingOffset = 0;
                mode = IDLE;
                finishScrolling();
            }
        }
    };
}
