package com.sytalor.comm.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 商家
 */
public class Store implements Serializable {
    /**
     * bigPic is the logo; image holds the banner paths, comma-separated; totalScore is the star
     * count.
     */
    private int id;
    private String name;
    private String bigPic;
    private String image;
    private String description;
    private String address;
    private String openTime;
    private int totalScore;
    private String phone;
    private String qq;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBigPic() {
        return bigPic;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getOpenTime() {
        return openTime;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getPhone() {
        return phone;
    }

    public String getQQ() {
        return qq;
    }

    /**
     * One Banner per path in image, as in GoodsDetail; an empty image gives one Banner without an
     * image so the carousel still has a page.
     */
    public List<Banner> getBannerImages() {
        List<Banner> banners = new ArrayList<Banner>();
        if (!TextUtils.isEmpty(image)) {
            for (String imageItem : image.replace("，", ",").split(",")) {
                Banner banner = new Banner();
                banner.setImage(imageItem);
                banners.add(banner);
            }
        } else {
            banners.add(new Banner());
        }
        return banners;
    }
}
