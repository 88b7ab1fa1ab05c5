/*
 * A NestedScrollView that lets its single child be dragged past the top or bottom edge with
 * growing resistance and springs it back on release. onInterceptTouchEvent claims a gesture once
 * the finger moves beyond the touch slop while the content sits at an edge; onTouchEvent then
 * moves the child by damped offsets instead of scrolling. On up or cancel an OverScroller animates
 * the child's top back to the position recorded in onSizeChanged, and computeScroll applies each
 * step. The active pointer, last Y and dragging flag are shared by both touch handlers.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.OverScroller;

public class SpringNestedScrollView extends NestedScrollView{

    /**
     * Drives the spring-back of the child's top; the accelerate-decelerate interpolator eases both
     * ends of the return.
     */
    private OverScroller scroller;

    // the view whose movement will be controlled
    private View childView;

    // Touch event controls
    private int touchSlop;
    /**
     * Y of the active pointer at the last handled event; each damped move uses the difference from
     * it and then replaces it.
     */
    private float lastTouchY;
    /**
     * Pointer id, not index, of the finger being followed; -1 after up or cancel in
     * onInterceptTouchEvent.
     */
    private int activePointerId;

    // Whether your view has actually been in drag mode
    private boolean dragging;

    // the original position of the view (for rebound)
    private Point originalPosition = new Point();

    // virtual frame to determine whether the view is to bounce
    private Rect childRect = new Rect();

    // damping distance
    private final int dampingDistance = 150;

    // damping coefficient
    private int dampingFactor = 2;

    public SpringNestedScrollView(Context context) {
        super(context);
        initScroller(context);
    }

    public SpringNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public SpringNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    private void initScroller(Context context) {

        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        scroller = new OverScroller(context, interpolator);
        setVerticalScrollBarEnabled(false);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Minimum movement in scaled pixels before a gesture counts as a drag.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the only child view in the ScrollView
        if (getChildCount() > 0) {
            // Only the first child is tracked; with none, touch handling falls back to
            // NestedScrollView.
            childView = getChildAt(0);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (childView != null) {
            // Recorded once layout sizes are known; spring-back returns the child's top to this y.
            originalPosition.x = childView.getLeft();
            originalPosition.y = childView.getTop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean shouldIntercept = false;
        // When disabled, childless, or away from both edges, normal scrolling decides.
        if (!isEnabled() || childView == null || (!isAtTop() && !isAtBottom())) {
            shouldIntercept = super.onInterceptTouchEvent(event);
        } else {
            // this can intercept
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN: {
                    activePointerId = event.getPointerId(0);
                    dragging = false;
                    float initialMotionY = getTouchY(event);

                    // getTouchY returns -1 when the tracked pointer id is not in the event.
                    if (initialMotionY == -1) {
                        return super.onInterceptTouchEvent(event);
                    }

                    lastTouchY = initialMotionY;
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                    updatePointerOnUp(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    activePointerId = -1;
                    dragging = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (activePointerId == -1) {
                        return super.onInterceptTouchEvent(event);
                    }

                    float currentTouchY = getTouchY(event);
                    if (currentTouchY == -1) {
                        return super.onInterceptTouchEvent(event);
                    }

                    if (!isAtTop() && !isAtBottom()) {
                        return super.onInterceptTouchEvent(event);
                    }

                    // Check if dragging
                    float touchYDiff = currentTouchY - lastTouchY;
                    // lastTouchY is not updated here, so the distance is measured from the down
                    // position, in either direction.
                    if (Math.abs(touchYDiff) > touchSlop && !dragging) {
                        dragging = true;
                    }
                    break;
                }
            }
            // Returning true sends the rest of the gesture to onTouchEvent.
            if (dragging) {
                shouldIntercept = true;
            } else {
                shouldIntercept = super.onInterceptTouchEvent(event);
            }
        }
        return shouldIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (childView == null) {
            return super.onTouchEvent(event);
        } else {
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = event.getPointerId(0);
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    int pointerIndex = MotionEventCompat.getActionIndex(event);
                    activePointerId = event.getPointerId(pointerIndex);
                    // The new finger becomes the active one and its Y becomes the reference, so
                    // the child does not jump.
                    lastTouchY = getTouchY(event);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    if (updatePointerOnUp(event)) {
                        lastTouchY = getTouchY(event);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // childRect stays empty until the first damped drag, so this only springs back
                    // after one; a child top of 60 with an original 0 gives distance -60, animated
                    // over 200 ms.
                    if (childView.getTop() != originalPosition.y && !childRect.isEmpty()) {
                        int distance = originalPosition.y - childView.getTop();
                        scroller.startScroll(childView.getLeft(), childView.getTop(),
                                0, distance, 200);
                        invalidate();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The branches below either pass the move to normal scrolling after updating
                    // lastTouchY, or fall through to a damped offset: a downward pull at the top,
                    // an upward pull at the bottom, or any move when the content fits.
                    float touchY = getTouchY(event);

                    // Content fits entirely, spring can run in both directions
                    if (isAtTop() && isAtBottom()) {

                    } else if (isAtTop() && !isAtBottom()) {
                        // At the top, pull down
                        if (touchY - lastTouchY <= 0) {
                            lastTouchY = touchY;
                            return super.onTouchEvent(event);
                        }
                    } else if (!isAtTop() && isAtBottom()) {
                        // At the bottom, pull up
                        if (lastTouchY - touchY <= 0) {
                            lastTouchY = touchY;
                            return super.onTouchEvent(event);
                        }
                    } else {
                        lastTouchY = touchY;
                        return super.onTouchEvent(event);
                    }
                    int offset = (int) (touchY - lastTouchY);
                    lastTouchY = touchY;
                    // The cast truncates, so a sub-pixel move such as 0.7 gives 0 and goes to
                    // normal scrolling instead.
                    if (Math.abs(offset) == 0) {
                        return super.onTouchEvent(event);
                    }
                    setOffsetTopAndBottom(offset);

                    // Consumed without calling super, so the scroll position stays put while the
                    // child moves.
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * Modify the layout position of the child view simultaneously
     */
    private void setOffsetTopAndBottom(int offset) {
        // The current displacement from rest feeds the damping, so pulling further gets harder.
        int distance = Math.abs(childView.getTop() - originalPosition.y);

        // Get normal rectangle
        if (childRect.isEmpty()) {
            // Equivalent to getLeft (), getTop (), getRight (), getBottom ()
            childRect.set(childView.getLeft(), childView.getTop(),
                    childView.getRight(), childView.getBottom());
        }
        ViewCompat.offsetTopAndBottom(childView, dampen(distance, offset));
    }

    /**
     * Calculation damping
     *
     * @param distance The distance from the original position to the current position,
     *                 the greater the damping
     * @param offset   Slide distance, ie finger displacement
     */
    private int dampen(int distance, int offset) {
        // With integer division, a 10px move at displacement 0 gives 10 / 2 = 5, and at
        // displacement 300 gives 10 / (2 + 2) = 2; a result of 0 becomes 1 or -1 by the sign of
        // offset, so -1 / 2 still moves one pixel.
        int result = offset / (dampingFactor + distance / dampingDistance);
        if (result == 0) {
            result = offset >= 0 ? 1 : -1;
        }
        return result;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            // offsetTopAndBottom is relative, so this moves by the gap between the scroller's
            // target top and the current top.
            ViewCompat.offsetTopAndBottom(childView, scroller.getCurrY() - childView.getTop());
            invalidate();
        }
    }

    /**
     * When a finger is lifted and it was the active pointer, switches to the other pointer;
     * returns whether the active pointer changed
     */
    private boolean updatePointerOnUp(MotionEvent event) {
        boolean canRestoreStatusBar = false;
        int pointerIndex = MotionEventCompat.getActionIndex(event);
        int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // Picks index 1 when index 0 was lifted and index 0 otherwise.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = event.getPointerId(newPointerIndex);
            canRestoreStatusBar = true;
        }
        return canRestoreStatusBar;
    }

    private float getTouchY(MotionEvent event) {
        int pointerIndex = event.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return event.getY(pointerIndex);
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }


    private boolean isAtBottom() {
        // At the bottom when the child's measured height fits within the visible height plus the
        // scroll offset; with no child this is always true.
        return childView == null || childView.getMeasuredHeight() <= getHeight() + getScrollY();
    }
}
