/*
 * Filter tabs for a merchant's goods: all (0), sale (1) and price (2). Each tab has a text and an
 * underline, and the price tab also shows up and down arrows. initViews sizes each underline to
 * its tab's content plus 10dp and selects "all". onClick moves the selection and, on the price
 * tab, sets the sort direction and recolours the arrows. Every handled click reports the tab index
 * and priceDescending to BusinessTabListener, except repeat clicks on all or sale, which are
 * ignored.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

/**
 * 进入商家号商品类别筛选布局
 */
public class OnLineBusinessTabLayout extends LinearLayout implements View.OnClickListener{
    private LinearLayout allLayout, saleLayout, priceLayout, priceContainer, selectedLayout;
    private TextView allText, saleText, priceText, selectedText;
    private View allLine, saleLine, priceLine, selectedLine;
    /**
     * The arrows belong to the price tab. Yellow marks the active direction, and two grey arrows
     * mean price sorting is not active.
     */
    private ImageView upArrow, downArrow;

    /** 价格最新状态(是否是降序)  */
    private boolean priceDescending;

    /** 自定义监听者*/
    private BusinessTabListener listener;

    public OnLineBusinessTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_enter_business_tab, this);
    }

    @Override
    protected void onFinishInflate() {
        //初始控件
        initViews();
        //绑定事件
        bindClicks();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        allLayout = findViewById(R.id.ll_all);
        saleLayout = findViewById(R.id.ll_sale);
        priceLayout = findViewById(R.id.ll_price);
        allText = findViewById(R.id.tv_all);
        saleText = findViewById(R.id.tv_sale);
        priceText = findViewById(R.id.tv_price);
        //下划线
        allLine = findViewById(R.id.v_all);
        saleLine = findViewById(R.id.v_sale);
        priceLine = findViewById(R.id.v_price);
        priceContainer = findViewById(R.id.ll_price_container);
        upArrow = findViewById(R.id.iv_up);
        downArrow = findViewById(R.id.iv_down);
        //动态设置横线，上下紧贴tab竖线
        allText.measure(0, 0);
        saleText.measure(0, 0);
        int deltaArrow = ResourceUtils.dpToPx(10.0F);
        allLine.getLayoutParams().width = allText.getMeasuredWidth() + deltaArrow;
        saleLine.getLayoutParams().width = saleText.getMeasuredWidth() + deltaArrow;
        priceContainer.measure(0, 0);
        priceLine.getLayoutParams().width = priceContainer.getMeasuredWidth() + deltaArrow;
        //默认选择"全部"类别
        allText.setSelected(true);
        allLine.setVisibility(VISIBLE);
        //默认选择
        selectedLayout = allLayout;
        selectedText = allText;
        selectedLine = allLine;
    }

    /**
     * 绑定点击事件
     */
    private void bindClicks() {
        allLayout.setOnClickListener(this);
        saleLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //价格可选
        if (selectedLayout != v || selectedLayout == priceLayout) {
            //禁用已选
            selectedText.setSelected(false);
            selectedLine.setVisibility(GONE);
            //当前选中项下标(切换请求刷新数据用)
            int which;
            //选中样式
            switch (v.getId()) {
                //全部按钮点击
                case R.id.ll_all:
                    which = 0;
                    selectedLayout = allLayout;
                    selectedText = allText;
                    selectedLine = allLine;
                    //全部点击，价格类别隐藏箭头激活
                    resetTabs();
                    break;
                //特价按钮点击
                case R.id.ll_sale:
                    which = 1;
                    selectedLayout = saleLayout;
                    selectedText = saleText;
                    selectedLine = saleLine;
                    //其他点击，价格类别隐藏箭头激活
                    resetTabs();
                    break;
                //价格按钮点击
                case R.id.ll_price:
                    which = 2;
                    //如果非价格点击，默认从高到低，翻转高亮箭头
                    if (selectedLayout != priceLayout) {
                        priceDescending = true;
                    } else {
                        //已经点击过"价格"的话，翻转箭头状态
                        priceDescending = !priceDescending;
                    }
                    if (priceDescending) {
                        //从高到低
                        upArrow.setImageResource(R.drawable.icon_class_up_yellow);
                        downArrow.setImageResource(R.drawable.icon_class_down_grey);
                    } else {
                        //从低到高
                        upArrow.setImageResource(R.drawable.icon_class_up_grey);
                        downArrow.setImageResource(R.drawable.icon_class_down_yellow);
                    }
                    // The price tab reports here, before the selection fields and highlight below
                    // are updated. All and sale report only after the highlight.
                    if (listener != null) {
                        listener.onTabClick(which, priceDescending);
                    }
                    //选中价格
                    selectedLayout = priceLayout;
                    selectedText = priceText;
                    selectedLine = priceLine;
                    break;
                // For an id not listed here, the previous selection is kept and highlighted again,
                // and no callback is made unless that id maps to an index other than 2.
                default:
                    which = 0;
                    break;
            }
            //激活选中
            selectedText.setSelected(true);
            selectedLine.setVisibility(VISIBLE);
            //非价格按钮点击，重置箭头
            if (which != 2) {
                upArrow.setImageResource(R.drawable.icon_class_up_grey);
                downArrow.setImageResource(R.drawable.icon_class_down_grey);
                if (listener != null) {
                    listener.onTabClick(which, priceDescending);
                }
            }
        }
    }

    /**
     * 用于打断价格排序
     */
    private void resetTabs() {
        // Setting true here is the value that the all and sale callbacks report. The next price
        // click sets the direction again anyway.
        priceDescending = true;
        upArrow.setImageResource(R.drawable.icon_class_up_grey);
        downArrow.setImageResource(R.drawable.icon_class_down_grey);
    }

    /**
     * 设置筛选监听者
     * @param listener
     */
    public void setOnBusinessTabClickListener(BusinessTabListener listener) {
        this.listener = listener;
    }

    /**
     * 商家号类别点击事件
     */
    public interface BusinessTabListener {
        /**
         * 类别点击回调
         * @param which 类别所在下标
         * @param descending 是否是倒序(价格用到)
         */
        void onTabClick(int which, boolean descending);
    }
}
