/*
 * Shows banner images in a looping ViewPager and advances one page every five seconds while more
 * than one banner exists. A single RxJava interval subscription, held in autoPlayDisposable,
 * drives the advance. startAutoPlay creates it only when none is held, and stopAutoPlay disposes
 * it and clears the field so auto-play can start again. Touching a banner stops auto-play, and
 * lifting the finger on a banner or on the pager restarts it. disableAutoPlay turns it off for
 * good.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sytalor.comm.adapters.LoopPagerAdapter;
import com.sytalor.comm.beans.Banner;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.image.ImageRequests;
import com.sytalor.zazx.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannersPagerAdapter extends LoopPagerAdapter<Banner> {

    /**
     * Non-null only while an interval subscription is active; it is set in onSubscribe and cleared
     * in stopAutoPlay.
     */
    private Disposable autoPlayDisposable;
    /**
     * Once false, it is never set back to true here: startAutoPlay does nothing, and an interval
     * that is still running stops moving pages.
     */
    private boolean autoPlayEnabled = true;

    public BannersPagerAdapter(Context context, List<Banner> datas, ViewPager viewPager) {
        super(context, datas, viewPager);
        // Wired in the constructor so that lifting a finger from the pager restarts auto-play even
        // when the touch did not begin on a banner image.
        bindPagerTouch();
    }

    @Override
    protected View createView(final Banner banner) {
        // Each banner gets its own ImageView with its image loaded from the base URL plus the
        // banner's path, and a placeholder shown until it loads.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageRequests.with(context).load(AppContext.getImageBaseUrl() + banner.getImage())
                .placeholder(R.drawable.shape_default_bg).into(imageView);
        // Captures this banner so the inherited listener receives the banner that was tapped, if a
        // listener is set.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(banner);
                }
            }
        });
        // Pressing pauses auto-play so the page does not move under the finger, and releasing
        // resumes it.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopAutoPlay();
                        break;
                    case MotionEvent.ACTION_UP:
                        startAutoPlay();
                        break;
                }
                // Returning false leaves the touch unconsumed, so the click listener and the
                // pager's own swipe handling still receive it.
                return false;
            }
        });
        return imageView;
    }

    private void bindPagerTouch() {
        if (viewPager != null) {
            // Only ACTION_UP is handled; the pause on press comes from the image touch listener.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            startAutoPlay();
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Does not dispose a running interval; the tick check in advance stops page changes instead.
     */
    public void disableAutoPlay() {
        this.autoPlayEnabled = false;
    }

    /**
     * Repeated calls while a subscription exists do nothing, so at most one interval runs at a
     * time. With zero or one banner nothing starts.
     */
    public void startAutoPlay() {
        if (autoPlayEnabled) {
            if (autoPlayDisposable == null) {
                if (data != null && data.size() > 1) {
                    // Emits 0, 1, 2… every 5 seconds, and each value is delivered on the main
                    // thread so the pager can be changed from the callback.
                    Observable.interval(5L, TimeUnit.SECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {

                                @Override
                                public void onNext(@NonNull Object o) {
                                    // The raw Observer delivers Object, so the tick is cast to
                                    // Long; its value is not used when advancing.
                                    advance((Long) o);
                                }

                                @Override
                                public void onSubscribe(@NonNull Disposable disposable) {
                                    // The handle is stored here rather than from subscribe's
                                    // return value, because subscribe with an Observer returns
                                    // nothing.
                                    autoPlayDisposable = disposable;
                                }

                                public void advance(@NonNull Long tick) {
                                    // Checked again on every tick, because the data can shrink or
                                    // auto-play can be disabled after the interval started.
                                    if (data != null && data.size() > 1 && autoPlayEnabled) {
                                        // Always moves forward one page; wrapping past the last
                                        // banner is left to the looping base adapter.
                                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        }
    }

    /**
     * Clearing the field after disposing lets the next startAutoPlay create a fresh interval.
     */
    public void stopAutoPlay() {
        if (autoPlayDisposable != null && !autoPlayDisposable.isDisposed()) {
            autoPlayDisposable.dispose();
            autoPlayDisposable = null;
        }
    }

}
