/*
 * Shows adapter items one at a time in a strip one item tall and scrolls them upward on a timer.
 * Only two child views exist: the visible one on top and the next one below, clipped by the layout
 * height. A self-reposting runnable calls scrollToNext every interval. Each step slides both
 * children up by one item height, then rebinds the child that left view to the following item and
 * moves it below. setAdapter rebuilds the children and restarts the timer, and the view needs
 * layout params before that.
 */
package com.sytalor.comm.views.verticalscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sytalor.comm.R;

public class NormalVerticalScrollView extends LinearLayout {
    private View currentView;
    private View nextView;

    /**
     * Height of one item, taken from the first item's unconstrained measure; every child and the
     * layout itself are sized to it.
     */
    private float itemHeight;
    private int scrollInterval = 5000;
    private int scrollDuration = 800;

    private boolean isScrolling;

    /**
     * Index of the item bound to the lower child; it grows without bound and is taken modulo the
     * count when binding.
     */
    private int currentIndex; // 当前页数

    private AnimatorSet animatorSet;

    private ScrollMessageAdapter adapter;

    public NormalVerticalScrollView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public NormalVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public NormalVerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerticalScrollView);
            int durationInt = array.getInteger(R.styleable.VerticalScrollView_scrollDuration, scrollDuration);
            int intervalInt = array.getInteger(R.styleable.VerticalScrollView_scrollInterval, scrollInterval);
            // Attribute values replace the defaults only when larger, so 800 ms and 5000 ms act as
            // minimums; a duration of 300, for example, is ignored.
            if (durationInt > scrollDuration) {
                scrollDuration = durationInt;
            }
            if (intervalInt > scrollInterval) {
                scrollInterval = intervalInt;
            }
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-applies the one-item height after each measure so only the top child shows; new
        // heights take effect on the next layout pass.
        getLayoutParams().height = (int) itemHeight + getPaddingTop() + getPaddingBottom();
        if (currentView != null) {
            currentView.getLayoutParams().height = (int) itemHeight;
        }
        if (nextView != null) {
            nextView.getLayoutParams().height = (int) itemHeight;
        }
    }

    public void setAdapter(ScrollMessageAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            initViews();
        }
    }

    private void initViews() {
        // Stops the timer first so no pending step animates children that are about to be removed.
        stopScroll();
        removeAllViews();
        int count = adapter.getCount();
        if (count == 0) {
            return;
        }
        if (count == 1) {
            currentView = adapter.createView(adapter.getItem(0).getType());
            adapter.bindView(currentView, adapter.getItem(0));
            addView(currentView);
        } else {
            currentView = adapter.createView(adapter.getItem(0).getType());
            nextView = adapter.createView(adapter.getItem(1).getType());
            adapter.bindView(currentView, adapter.getItem(0));
            adapter.bindView(nextView, adapter.getItem(1));
            addView(currentView);
            addView(nextView);
            // Starts at 1 because item 1 is already bound to the lower child, so the first step
            // binds item 2.
            currentIndex = 1;
            isScrolling = false;
        }
        if (currentView != null) {
            // measure(0, 0) is an UNSPECIFIED spec, so the first item reports its natural height,
            // which is then forced on every item.
            currentView.measure(0,0);
            itemHeight = currentView.getMeasuredHeight();
        }

        getLayoutParams().height = (int) itemHeight + getPaddingTop() + getPaddingBottom();
        if (currentView != null) {
            currentView.getLayoutParams().height = (int) itemHeight;
        }
        if (nextView != null) {
            nextView.getLayoutParams().height = (int) itemHeight;
        }
        startScroll();
    }

    private void scrollToNext() {
        // Both children move up one item height together, so the lower child slides into the
        // visible slot while the upper one leaves it.
        final ObjectAnimator current = ObjectAnimator.ofFloat(currentView, "translationY", currentView.getTranslationY() - itemHeight);
        ObjectAnimator next = ObjectAnimator.ofFloat(nextView, "translationY", nextView.getTranslationY() - itemHeight);

        animatorSet = new AnimatorSet();
        // A new set is built for every step, so each step's end listener rebinds and reorders the
        // children once.
        animatorSet.playTogether(current, next);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Translations reset and the children swap order instead, so offsets never
                // accumulate. With 3 items the children first show items 0 and 1; the first step
                // ends with currentIndex 2, the top child rebound to item 2 and moved below item
                // 1, and the next step binds item 3 % 3 = 0.
                currentView.setTranslationY(0);
                nextView.setTranslationY(0);

                View firstView = getChildAt(0);

                currentIndex++;
                adapter.bindView(firstView, adapter.getItem(currentIndex % adapter.getCount()));

                removeView(firstView);
                addView(firstView, 1);
            }
        });
        animatorSet.setDuration(scrollDuration);
        animatorSet.start();

    }

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            // Reposting here keeps steps coming every scrollInterval until stopScroll removes the
            // runnable.
            postDelayed(this, scrollInterval);
        }
    };

    public void startScroll() {
        // The flag stops a second runnable from being posted, which would double the step rate; a
        // single item never scrolls.
        if (!isScrolling && adapter.getCount() > 1) {
            isScrolling = true;
            postDelayed(scrollRunnable, scrollInterval);
        }
    }

    public void stopScroll() {
        removeCallbacks(scrollRunnable);
        isScrolling = false;
    }
}
