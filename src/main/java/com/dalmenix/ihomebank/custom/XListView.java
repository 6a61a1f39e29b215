/*
 * Adds a text header that appears while dragging down at the top, and a text footer that is
 * attached only while load-more is enabled. onTouchEvent measures the drag from the DOWN point
 * and, on release, starts a refresh or a load through IXListViewListener. The refreshing and
 * loading flags block new triggers until the caller calls stopRefresh or stopLoadMore.
 */
package com.dalmenix.ihomebank.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的 ListView. 在顶部往下拉过一段距离后松手刷新; 底部的"加载更多"点击或滚到底时加载.
 */
public class XListView extends ListView {
    /**
     * In dp; multiplied by density to get pixels, so with density 2 the threshold is 120 px.
     */
    private static final float PULL_DISTANCE = 60;

    private TextView headerView;
    private TextView footerView;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 marks that no DOWN was seen in the current gesture, and that blocks both triggers.
     */
    private float downY = -1;
    private float density;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before makeTip runs, because makeTip scales its padding by density.
        density = context.getResources().getDisplayMetrics().density;
        headerView = makeTip();
        headerView.setVisibility(View.GONE);
        // Added as a non-selectable first row, so getFirstVisiblePosition() == 0 means the top of
        // the list is showing.
        addHeaderView(headerView, null, false);
        footerView = makeTip();
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private TextView makeTip() {
        TextView tip = new TextView(getContext());
        int pad = (int) (12 * density);
        tip.setPadding(pad, pad, pad, pad);
        tip.setGravity(Gravity.CENTER);
        return tip;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            headerView.setVisibility(View.GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        // Skipping unchanged values keeps the footer from being added twice or removed when it is
        // not attached.
        if (enable == pullLoadEnable) {
            return;
        }
        pullLoadEnable = enable;
        if (enable) {
            footerView.setText("查看更多");
            addFooterView(footerView, null, false);
        } else {
            removeFooterView(footerView);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("查看更多");
    }

    private void startLoadMore() {
        // One load at a time, and none during a refresh; until stopLoadMore clears loading, clicks
        // and swipes do nothing.
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && downY >= 0) {
                    float dy = ev.getY() - downY;
                    if (dy > 0) {
                        headerView.setVisibility(View.VISIBLE);
                        headerView.setText(dy > PULL_DISTANCE * density ? "松开刷新数据" : "下拉刷新");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For example, at density 2, releasing 130 px below the DOWN point at the top
                // starts a refresh, while releasing at 90 px hides the header again. CANCEL is
                // handled the same way as UP.
                if (pullRefreshEnable && !refreshing && downY >= 0 && getFirstVisiblePosition() == 0
                        && ev.getY() - downY > PULL_DISTANCE * density) {
                    refreshing = true;
                    headerView.setText("正在加载...");
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    headerView.setVisibility(View.GONE);
                }
                // An upward swipe longer than the threshold while the last row is visible also
                // loads more. The wrapped adapter's count includes the header and footer rows.
                if (pullLoadEnable && getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1
                        && downY - ev.getY() > PULL_DISTANCE * density) {
                    startLoadMore();
                }
                downY = -1;
                break;
        }
        // Passing every event on to ListView keeps normal scrolling and clicks working.
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新和加载更多的回调.
     */
    public interface IXListViewListener {
        /**
         * Called once per release past the threshold, and the list stays in the refreshing state
         * until stopRefresh.
         */
        void onRefresh();

        /**
         * Called from a footer click or a bottom swipe, and loading stays set until stopLoadMore.
         */
        void onLoadMore();
    }
}
