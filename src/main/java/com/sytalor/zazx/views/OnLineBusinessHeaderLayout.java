/*
 * Header for an online merchant page, with a banner, logo, title, star rating, follow/QQ/call
 * buttons and a nested OnLineBusinessTabLayout. Both constructors inflate
 * layout_enter_business_header. onFinishInflate finds the children, sizes the banner from the
 * screen width, shows five stars and wires up clicks. Button clicks and tab changes from the
 * nested layout all go out through one BusinessHeaderListener. The setters update the title,
 * follow label, stars and images; images are loaded from AppContext's base URL plus the given
 * suffix.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.zazx.R;

/**
 * 在线商城商家号头部信息
 */
public class OnLineBusinessHeaderLayout extends RelativeLayout implements View.OnClickListener {
    private TextView titleText, followText, qqText, callText;
    private ImageView bannerImage, logoImage;
    private StarsView starsView;
    private OnLineBusinessTabLayout tabLayout;

    //自定义回调
    private BusinessHeaderListener listener;

    public OnLineBusinessHeaderLayout(Context context) {
        // When this view is built in code, the framework does not call onFinishInflate for it. So
        // this constructor calls it directly after inflating, while the XML constructor leaves
        // that to the inflater.
        super(context);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_enter_business_header, this);
        //完成布局
        onFinishInflate();
    }

    public OnLineBusinessHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_enter_business_header, this);
    }

    @Override
    protected void onFinishInflate() {
        starsView = findViewById(R.id.v_star);
        bannerImage = findViewById(R.id.iv_banner);
        logoImage = findViewById(R.id.iv_logo);
        titleText = findViewById(R.id.tv_title);
        followText = findViewById(R.id.tv_follow);
        qqText = findViewById(R.id.tv_qq);
        callText = findViewById(R.id.tv_call);
        tabLayout = findViewById(R.id.ll_tabLayout);
        //横向比例
        int ratio = (int)(0.34133333f * ResourceUtils.getScreenWidth());
        bannerImage.getLayoutParams().height = ratio;
        //调整Margin
        RelativeLayout.LayoutParams relayoutParms = (LayoutParams) followText.getLayoutParams();
        relayoutParms.setMargins(0, ratio / 2, 0, 0);
        // The rating shows five stars until setBusinessStars is called.
        starsView.setBusinessStarsCount(5);
        //绑定事件
        bindListeners();
    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        followText.setOnClickListener(this);
        qqText.setOnClickListener(this);
        callText.setOnClickListener(this);
        // The nested tab layout's callback is passed on as onBusinessTabClick with the same index
        // and descending flag. The header listener is read at that moment, so it may be set later.
        tabLayout.setOnBusinessTabClickListener(new OnLineBusinessTabLayout.BusinessTabListener() {
            @Override
            public void onTabClick(int which, boolean descending) {
                if (listener != null) {
                    listener.onBusinessTabClick(which, descending);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only the QQ, call and follow ids are handled; other ids are ignored.
            switch (v.getId()) {
                //跳转qq咨询
                case R.id.tv_qq:
                    listener.onBusinessQQClick(v);
                    break;
                //拨打商家电话
                case R.id.tv_call:
                    listener.onBusinessCallClick(v);
                    break;
                //关注商家
                case R.id.tv_follow:
                    listener.onBusinessFollowClick(v);
                    break;
            }
        }
    }

    /**
     * 设置监听者
     * @param listener
     */
    public void setOnBusinessHeaderListener(BusinessHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * 设置商家标题
     * @param title
     */
    public void setBusinessTitle(String title) {
        // Each setter does nothing until onFinishInflate has found its view.
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * 设置关注状态
     * @param followed
     */
    public void setBusinessFollowState(boolean followed) {
        if (followText != null) {
            // A follow click only notifies the listener, so this label changes only through this
            // method.
            followText.setText(followed ? "已关注" : "+关注");
        }
    }

    /**
     * 设置商家星级
     * @param stars
     */
    public void setBusinessStars(int stars) {
        if (starsView != null) {
            starsView.setBusinessStarsCount(stars);
        }
    }

    /**
     * 设置商家banner
     * @param url 后缀
     */
    public void setBusinessBanner(String url) {
        if (bannerImage != null) {
            // url is appended directly to the base URL, with no separator added. shape_default_bg
            // is passed to ImageLoader together with the URL.
            String fullUrl = AppContext.getImageBaseUrl() + url;
            ImageLoader.loadImage(bannerImage, fullUrl, R.drawable.shape_default_bg);
        }
    }

    /**
     * 设置商家logo
     * @param url 后缀
     */
    public void setBusinessLogo(String url) {
        if (logoImage != null) {
            String fullUrl = AppContext.getImageBaseUrl() + url;
            ImageLoader.loadImage(logoImage, fullUrl, R.drawable.shape_default_bg);
        }
    }

    /**
     * 在线商家头部点击监听事件
     */
    public interface BusinessHeaderListener {
        /**
         * 电话点击
         * @param v
         */
        void onBusinessCallClick(View v);

        /**
         * QQ聊天
         * @param v
         */
        void onBusinessQQClick(View v);

        /**
         * 关注商家
         * @param v
         */
        void onBusinessFollowClick(View v);

        /**
         * 商家商品筛选点击
         * @param which 类别所在下标
         * @param descending 是否是倒序(价格用到)
         */
        void onBusinessTabClick(int which, boolean descending);
    }
}
