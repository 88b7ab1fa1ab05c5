/*
 * Shows one of three placeholder layouts (error, empty or loading) as children of this
 * FrameLayout, added after any existing children so they draw on top. Layout ids come from XML
 * attributes; the one-argument constructor sets all three ids to -1, which disables every state.
 * Each layout is inflated and added the first time setViewState asks for it and is then reused,
 * while the other two are hidden. Its text, image and button children are looked up when the state
 * is first shown and then cached, so the setters do nothing until the matching state has been
 * shown. Tapping the error layout starts a reload through ResetLoadingListener, and the empty
 * layout's go text calls GoOutListener.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.SimpleViewSwitcher;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.sytalor.comm.R;

public class MultiStateView extends FrameLayout implements View.OnClickListener {

    /**
     * These are the values setViewState acts on; any other int falls to the default branch and
     * changes nothing.
     */
    public static final int STATE_ERROR = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_LOADING = 3;

    /**
     * Layout resource ids per state, or -1 when the attribute is absent; a -1 id means that state
     * never inflates anything.
     */
    private int errorViewId;
    private int emptyViewId;
    private int loadingViewId;

    private LayoutInflater layoutInflater;

    private View errorView;
    private View emptyView;
    private View loadingView;

    private ResetLoadingListener resetLoadingListener;
    private GoOutListener goOutListener;

    private TextView emptyTipText;
    private TextView errorTipText;
    private TextView loadingTipText;
    private TextView emptyBottomTipText;
    private TextView goOutText;
    private ImageView emptyImage;
    private ImageView errorImage;
    private com.jcodecraeer.xrecyclerview.SimpleViewSwitcher progressSwitcher;


    public MultiStateView(@NonNull Context context) {
        super(context);
        emptyViewId = -1;
        errorViewId = -1;
        loadingViewId = -1;
    }

    public MultiStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public MultiStateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        // Ids missing from the XML default to -1, and the TypedArray is recycled once all three
        // are read.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        emptyViewId = attributes.getResourceId(R.styleable.MultiStateView_msv_emptyView, -1);
        errorViewId = attributes.getResourceId(R.styleable.MultiStateView_msv_errorView, -1);
        loadingViewId = attributes.getResourceId(R.styleable.MultiStateView_msv_loadingView, -1);
        attributes.recycle();
    }

    public void setViewState(int state) {
        switch (state) {
            case STATE_ERROR:
                // The layout is inflated with attachToRoot false so this view supplies its layout
                // params, then added explicitly; this block runs once per view because the field
                // is set afterwards.
                if (null == errorView && errorViewId != -1) {
                    if (null == layoutInflater) {
                        layoutInflater = LayoutInflater.from(getContext());
                    }
                    errorView = layoutInflater.inflate(errorViewId, this, false);
                    // The whole error layout acts as a retry button through onClick.
                    errorView.setOnClickListener(this);
                    addView(errorView);
                }
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                    if (errorTipText == null) {
                        // If the layout lacks these ids the fields stay null and the lookup is
                        // tried again on the next error show.
                        errorTipText = errorView.findViewById(R.id.tv_error);
                    }
                    if (errorImage == null) {
                        errorImage = errorView.findViewById(R.id.iv_error);
                    }
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                // Hiding the loading layout also hides the progress switcher found inside this
                // view.
                if (null != loadingView) {
                    loadingView.setVisibility(GONE);
                    if(progressSwitcher!=null){
                        progressSwitcher.setVisibility(GONE);
                    }
                }
                break;
            case STATE_EMPTY:
                if (null == emptyView && emptyViewId != -1) {
                    if (null == layoutInflater) {
                        layoutInflater = LayoutInflater.from(getContext());
                    }
                    emptyView = layoutInflater.inflate(emptyViewId, this, false);
                    // The empty layout gets this listener too, but onClick only reacts to the go
                    // text and the error layout, so taps elsewhere on it do nothing.
                    emptyView.setOnClickListener(this);
                    addView(emptyView);
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (emptyTipText == null) {
                        emptyTipText = emptyView.findViewById(R.id.tv_empty);
                    }
                    if (emptyImage == null) {
                        emptyImage = emptyView.findViewById(R.id.iv_empty);
                    }
                    if (emptyBottomTipText == null) {
                        emptyBottomTipText = emptyView.findViewById(R.id.tv_bottom_tip);
                    }
                    if (goOutText == null) {
                        goOutText = emptyView.findViewById(R.id.tv_go);
                        // The go text has its own listener so onClick can tell it apart from the
                        // surrounding empty layout.
                        if(goOutText!=null){
                            goOutText.setOnClickListener(this);
                        }
                    }
                }
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                if (null != loadingView) {
                    loadingView.setVisibility(GONE);
                    if(progressSwitcher!=null){
                        progressSwitcher.setVisibility(GONE);
                    }
                }
                break;
            case STATE_LOADING:
                if (null == loadingView && loadingViewId != -1) {
                    if (null == layoutInflater) {
                        layoutInflater = LayoutInflater.from(getContext());
                    }
                    loadingView = layoutInflater.inflate(loadingViewId, this, false);
                    // No click listener is set on the loading layout, so taps on it are not
                    // handled here.
                    addView(loadingView);
                }
                if (null != loadingView) {
                    loadingView.setVisibility(VISIBLE);
                    if (null == loadingTipText) {
                        loadingTipText = loadingView.findViewById(R.id.tv_loading);
                    }
                    if (null == progressSwitcher) {
                        // The switcher is looked up across this whole view, not only the loading
                        // layout; while none is found, the lookup and indicator creation run again
                        // on the next loading show.
                        progressSwitcher = findViewById(R.id.id_progressbar);
                        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(getContext());
                        progressView.setIndicatorColor(0xffB5B5B5);
                        progressView.setIndicatorId(22);
                        if (progressSwitcher != null) {
                            progressSwitcher.setView(progressView);
                        }
                    }
                    if (progressSwitcher != null) {
                        progressSwitcher.setVisibility(View.VISIBLE);
                    }
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置空页面 顶部图片
     * @param drawable
     */
    public void setEmptyViewTopImg(int drawable) {
        // Like the other setters below, this has an effect only after setViewState has inflated
        // the matching layout and found the child.
        if (emptyImage != null) {
            emptyImage.setImageResource(drawable);
        }
    }

    /**
     * 设置错误页面 顶部图片
     * @param drawable
     */
    public void setErrorViewTopImg(int drawable) {
        if (errorImage != null) {
            errorImage.setImageResource(drawable);
        }
    }

    /**
     * 设置空 页面顶部文字
     * @param tip
     */
    public void setEmptyViewTipTxt(String tip) {
        if (emptyTipText != null) {
            emptyTipText.setText(tip);
        }
    }

    /**
     * 设置空页面底部文字
     * @param tip
     */
    public void setEmptyViewTipBottomTxt(String tip) {
        if (emptyBottomTipText != null) {
            emptyBottomTipText.setText(tip);
        }
    }

    /**
     * 设置空页面去跳转的文字
     * @param tip
     */
    public void setEmptyViewGoOutTxt(String tip) {
        if (goOutText != null) {
            goOutText.setText(tip);
        }
    }

    /**
     * 设置空页面去跳转文字的可见性
     * @param visibility
     */
    public void setEmptyViewGoOutTxtVisibility(int visibility) {
        if (goOutText != null) {
            goOutText.setVisibility(visibility);
        }
    }

    /**
     * 设置错误页面文字
     * @param tip
     */
    public void setErrorViewTipTxt(String tip) {
        if (errorTipText != null) {
            errorTipText.setText(tip);
        }
    }

    /**
     * Works only after STATE_LOADING has been shown once and tv_loading was found.
     */
    public void setLoadingViewTipTxt(String tip) {
        if (loadingTipText != null) {
            loadingTipText.setText(tip);
        }
    }

    @Override
    public void onClick(View v) {
        // The go text is checked first because it lies inside the empty layout, which shares this
        // listener.
        if(v==goOutText){
            if(goOutListener!=null){
                goOutListener.onGoOut(v);
            }
        }else if (v == errorView) {
            // Error taps are ignored without a listener; with one, the view switches to loading
            // before the callback, so the callback can set the next state itself.
            if (resetLoadingListener != null) {
                setViewState(STATE_LOADING);
                resetLoadingListener.onResetLoading(v);
            }
        }
    }

    public void setOnResetLoadingListener(ResetLoadingListener listener) {
        this.resetLoadingListener = listener;
    }

    public void setOnGoOutListener(GoOutListener goOutListener) {
        this.goOutListener = goOutListener;
    }

    public interface ResetLoadingListener {
        void onResetLoading(View v);
    }

    public interface GoOutListener {
        void onGoOut(View v);
    }
}
