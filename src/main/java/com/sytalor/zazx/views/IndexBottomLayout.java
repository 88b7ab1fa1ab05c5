/*
 * Bottom navigation bar for the main screen with five tabs (home, nearby, mall, cart, mine) that
 * reports the chosen tab as 0–4 to one optional listener. Mall starts selected. A tap deselects
 * the previous tab's icon and text and selects the new one through the
 * selectedLayout/selectedIcon/selectedText trio. Every tab except mall needs a logged-in user, and
 * union-company users cannot open home. selectMall and selectCar switch tabs from code through the
 * same onClick path, so the same checks apply.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;

public class IndexBottomLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Natural height of the home tab, measured during inflation; onMeasure pins the whole bar to
     * this value.
     */
    private int bottomHeight;
    private LinearLayout homeLayout;
    private LinearLayout nearLayout;
    private LinearLayout carLayout;
    private LinearLayout mallLayout;
    private LinearLayout mineLayout;

    private ImageView homeIcon;
    private ImageView nearIcon;
    private ImageView carIcon;
    private ImageView mineIcon;
    private ImageView mallIcon;
    private TextView homeText;
    private TextView nearText;
    private TextView carText;
    private TextView mineText;
    private LinearLayout selectedLayout;
    private ImageView selectedIcon;
    private TextView selectedText;
    private OnBottomTabSwitchListener tabSwitchListener;
    /**
     * Natural height of the mall tab, which is also written into the tab's own layout params.
     */
    private int mallHeight;
    private TextView mallText;

    /**
     * This constructor inflates nothing, so the bar has no children and its view fields stay null.
     */
    public IndexBottomLayout(Context context) {
        super(context);
    }

    public IndexBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_index_bottom, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal measure, the layout-params height is overwritten with bottomHeight on
        // every pass, so the bar's height follows the home tab.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = bottomHeight;
    }

    @Override
    protected void onFinishInflate() {
        initViews();
        bindClicks();
    }


    private void initViews() {
        homeLayout = findViewById(R.id.ll_home);
        nearLayout = findViewById(R.id.ll_near);
        carLayout = findViewById(R.id.ll_car);
        mineLayout = findViewById(R.id.ll_mine);
        mallLayout = findViewById(R.id.ll_mall);

        homeIcon = findViewById(R.id.iv_home);
        nearIcon = findViewById(R.id.iv_near);
        carIcon = findViewById(R.id.iv_car);
        mineIcon = findViewById(R.id.iv_mine);
        mallIcon = findViewById(R.id.iv_mall);

        homeText = findViewById(R.id.tv_home);
        nearText = findViewById(R.id.tv_near);
        carText = findViewById(R.id.tv_car);
        mineText = findViewById(R.id.tv_mine);
        mallText = findViewById(R.id.tv_mall);

        // 设置初始状态
        homeIcon.setSelected(false);
        // Mall is the starting tab, and the trio assigned below must match these selected flags.
        nearIcon.setSelected(false);
        mallIcon.setSelected(true);
        carIcon.setSelected(false);
        mineIcon.setSelected(false);
        homeText.setSelected(false);
        nearText.setSelected(false);
        mallText.setSelected(true);
        carText.setSelected(false);
        mineText.setSelected(false);

        selectedLayout = mallLayout;
        selectedIcon = mallIcon;
        selectedText = mallText;
        // Spec 0 (UNSPECIFIED) gives natural sizes. The home tab's height becomes the bar height,
        // and the mall tab's measured height is fixed into its own params.
        homeLayout.measure(0, 0);
        bottomHeight = homeLayout.getMeasuredHeight();
        mallLayout.measure(0, 0);
        mallLayout.getLayoutParams().height = mallHeight = mallLayout.getMeasuredHeight();
    }

    private void bindClicks() {
        homeLayout.setOnClickListener(this);
        nearLayout.setOnClickListener(this);
        carLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
        mallLayout.setOnClickListener(this);
    }

    /**
     * 商城选中
     */
    public void selectMall() {
        // Goes through onClick so the same selection logic and callback apply; mall needs no
        // login.
        onClick(mallLayout);
    }

    /**
     * 购物车选中
     */
    public void selectCar() {
        // Cart needs a login, so with no user this calls onToLogin instead of switching.
        onClick(carLayout);
    }

    @Override
    public void onClick(View v) {
        // With no logged-in user, these four tabs pass the tapped view to onToLogin and leave the
        // selection unchanged.
        if (v == homeLayout || v == carLayout || v == mineLayout || v == nearLayout) {
            if (LoginManager.getInstance().getLoginUser() == null) {
                if (tabSwitchListener != null) {
                    tabSwitchListener.onToLogin(v);
                }
                return;
            }
            try {
                // Union-company users who tap home get a centred toast and stay on their current
                // tab.
                if (LoginManager.getInstance().getLoginUser().getUser().isUnionCompany() && v == homeLayout) {//联盟企业：不去艾家主页
                    ToastUtils.showCenterToast("联盟企业暂无法查看艾家功能");
                    return;
                }
            } catch (Throwable e) {
                // An exception while reading the union-company flag is printed, and the switch
                // then goes ahead as for any other user.
                e.printStackTrace();
            }
        }
        // Ids are compared, so re-tapping the selected tab fires no callback. selectedLayout is
        // null only if initialisation never ran.
        if (selectedLayout == null || selectedLayout.getId() != v.getId()) {
            if (selectedText != null) {
                selectedText.setSelected(false);
            }
            if (selectedIcon != null) {
                selectedIcon.setSelected(false);

            }
            switch (v.getId()) {
                case R.id.ll_home:
                    selectedLayout = homeLayout;
                    selectedIcon = homeIcon;
                    selectedText = homeText;
                    homeText.setSelected(true);
                    homeIcon.setSelected(true);
                    if (tabSwitchListener != null) {
                        tabSwitchListener.onTabSwitched(0);
                    }
                    break;
                case R.id.ll_near:
                    selectedLayout = nearLayout;
                    selectedIcon = nearIcon;
                    selectedText = nearText;
                    nearText.setSelected(true);
                    nearIcon.setSelected(true);
                    if (tabSwitchListener != null) {
                        tabSwitchListener.onTabSwitched(1);
                    }
                    break;
                case R.id.ll_mall:
                    selectedLayout = mallLayout;
                    selectedIcon = mallIcon;
                    selectedText = mallText;
                    mallText.setSelected(true);
                    mallIcon.setSelected(true);
                    if (tabSwitchListener != null) {
                        tabSwitchListener.onTabSwitched(2);
                    }
                    break;
                case R.id.ll_car:
                    selectedLayout = carLayout;
                    selectedIcon = carIcon;
                    selectedText = carText;
                    carText.setSelected(true);
                    carIcon.setSelected(true);
                    if (tabSwitchListener != null) {
                        tabSwitchListener.onTabSwitched(3);
                    }

                    break;
                case R.id.ll_mine:
                    selectedLayout = mineLayout;
                    selectedIcon = mineIcon;
                    selectedText = mineText;
                    mineText.setSelected(true);
                    mineIcon.setSelected(true);
                    if (tabSwitchListener != null) {
                        tabSwitchListener.onTabSwitched(4);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnBottomTabSwitchListener(OnBottomTabSwitchListener listener) {
        this.tabSwitchListener = listener;
    }

    public interface OnBottomTabSwitchListener {
        /**
         * 切换
         *
         * @param type 0 主页 1 附近 2 商城 3购物车 4 我的
         */
        void onTabSwitched(int type);

        void onToLogin(View v);
    }
}
