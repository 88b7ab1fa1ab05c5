/*
 * A vertical scroll container that lets its first child be pulled past the top or bottom edge and
 * springs it back on release. Touch interception starts a drag only when the content sits at an
 * edge and the tracked finger has moved more than the touch slop. onTouchEvent then shifts the
 * child with ViewCompat.offsetTopAndBottom by a damped step, and leaves ordinary scrolling to
 * NestedScrollView. On up or cancel, an OverScroller animates the child's top back to the resting
 * top recorded in onLayout, and computeScroll applies each frame. Both touch paths share the
 * finger state held in activePointerId and lastTouchY.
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

public class SpringScrollView extends NestedScrollView {

    /**
     * The first child, taken after inflation. While it is null, onTouchEvent and
     * onInterceptTouchEvent defer to NestedScrollView.
     */
    private View childView;
    // 子View初始的偏移位置
    private Point initialOffset = new Point();
    // 子View的原始矩形区域
    private Rect originalRect = new Rect();
    /**
     * Used only for the spring-back: startScroll runs on release and computeScroll reads it frame
     * by frame.
     */
    private OverScroller scroller;
    /**
     * The id, not the index, of the finger whose Y is followed. It is set to -1 (INVALID_POINTER)
     * when the gesture ends.
     */
    private int activePointerId;
    /**
     * The tracked finger's Y at the previous event. Each stretching move shifts the child by the
     * difference, so it is re-read whenever another finger takes over tracking.
     */
    private float lastTouchY;
    private boolean isDragging;
    private int touchSlop;
    /**
     * Each full 150 px the child is already displaced adds one to the divisor in
     * calculateSpringOffset, so the pull stiffens in steps.
     */
    private final int springDistance=150;

    // 除法的基础值，数值越大，滑动阻尼越大
    private int baseDivisor = 2;

    public SpringScrollView(Context context) {
        super(context);
        init(context);
    }

    public SpringScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpringScrollView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化滚动器
     * @param context
     */
    private void init(Context context) {
        // The interpolator eases the 200 ms spring-back in and out.
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        this.scroller = new OverScroller(context, interpolator);
        setVerticalScrollBarEnabled(false);
        // The minimum finger travel, in pixels for this device, before a move at an edge counts as
        // a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 没有childView的情况下不执行任何操作
        if (getChildCount() > 0) {
            childView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 子View布局完成后记录初始位置
        if (childView != null) {
            // Updated on every layout. This is the resting top that the release animation
            // returns to.
            this.initialOffset.x = childView.getLeft();
            this.initialOffset.y = childView.getTop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 没有child,不是Enable，或者不是在顶部和底部状态， 交由父类处理
        if (!isEnabled() || childView == null || (!isAtTop() && !isAtBottom())) {
            return super.onInterceptTouchEvent(ev);
        }

        // Returning true takes the rest of the gesture from the children so that onTouchEvent
        // receives the moves. This happens only after isDragging is set.
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = ev.getPointerId(0);
                isDragging = false;

                // Resolves the Y through the id just stored. A result of -1 means the id is not in
                // the event, and the parent decides.
                final float initialTouchY = getTouchY(ev);
                if (initialTouchY == -1) {
                    return super.onInterceptTouchEvent(ev);
                }
                this.lastTouchY = initialTouchY;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 没有有效的手指，交由父类处理
                if (activePointerId == -1) {
                    return super.onInterceptTouchEvent(ev);
                }

                // ACTION_MOVE 的过程中，如果 pointerIndex 为-1的话，交由父类处理
                final float currTouchY = getTouchY(ev);
                if (currTouchY == -1) {
                    return super.onInterceptTouchEvent(ev);
                }

                // 不在顶部也不在底部，交由父类处理
                if (!isAtTop() && !isAtBottom()) {
                    return super.onInterceptTouchEvent(ev);
                }

                // lastTouchY is not updated in this method, so the slop is measured from the down
                // position. Example: with a slop of 16, a move from 400 to 420 starts a drag, but
                // a move from 400 to 410 does not.
                final float touchYChange = currTouchY - lastTouchY;
                if (Math.abs(touchYChange) > touchSlop && !isDragging) {
                    isDragging = true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing the tracked finger makes a stray move before the next down return early
                // above.
                activePointerId = INVALID_POINTER;
                isDragging = false;
                break;
        }

        return isDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (childView == null) {
            return super.onTouchEvent(ev);
        }

        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN: {
                // The tracked finger is set here as well, because onInterceptTouchEvent skips its
                // own tracking when the content is away from both edges.
                activePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger takes over tracking. Resetting lastTouchY to its Y keeps the
                // next move from jumping by the distance between the fingers.
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                activePointerId = ev.getPointerId(pointerIndex);
                lastTouchY = getTouchY(ev);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                // The Y is re-read only when the lifted finger was the tracked one and tracking
                // moved to another finger.
                if (onPointerUp(ev)) {
                    lastTouchY = getTouchY(ev);
                }
                break;

            case MotionEvent.ACTION_MOVE: {
                final float currTouchY = getTouchY(ev);
                // The parent scrolls normally when away from both edges, at the top with the
                // finger moving up and the child not pulled down, or at the bottom with the finger
                // moving down and the child not pulled up. Only pulls away
                // from an edge stretch the child. When the content fits, both edges hold and every
                // move stretches.
                boolean shouldPonit = !isAtTop() && !isAtBottom();
                boolean shouldPointTop = isAtTop() && !isAtBottom() && currTouchY - lastTouchY <= 0
                        && childView.getTop() <= initialOffset.y;
                boolean shouldPointBottom = !isAtTop() && isAtBottom() && lastTouchY - currTouchY <= 0
                        && childView.getTop() >= initialOffset.y;
                if (shouldPonit || shouldPointTop || shouldPointBottom) {
                    lastTouchY = currTouchY;
                    return super.onTouchEvent(ev);
                }

                // The cast truncates toward zero, so a move of less than a pixel gives 0 and falls
                // through to the parent.
                final int topOffset = (int) (currTouchY - lastTouchY);
                lastTouchY = currTouchY;
                if (Math.abs(topOffset) == 0) {
                    return super.onTouchEvent(ev);
                }

                // The child is moved instead of the content scrolling. Returning true keeps
                // NestedScrollView from also scrolling on this move.
                setOffsetTopAndBottom(topOffset);

                return true;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // originalRect is filled on the first stretch, so nothing animates before a
                // stretch has happened. startScroll animates only Y, from the current top to the
                // resting top over 200 ms, and computeScroll follows it.
                if (childView.getTop() != initialOffset.y && !originalRect.isEmpty()) {
                    scroller.startScroll(childView.getLeft(), childView.getTop(), 0, initialOffset.y - childView.getTop(), 200);
                    invalidate();
                }
                break;
            }
        }

        return super.onTouchEvent(ev);
    }

    private void setOffsetTopAndBottom(int dy) {
        // How far the child already sits from its resting top, in either direction. A larger
        // distance makes the damping stronger.
        final int dampedOffset = Math.abs(childView.getTop() - initialOffset.y);
        if (originalRect.isEmpty()) {
            // Recorded once, on the first stretch, and not reset afterwards.
            originalRect.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
        }
        ViewCompat.offsetTopAndBottom(childView, calculateSpringOffset(dampedOffset, dy));
    }

    /**
     * Integer division with divisor 2 + displaced / 150. Example: a 30 px finger move gives 15 at
     * rest, 10 when displaced 150 px and 7 when displaced 300 px. A move of -1 gives -1 / 2 = 0,
     * because Java truncates toward zero.
     */
    private int calculateSpringOffset(final int dampedOffset, int originOffset) {
        // 已偏移距离越大，除数越大，阻尼越大；结果至少移动1像素
        int damping = originOffset / (baseDivisor + dampedOffset / springDistance);
        if (damping == 0) {
            damping = originOffset >= 0 ? 1 : -1;
        }
        return damping;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            // The scroller's Y minus the current top is applied, because offsetTopAndBottom moves
            // relative to the current position.
            ViewCompat.offsetTopAndBottom(childView, scroller.getCurrY() - childView.getTop());
            // Requests another frame so that computeScroll runs again until the scroller finishes.
            invalidate();
        }
    }

    /**
     * 是否变更了新的手指
     * @param ev
     * @return
     */
    private boolean onPointerUp(MotionEvent ev) {
        final int actionIndex = ev.getActionIndex();
        if (ev.getPointerId(actionIndex) == activePointerId) {
            // 如果抬起的手指为当前手指.选择另一根手指为当前手指
            final int newIndex = actionIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newIndex);
            return true;
        }
        return false;
    }

    private static int INVALID_POINTER = -1;

    /**
     * 获得当前手指的位置
     * @param ev
     * @return
     */
    private float getTouchY(MotionEvent ev) {
        // 防止抛出ArrayIndexOutOfBoundsException
        final int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            return INVALID_POINTER;
        }
        return ev.getY(pointerIndex);
    }

    /**
     * 判断是否在顶部
     * @return
     */
    private boolean isAtTop() {
        // The pulled child's offset does not change scrollY, so the top test holds during a
        // stretch.
        return getScrollY() == 0;
    }

    private boolean isAtBottom() {
        // True when the child's measured height fits within the scrolled viewport. A child shorter
        // than the view makes both isAtTop and isAtBottom true at scroll 0. With no child, the
        // content counts as at the bottom.
        return childView == null || childView.getMeasuredHeight() <= getHeight() + getScrollY();
    }

}
