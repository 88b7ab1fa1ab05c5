/*
 * Horizontal row of MAX_STARS star images in which the first count are red and the rest grey. Each
 * setter removes all children and rebuilds five stars, so the last call decides the style shown.
 * Three setters are display-only and differ in drawables and spacing. setCommentStarsCount makes
 * the stars clickable, keeps them in starViews and tracks selectedStars, so a tap recolours the
 * row in place through refreshCommentStars and reports the 1-based rating to the listener.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

import java.util.ArrayList;
import java.util.List;

public class StarsView extends LinearLayout {

    private int starsCount;

    /**
     * Rating shown by the clickable stars; tapping the star with this id is ignored.
     */
    private int selectedStars;

    private CommentStarsListener listener;

    /**
     * Filled by setCommentStarsCount; refreshCommentStars reads five entries from it, so it only
     * works after that call.
     */
    private List<ImageView> starViews = new ArrayList<>();

    private static final int MAX_STARS = 5;

    public StarsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setStarsCount(0);
    }

    /**
     * Out-of-range counts clamp visually: 7 shows five red and -1 five grey, while 3 gives red,
     * red, red, grey, grey.
     */
    public void setStarsCount(int count) {
        this.starsCount = count;
        removeAllViews();
        for (int i = 0; i < MAX_STARS; i++) {
            ImageView view = new ImageView(getContext());
            if (i < count) {
                view.setImageResource(R.drawable.icon_star_red);
            } else {
                view.setImageResource(R.drawable.icon_star_grey);
            }
            addView(view);
        }
    }

    /**
     * Same pattern as setStarsCount, with near-business drawables and a 2dp right margin on each
     * star.
     */
    public void setNearBusinessStarsCount(int count) {
        this.starsCount = count;
        removeAllViews();
        for (int i = 0; i < MAX_STARS; i++) {
            ImageView view = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            final float rightMargin = 2.0F;
            params.rightMargin = ResourceUtils.dpToPx(rightMargin);
            view.setLayoutParams(params);
            if (i < count) {
                view.setImageResource(R.drawable.icon_star_red_near_business);
            } else {
                view.setImageResource(R.drawable.icon_star_grey_near_business);
            }
            addView(view);
        }
    }

    public void setBusinessStarsCount(int count) {
        this.starsCount = count;
        removeAllViews();
        for (int i = 0; i < MAX_STARS; i++) {
            ImageView view = new ImageView(getContext());
            if (i < count) {
                view.setImageResource(R.drawable.icon_star_red_business);
            } else {
                view.setImageResource(R.drawable.icon_star_grey_business);
            }
            addView(view);
        }
    }

    /**
     * selectedStars starts at count, so tapping the star at that position does nothing until
     * another one is picked.
     */
    public void setCommentStarsCount(int count) {
        this.starsCount = count;
        this.selectedStars = count;
        removeAllViews();
        if (starViews == null) {
            starViews = new ArrayList<>();
        } else {
            starViews.clear();
        }
        for (int i = 0; i < MAX_STARS; i++) {
            final ImageView starView = new ImageView(getContext());
            starViews.add(starView);
            // the id is the star's 1-based position, used as the selected rating
            starView.setId(i + 1);

            final float rightMargin = 5.0F;
            // Padding rather than margin, so the 5dp gap is part of each star's touch area.
            starView.setPadding(0, 0, ResourceUtils.dpToPx(rightMargin), 0);
            if (i < count) {
                starView.setImageResource(R.drawable.icon_stars_send_comment_red);
            } else {
                starView.setImageResource(R.drawable.icon_stars_send_comment_grey);
            }
            addView(starView);
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = starView.getId();
                    // With 2 selected, tapping the fourth star colours stars 1 to 4 red, reports 4
                    // and stores it; a second tap on it is ignored.
                    if (StarsView.this.selectedStars != id) {
                        refreshCommentStars(id);
                        if (StarsView.this.listener != null) {
                            StarsView.this.listener.onStarSelected(id);
                        }
                        StarsView.this.selectedStars = id;
                    }
                }
            });
        }
    }

    /**
     * Recolours the existing views rather than rebuilding them, keeping their click listeners
     * attached.
     */
    private void refreshCommentStars(int count) {
        for (int i = 0; i < MAX_STARS; i++) {
            ImageView view = starViews.get(i);
            if (i < count) {
                view.setImageResource(R.drawable.icon_stars_send_comment_red);
            } else {
                view.setImageResource(R.drawable.icon_stars_send_comment_grey);
            }
        }
    }

    public interface CommentStarsListener {
        void onStarSelected(int which);
    }

    public void setOnCommentStarsListener(CommentStarsListener listener) {
        this.listener = listener;
    }
}
