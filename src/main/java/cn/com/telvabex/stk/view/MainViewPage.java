/*
 * A ViewPager that can be made to ignore touches. While enableScroll is false, both touch hooks
 * return false without calling the pager, so no drag starts, while setCurrentItem still changes
 * page.
 */
package cn.com.telvabex.stk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping between pages can be turned off; setCurrentItem still works.
 */
public class MainViewPage extends ViewPager {

    private boolean enableScroll = true;

    public MainViewPage(Context context) {
        super(context);
    }

    public MainViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short circuit skips super entirely when disabled, so the pager never claims a
        // gesture and child views keep receiving their touches.
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScroll && super.onTouchEvent(ev);
    }
}
