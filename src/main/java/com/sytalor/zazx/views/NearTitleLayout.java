/*
 * Title bar for nearby merchants, with a city label and arrow, list and map toggles, and a search
 * icon. onFinishInflate first sets a top spacer to the status bar height, then finds the views,
 * selects the list toggle and binds all five views to this. onClick updates the list/map selection
 * and forwards each click to NearTitleListener. setCityName changes the city label only for a
 * non-empty name.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.zazx.R;

/**
 * 附近商家标题布局
 */
public class NearTitleLayout extends LinearLayout implements View.OnClickListener {
    private TextView cityText, listText, mapText;
    private ImageView searchIcon, cityArrow;
    private NearTitleListener listener;

    public NearTitleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_title_near, this);
    }

    @Override
    protected void onFinishInflate() {
        //顶部延伸
        initTopPadding();
        //初始化逻辑
        cityText = findViewById(R.id.tv_city);
        cityArrow = findViewById(R.id.iv_down);
        listText = findViewById(R.id.tv_list);
        mapText = findViewById(R.id.tv_map);
        searchIcon = findViewById(R.id.iv_search);
        //默认选中列表
        listText.setSelected(true);
        mapText.setSelected(false);
        //绑定Click点击
        cityText.setOnClickListener(this);
        cityArrow.setOnClickListener(this);
        listText.setOnClickListener(this);
        mapText.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
    }

    /**
     * 初始延伸StatusBar
     */
    private void initTopPadding() {
        // On API 21 (Lollipop) and above, the v_top view's height is set to the status bar height.
        // Earlier versions keep the height from the layout. Any exception is printed and
        // swallowed, so the rest of onFinishInflate still runs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //获取自定义状态栏View
                View statusView = findViewById(R.id.v_top);
                //获取状态栏View的布局参数
                ViewGroup.LayoutParams lp = statusView.getLayoutParams();
                //设置状态栏高度
                lp.height = StatusBarUtils.getStatusBarHeight(getContext());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 设置城市名
     * @param city
     */
    public void setCityName(String city) {
        // A null or empty city leaves the current text in place. cityText is only set once
        // inflation has finished.
        if (!TextUtils.isEmpty(city)) {
            cityText.setText(city);
        }
    }

    /**
     * 设置监听者
     * @param listener
     */
    public void setOnNearTitleClickListener(NearTitleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing, including the list/map highlight toggle.
        if (listener != null) {
            // List and map are exclusive: selecting one deselects the other, and a repeat click
            // calls the listener again. The final else catches searchIcon, which is the only other
            // view bound here.
            if (v == listText) {
                //列表
                listText.setSelected(true);
                mapText.setSelected(false);
                listener.onNearTitleListClick(v);
            } else if (v == mapText) {
                //地图
                listText.setSelected(false);
                mapText.setSelected(true);
                listener.onNearTitleMapClick(v);
            } else if (v == cityText || v == cityArrow) {
                //城市
                listener.onNearTitleCityClick(v);
            } else {
                //搜索
                listener.onNearTitleSearchClick(v);
            }
        }
    }

    /**
     * 附近商家标题栏点击事件
     */
    public interface NearTitleListener {
        /**
         * 列表点击事件
         * @param v
         */
        void onNearTitleListClick(View v);

        /**
         * 地图点击事件
         * @param v
         */
        void onNearTitleMapClick(View v);

        /**
         * 城市点击事件
         * @param v
         */
        void onNearTitleCityClick(View v);

        /**
         * 搜索点击事件
         * @param v
         */
        void onNearTitleSearchClick(View v);
    }
}
