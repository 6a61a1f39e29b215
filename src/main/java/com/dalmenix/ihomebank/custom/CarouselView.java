/*
 * Shows a caller-supplied list of ImageView objects in a ViewPager that fills the frame, advancing
 * one page every INTERVAL milliseconds. setImageBitmaps installs an adapter over the list and
 * schedules the Runnable next on the Handler. next reposts itself after each run, and
 * onDetachedFromWindow removes it so the loop stops.
 */
package com.dalmenix.ihomebank.custom;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 轮播图: 依次显示传入的图片, 每 3 秒翻到下一张, 最后一张之后回到第一张.
 */
public class CarouselView extends FrameLayout {
    private static final long INTERVAL = 3000;
    private ViewPager viewPager;
    private ArrayList<ImageView> images = new ArrayList<ImageView>();
    /**
     * Created without a Looper argument, so it posts to the thread that constructed the view.
     */
    private Handler handler = new Handler();
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // Wraps with modulo: with 3 images on page 2, (2 + 1) % 3 gives 0, so the pager
                // scrolls back to the first image.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmaps(ArrayList<ImageView> list) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        images = list == null ? new ArrayList<ImageView>() : list;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = images.get(position);
                // The adapter hands back the same ImageView objects each time, and adding a view
                // that already has a parent throws IllegalStateException, so it is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing first stops repeated calls from stacking timers that would turn pages faster
        // than once per interval.
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
