/*
 * Builds a tab bar with a drop-down panel under it. The constructor stacks the tab row, a 1dp
 * underline and a full-size frame; initMenu then fills the frame with the caller's content view, a
 * dimming overlay and one popup per tab. A tap on an arrow tab goes through onTabSelected to
 * refreshTabs, which opens that tab's popup, or closes it if it is already open, and resets the
 * tab chosen before. currentIndex and previousIndex carry the selection between calls, and each
 * tab's TextView tag holds a Boolean saying whether its popup is open. setPosition must be called
 * before initMenu to widen a tab, and setTabMenuText does nothing until a tab has been chosen.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.R;

import java.util.List;
import java.util.Set;

public class DropDownMenu extends LinearLayout {
    /**
     * Holds one child per tab in tab order, so popupContainer.getChildAt(i) is the popup for tab
     * i.
     */
    private FrameLayout popupContainer;

    /**
     * Resource id read from attributes, -1 when the attribute is absent; the matching Drawable
     * then stays null and tabs show no arrow.
     */
    private int  unSelectedIconId;
    private Drawable unSelectedIcon;
    private int selectedIconId;
    private Drawable selectedIcon;
    /**
     * Row of tab cells; each cell is a LinearLayout whose first child is the tab's TextView, which
     * refreshTabs and setTabMenuText reach by index.
     */
    private LinearLayout tabBar;

    //tabMenuView的背景色、分割线颜色、选中与未选中状态颜色、字体大小
    private int menuBackgroundColor = Color.parseColor("#FFFFFF");
    /**
     * Applied with TextView.setTextSize, which reads the number as sp.
     */
    private int menuTextSize = 14;
    private int textUnSelectedColor = Color.parseColor("#666666");
    private int textSelectedColor = Color.parseColor("#007AFF");
    private int dividerColor = Color.parseColor("#DDDDDD");
    private int underLineColor = Color.parseColor("#DDDDDD");
    private int maskColor = Color.parseColor("#75000000");
    private int textPaddingLeft;
    private int textPaddingRight;
    private int textPaddingTop;
    private int textPaddingBottom;
    /**
     * TextView of the tab last handled by refreshTabs; closeMenu resets its colour, icon and tag.
     */
    private TextView currentTextView;

    /**
     * Dimming overlay created in initMenu and drawn between the caller's content and the popups; a
     * tap on it calls dismiss.
     */
    private View maskView;
    //整个弹出菜单的容器
    private FrameLayout contentContainer;
    private int highlightPosition = -1;//加宽显示的tab索引,-1表示不加宽

    /**
     * Read by addTab, so it only affects tabs built after the call; e.g. setPosition(1) before
     * initMenu gives tab 1 weight 1.5 against 1.0 for the rest.
     */
    public void setPosition(int i) {
        this.highlightPosition = i;
    }

    /**
     * Tab shown now and the tab before it, both -1 before any tab is chosen; onTabSelected shifts
     * current into previous on each tap.
     */
    private int currentIndex = -1;
    private int previousIndex = -1;
    /**
     * Set true at the start of refreshTabs and false by closeMenu, so a tap that closes the menu
     * leaves it false.
     */
    public boolean menuOpen = false;
    /**
     * Set by dismiss so that the next openMenu plays the enter animation even when a different tab
     * is opened; openMenu clears it.
     */
    private boolean forceAnimation = false;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Children stack top to bottom: tab bar at index 0, underline at 1, content frame at 2.
        setOrientation(VERTICAL);

        //获取自定义属性
        readAttributes(context, attrs, defStyleAttr);

        //初始化tabMenuView并添加到DropDownMenu
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(menuBackgroundColor);
        tabBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(tabBar, 0);

        // 下划线
        View underLine = new View(context);
        underLine.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1f)));
        underLine.setBackgroundColor(this.underLineColor);
        addView(underLine, 1);

        //初始化整个弹出菜单的容器并添加到DropDownMenu
        contentContainer = new FrameLayout(context);
        // The frame fills the rest of the height, so the overlay dims everything below the tabs
        // while the tab bar stays uncovered.
        contentContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentContainer, 2);

    }

    /**
     * 初始化DropDownMenu,添加一排tab和tab对应的菜单和蒙版内容，若想要蒙版内容点击无效可以在蒙版和内容View中加入一个空的clickable的LinearLayout
     *
     * @param tabTexts                tab的内容，设置文字
     * @param popupViews               popupMenuViews
     * @param maskView                 蒙版必须有,这样弹出后阴影蒙版将不会覆盖在tabMenuView上
     * @param arrowPositions 需要添加箭头的position
     */
    public void initMenu(List<String> tabTexts, List<View> popupViews, View maskView, Set<Integer> arrowPositions) {

        // Input is dropped silently when a list or the content view is null or the tab and popup
        // counts differ, since tab i and popup i are matched by index. arrowPositions may be null,
        // which leaves every tab without arrow and click handling.
        if (tabTexts == null || popupViews == null || maskView == null || (tabTexts.size() != popupViews.size())) {
            return;
        }

        //添加tab
        final int tabCount = tabTexts.size();
        for (int i = 0; i < tabCount; i++) {
            addTab(tabTexts, i, arrowPositions);
        }

        // The caller's view goes at the bottom of the frame, the overlay above it and the popups
        // on top, so an open popup covers the overlay and the overlay covers the content.
        contentContainer.addView(maskView, 0);
        this.maskView = new View(getContext());
        this.maskView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.maskView.setBackgroundColor(maskColor);
        this.maskView.setVisibility(GONE);
        contentContainer.addView(this.maskView, 1);
        this.maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //分别添加DropDownMenu的弹出内容
        popupContainer = new FrameLayout(getContext());
        popupContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popupContainer.setVisibility(GONE);
        contentContainer.addView(popupContainer, 2);


        for (int j = 0, size = popupViews.size(); j < size; j++) {
            View v = popupViews.get(j);
            // A null entry is replaced by an empty View so later popups keep their index in step
            // with their tabs.
            if (v == null) {
                v = new View(getContext());
            }
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Every popup starts hidden; refreshTabs shows one at a time.
            v.setVisibility(View.GONE);
            popupContainer.addView(v);
        }
    }


    //初始化DropMenu的Tab
    private void addTab(List<String> tabTexts, final int i, Set<Integer> arrowPositions) {
        LinearLayout tabMenuView = new LinearLayout(getContext());
        tabMenuView.setGravity(Gravity.CENTER);
        // The highlighted tab gets weight 1.5 and the others 1.0, all with width 0 so the row is
        // split by weight; with three tabs and tab 0 highlighted, tab 0 takes 1.5/3.5 of the
        // width.
        if (highlightPosition != -1 && i == highlightPosition){
            tabMenuView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
        }else {
            tabMenuView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        }

        //获得选项卡
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
        textView.setTextColor(textUnSelectedColor);
        textView.setText(tabTexts.get(i));
        textView.setTextSize(menuTextSize);
        // The tag records whether this tab's popup is open; refreshTabs casts it to Boolean, so it
        // is set here before any click can happen.
        textView.setTag(false);
        //为需要箭头的选项卡添加下拉图标并增加点击响应
        if (arrowPositions != null && arrowPositions.contains(i)){
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, unSelectedIcon, null);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabSelected(i);
                }
            });
        }

        tabMenuView.addView(textView);
        tabBar.addView(tabMenuView);
    }

    private void onTabSelected(int position) {
        previousIndex = currentIndex;//保存上一次的index
        currentIndex = position;//记录当前的index
        refreshTabs();
    }

    private void refreshTabs() {
        menuOpen = true;
        if (currentIndex != -1) {
            currentTextView = (TextView) ((LinearLayout) tabBar.getChildAt(currentIndex)).getChildAt(0);
            View popupMenuView = popupContainer.getChildAt(currentIndex);

            if (currentTextView != null) {
                if ((Boolean) currentTextView.getTag()) {//如果已经显示则关闭菜单
                    closeMenu();
                } else {
                    currentTextView.setTextColor(textSelectedColor);
                    currentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedIcon, null);
                    //将该item置位True
                    currentTextView.setTag(true);
                    // closeMenu hides only the container, so a popup closed that way stays visible
                    // inside it; this check makes showing it again a no-op.
                    if (popupMenuView != null && popupMenuView.getVisibility() == View.GONE) {
                        popupMenuView.setVisibility(VISIBLE);
                    }
                    openMenu();
                }
            }
        }

        //不是同一个则恢复之前的item状态
        if ((previousIndex != -1) && (previousIndex != currentIndex)) {

            // When switching tabs the earlier tab loses its highlight, arrow and open flag and its
            // popup is hidden, so one popup at a time is visible in the container. Tapping the
            // same tab twice skips this, because previousIndex then equals currentIndex.
            TextView previousTextView = (TextView) ((LinearLayout) tabBar.getChildAt(previousIndex)).getChildAt(0);
            View previousPopupMenuView = popupContainer.getChildAt(previousIndex);

            if (previousTextView != null) {
                previousTextView.setTextColor(textUnSelectedColor);
                previousTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, unSelectedIcon, null);
                previousTextView.setTag(false);
            }

            if (previousPopupMenuView != null && previousPopupMenuView.getVisibility() == View.VISIBLE) {
                previousPopupMenuView.setVisibility(GONE);
            }
        }
    }

    /**
     * Closes the menu from outside or from the overlay tap, and marks the next open to animate.
     */
    public void dismiss() {
        forceAnimation = true;
        closeMenu();
    }

    /**
     * Works on currentTextView, so refreshTabs must have run at least once before this is called.
     */
    private void closeMenu() {
        menuOpen = false;
        currentTextView.setTextColor(textUnSelectedColor);
        currentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, unSelectedIcon, null);
        currentTextView.setTag(false);

        if (popupContainer.getVisibility() == View.VISIBLE) {
            popupContainer.setVisibility(View.GONE);
        }
        if (maskView.getVisibility() == View.VISIBLE) {
            maskView.setVisibility(View.GONE);
        }

        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_bottom_out));
    }


    private void openMenu() {

        if (popupContainer.getVisibility() == View.GONE) {
            popupContainer.setVisibility(View.VISIBLE);
        }
        if (maskView.getVisibility() == View.GONE) {
            maskView.setVisibility(View.VISIBLE);
        }

        // The enter animation plays on a first open (previousIndex -1), on reopening the same tab,
        // or after dismiss. Moving straight from one tab to another swaps popups with no
        // animation: tab 0 then tab 2 gives previous 0, current 2, and no animation.
        if ((currentIndex == previousIndex) || (previousIndex == -1) || forceAnimation) {

            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_bottom_in));
        }
        forceAnimation = false;
    }

    /**
     * Replaces the label of the last chosen tab; returns without change before any tab has been
     * chosen.
     */
    public void setTabMenuText(String curItem) {
        if (currentIndex == -1){
            return;
        }
        //获取当前tab的文字控件
        TextView tag = (TextView) ((LinearLayout) tabBar.getChildAt(currentIndex)).getChildAt(0);
        if (tag != null) {
            tag.setText(curItem);
        }
    }


    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each value falls back to the field's initial value when its attribute is missing.
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        this.menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_menuBackgroundColor, this.menuBackgroundColor);
        this.menuTextSize = a.getInt(R.styleable.DropDownMenu_menuTextSize, this.menuTextSize);
        this.textUnSelectedColor = a.getColor(R.styleable.DropDownMenu_menuTextUnSelectedColor, this.textUnSelectedColor);
        this.textSelectedColor = a.getColor(R.styleable.DropDownMenu_menuTextSelectedColor, this.textSelectedColor);
        this.unSelectedIconId = a.getResourceId(R.styleable.DropDownMenu_menuUnSelectedIcon, -1);
        this.selectedIconId = a.getResourceId(R.styleable.DropDownMenu_menuSelectedIcon, -1);
        this.dividerColor = a.getColor(R.styleable.DropDownMenu_menuDividerColor, this.dividerColor);
        this.underLineColor = a.getColor(R.styleable.DropDownMenu_menuUnderLineColor, this.underLineColor);
        this.maskColor = a.getColor(R.styleable.DropDownMenu_menuBottomColor, this.maskColor);
        // Dimensions are truncated to whole pixels by the cast.
        this.textPaddingLeft = (int)a.getDimension(R.styleable.DropDownMenu_menuTextLeftPadding, this.textPaddingLeft);
        this.textPaddingTop = (int)a.getDimension(R.styleable.DropDownMenu_menuTextTopPadding, this.textPaddingTop);
        this.textPaddingRight = (int)a.getDimension(R.styleable.DropDownMenu_menuTextRightPadding, this.textPaddingRight);
        this.textPaddingBottom = (int)a.getDimension(R.styleable.DropDownMenu_menuTextBottomPadding, this.textPaddingBottom);

        this.unSelectedIcon = this.unSelectedIconId != -1 ? ContextCompat.getDrawable(context, this.unSelectedIconId) : null;
        this.selectedIcon = this.selectedIconId != -1 ? ContextCompat.getDrawable(context, this.selectedIconId) : null;
        a.recycle();

    }

    private int dpToPx(float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel; at density 2.75, 1dp gives 2.75
        // + 0.5 = 3.25, cast to 3.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics()) + 0.5);
    }

}
