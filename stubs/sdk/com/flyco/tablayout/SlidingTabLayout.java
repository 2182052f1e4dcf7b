/* Stand-in for FlycoTabLayout (com.flyco.tablayout, not available here), written for this
 * project: a row of TextView tabs bound to a ViewPager; the selected tab is bold and underlined,
 * clicking a tab switches the page. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager viewPager;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 标题取自 adapter 的 getPageTitle */
    public void setViewPager(ViewPager vp) {
        // A ViewPager without an adapter throws NullPointerException here; FlycoTabLayout checks
        // first and throws IllegalStateException.
        String[] titles = new String[vp.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = String.valueOf(vp.getAdapter().getPageTitle(i));
        setViewPager(vp, titles);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        tabs.removeAllViews();
        // Titles are not checked against the page count; FlycoTabLayout throws
        // IllegalStateException when titles are empty or their count differs from the adapter's.
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(v -> {
                if (viewPager.getCurrentItem() == position) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    viewPager.setCurrentItem(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            tabs.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        updateTabs(vp.getCurrentItem());
    }

    public void setCurrentTab(int position) {
        viewPager.setCurrentItem(position);
    }

    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs(int selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tv = (TextView) tabs.getChildAt(i);
            tv.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
            tv.setPaintFlags(i == selected ? tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG
                    : tv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
