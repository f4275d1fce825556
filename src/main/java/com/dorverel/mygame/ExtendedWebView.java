/*
 * Extends the dsbridge DWebView so the view two levels up learns when it may take over touch
 * events. onOverScrolled records whether the last horizontal scroll hit an edge. onTouchEvent
 * reads that flag on each one-finger move. Any multi-touch gesture stays with this view.
 */
package com.dorverel.mygame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import wendu.dsbridge.DWebView;

public class ExtendedWebView extends DWebView {
    /**
     * Set only from clampedX in onOverScrolled and reset on each ACTION_DOWN, so it describes the
     * current gesture.
     */
    private boolean isScrollX = false;

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int pointerCount = MotionEventCompat.getPointerCount(ev);
        if(pointerCount == 1){
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isScrollX = false;
                    // Needs at least two ancestors; if getParent() returns null here, the chained
                    // call throws.
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //未滚动到 x 轴尽头时不允许父 View 拦截事件，由自身处理
                    getParent().getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                    break;
                default:
                    //允许父 View 拦截触屏事件
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }else{
            // With two or more pointers the ancestor is always blocked, so pinch gestures stay
            // here.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        //通过 onOverScrolled 来判断是否是到了 x轴方向 的滚动尽头
        isScrollX = clampedX;
    }
}
