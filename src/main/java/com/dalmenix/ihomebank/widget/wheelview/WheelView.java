/*
 * Draws a vertical picker of adapter rows with the current item centred between two lines, and
 * changes the current item by whole rows as the user drags. currentItem and scrollOffset are the
 * shared state: touch handling and scrollBy change them, and onDraw shifts every row by
 * scrollOffset around currentItem. Lifting the finger zeroes the offset, which snaps the current
 * row back to the centre without animation. With no adapter or no items, only the two lines are
 * drawn and touches are ignored. Listeners get one started call at the first move of a drag and
 * one finished call when it ends.
 */
package com.dalmenix.ihomebank.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalmenix.ihomebank.widget.wheelview.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器. 拖动时按整行切换当前项, 松手后对齐到当前项.
 */
public class WheelView extends View {
    private WheelViewAdapter viewAdapter;
    /**
     * Index of the centred row, kept within 0..count-1 by the observer, setViewAdapter,
     * setCurrentItem and scrollBy.
     */
    private int currentItem = 0;
    /**
     * Rows the height holds when not given exactly; onDraw draws visibleItems/2+1 rows on each
     * side of the centre.
     */
    private int visibleItems = 5;
    private boolean isCyclic = false;
    /**
     * Row height in pixels, 40dp; at density 2 this is 80.
     */
    private int itemHeight;
    /**
     * Pixel shift of all rows during a drag, positive downwards; after scrollBy it lies within
     * half a row either way.
     */
    private float scrollOffset = 0;
    /**
     * Y of the previous touch event, so each move adds only the distance since then.
     */
    private float lastY;
    /**
     * Set at the first move and cleared on up or cancel, so each drag fires started and finished
     * once.
     */
    private boolean isScrolling;
    // 只作为适配器 getItem 的 parent 参数
    private FrameLayout itemsParent;
    private Paint linePaint = new Paint();
    /**
     * Duplicates are kept, so a listener added twice is called twice.
     */
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Shrinking data pulls the index back to the last row, e.g. 10 items at index 8
            // shrinking to 5 gives 4; empty data gives 0.
            if (currentItem >= getItemsCount()) {
                currentItem = Math.max(0, getItemsCount() - 1);
            }
            invalidate();
        }

        @Override
        public void onInvalidated() {
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsParent = new FrameLayout(context);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(2);
    }

    /**
     * Moves the observer from the old adapter to the new one, so only the current adapter's
     * changes redraw this view.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                // Wraps in both directions despite Java's negative remainder: with 5 items, -1
                // becomes 4 and 7 becomes 2.
                index = ((index % count) + count) % count;
            } else {
                // Without cycling, an out-of-range index leaves the selection unchanged.
                return;
            }
        }
        currentItem = index;
        scrollOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit the view is two rows wide, e.g. 160 px.
            width = itemHeight * 2;
        }
        // Default height is the visible rows, e.g. 5 × 80 = 400 px, capped by an AT_MOST limit.
        int height = itemHeight * visibleItems;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        // Top of the middle row, e.g. (400 - 80) / 2 = 160.
        float centerTop = (getHeight() - itemHeight) / 2f;
        if (count > 0) {
            // One extra row on each side covers a row pulled in by scrollOffset; 5 visible rows
            // draw i = -3..3.
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (isCyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                // No view is offered for reuse; the parent is passed only for the adapter's use.
                View item = viewAdapter.getItem(index, null, itemsParent);
                if (item == null) {
                    continue;
                }
                // The row is never attached, so it is measured and laid out here; otherwise it
                // would have no size to draw.
                item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                item.layout(0, 0, getWidth(), itemHeight);
                canvas.save();
                // Row i sits at centerTop + i × itemHeight + offset, e.g. i = -1 with offset 20
                // gives 160 - 80 + 20 = 100.
                canvas.translate(0, centerTop + i * itemHeight + scrollOffset);
                item.draw(canvas);
                canvas.restore();
            }
        }
        // 中间选中行的上下两条线
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Events are consumed even here, so they do not pass to views behind the wheel.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops an enclosing scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrolling) {
                    isScrolling = true;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                scrollBy();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the current row by dropping the leftover offset; currentItem keeps what
                // scrollBy chose.
                scrollOffset = 0;
                invalidate();
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }

    /** 偏移超过半行时切换当前项; 非循环时到头为止. */
    private void scrollBy() {
        int count = getItemsCount();
        // Dragging past half a row selects the previous item and moves the offset back one row:
        // with height 80, offset 50 becomes -30.
        while (scrollOffset > itemHeight / 2f) {
            if (!isCyclic && currentItem == 0) {
                // At the first row without cycling, the drag is held at half a row, 40 px here.
                scrollOffset = Math.min(scrollOffset, itemHeight / 2f);
                return;
            }
            // Cycling wraps from index 0 to count-1.
            currentItem = isCyclic ? (currentItem - 1 + count) % count : currentItem - 1;
            scrollOffset -= itemHeight;
        }
        // Mirror case: dragging up past half a row selects the next item, and the last row holds
        // the drag without cycling.
        while (scrollOffset < -itemHeight / 2f) {
            if (!isCyclic && currentItem == count - 1) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2f);
                return;
            }
            currentItem = isCyclic ? (currentItem + 1) % count : currentItem + 1;
            scrollOffset += itemHeight;
        }
    }
}
