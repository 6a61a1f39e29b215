// Small working replacement for SmartRefreshLayout 1.0.x: pull the content down past the header
// to refresh, pull it up past the footer to load more (or, with auto load-more, just scroll to the
// end). The listeners are called and the app ends each state with finishRefresh/finishLoadmore.
// Headers and footers are plain state-text views; a header/footer child declared in the layout
// XML is used as is.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Every change of offset here jumps at once, while the library animates the header and footer into
 * and out of place. A pull starts only from touch events this layout intercepts, while the library
 * also follows nested scrolling.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, PULLING_DOWN = 1, PULLING_UP = 2, REFRESHING = 3, LOADING = 4;
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    /**
     * Auto load-more is off by default here, while the library has it on by default.
     */
    private boolean autoLoadmore;
    private int state = IDLE;
    private int offset;
    private float downY;
    private int[] colors;
    private final int touchSlop;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View c = content();
            // 自动加载：内容已滚到底
            if (autoLoadmore && state == IDLE && loadmoreListener != null && c != null
                    && c.canScrollVertically(-1) && !c.canScrollVertically(1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) v;
            } else if (v instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) v;
            }
        }
        resetTexts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null) {
            setRefreshHeader(sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext()));
        }
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    public void setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(newHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyColors(newHeader);
        resetTexts();
    }

    public void setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyColors(newFooter);
        resetTexts();
    }

    public RefreshHeader getRefreshHeader() {
        return header;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        applyColors(header);
        applyColors(footer);
        return this;
    }

    private void applyColors(RefreshInternal part) {
        // Fewer than two colors leave the header and footer unchanged, and only the first two are
        // passed on, while the library hands them the whole array.
        if (part != null && colors != null && colors.length >= 2) {
            part.setPrimaryColors(colors[0], colors[1]);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        autoLoadmore = enable;
    }

    /** 稍后（布局完成后）自动进入刷新 */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE && enableRefresh) {
                    startRefresh();
                }
            }
        });
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            setOffset(0);
            resetTexts();
        }
    }

    public void finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            setOffset(0);
            resetTexts();
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        setOffset(height(header));
        header.setStateText("正在刷新...");
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            // With no refresh listener, the refresh ends at once here, while the library ends it
            // after a delay.
            finishRefresh();
        }
    }

    private void startLoadmore() {
        state = LOADING;
        setOffset(-height(footer));
        if (footer != null) {
            footer.setStateText("正在加载...");
        }
        loadmoreListener.onLoadmore(this);
    }

    private void resetTexts() {
        if (header != null) {
            header.setStateText("下拉可以刷新");
        }
        if (footer != null) {
            footer.setStateText("上拉加载更多");
        }
    }

    private static int height(RefreshInternal part) {
        return part == null ? 0 : part.getView().getMeasuredHeight();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (!(v instanceof RefreshInternal)) {
                return v;
            }
        }
        return null;
    }

    private void setOffset(int value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /** 是否开始拖动：顶部下拉刷新，底部上拉加载 */
    private boolean startDrag(float y) {
        if (state != IDLE) {
            return false;
        }
        float dy = y - downY;
        View c = content();
        if (dy > touchSlop && enableRefresh && header != null && (c == null || !c.canScrollVertically(-1))) {
            state = PULLING_DOWN;
        } else if (dy < -touchSlop && loadmoreListener != null && (c == null || !c.canScrollVertically(1))) {
            state = PULLING_UP;
        } else {
            return false;
        }
        downY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    startDrag(ev.getY());
                } else if (state == PULLING_DOWN) {
                    setOffset((int) Math.max(0, (ev.getY() - downY) / 2));
                    header.setStateText(offset >= height(header) ? "释放立即刷新" : "下拉可以刷新");
                } else if (state == PULLING_UP) {
                    setOffset((int) Math.min(0, (ev.getY() - downY) / 2));
                    if (footer != null) {
                        footer.setStateText(-offset >= height(footer) ? "释放立即加载" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING_DOWN && offset >= height(header)) {
                    startRefresh();
                } else if (state == PULLING_UP && -offset >= height(footer)) {
                    startLoadmore();
                } else if (state == PULLING_DOWN || state == PULLING_UP) {
                    state = IDLE;
                    setOffset(0);
                    resetTexts();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof RefreshInternal) {
                measureChild(v, widthMeasureSpec, unspecified);
            } else if (v == content()) {
                measureChild(v, widthMeasureSpec, heightMeasureSpec);
                w = v.getMeasuredWidth();
                h = v.getMeasuredHeight();
            }
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View c = content();
        int contentBottom = top;
        if (c != null) {
            c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
            contentBottom = top + c.getMeasuredHeight();
        }
        if (header != null) {
            View v = header.getView();
            v.layout(left, top - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View v = footer.getView();
            v.layout(left, contentBottom, left + v.getMeasuredWidth(), contentBottom + v.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
