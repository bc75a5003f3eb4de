package cn.com.telvabex.enersunlibrary.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A base screen that a swipe to the right closes.
 */
public abstract class ElBaseSwipeBackActivity extends ElBaseActivity {

    private GestureDetector swipeDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeDetector == null) {
            swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    float dx = e2.getX() - e1.getX();
                    // A mostly horizontal swipe to the right over a quarter of the screen closes it.
                    if (dx > getWindow().getDecorView().getWidth() / 4 && dx > Math.abs(e2.getY() - e1.getY())) {
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }
        swipeDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
