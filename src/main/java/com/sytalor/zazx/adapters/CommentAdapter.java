/*
 * Binds product comments: an avatar loaded from the image server, name, text, date, an optional
 * specification line and a star rating, with an optional divider under every row but the last.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.views.StarsView;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * 评论
 */

public class CommentAdapter extends CommonAdapter<Comment> {
    /**
     * When false, convert never touches v_bottom, so its visibility is whatever the layout
     * declares.
     */
    private boolean showBottomLine = false;

    /**
     * Avatar target size, 30dp in pixels, shared by all rows.
     */
    private int imageSize;

    public CommentAdapter(Context context, List<Comment> list, boolean showBottomLine) {
        super(context, R.layout.item_detail_comment, list);
        this.showBottomLine = showBottomLine;
        imageSize = ResourceUtils.dpToPx(30);
    }

    @Override
    protected void convert(ViewHolder holder, Comment bean, int position) {
        if (showBottomLine){
            // Set in both branches so a recycled row that was once last does not keep a hidden
            // divider.
            if (position == getItemCount() - 1){
                holder.setVisible(R.id.v_bottom, false);
            }else{
                holder.setVisible(R.id.v_bottom, true);
            }
        }
        ImageView imageView = holder.getView(R.id.iv_header);
        String imageUrl = AppContext.getImageBaseUrl();
        // The head image value is a path appended to the shared base URL, and icon_default_header
        // is the placeholder passed to the loader.
        imageUrl = imageUrl + bean.getUserHeadImage();
        ImageLoader.loadBitmapResized(imageView, imageUrl,R.drawable.icon_default_header,imageSize,imageSize);
        // TextUtils.isEmpty treats null and "" alike, so a comment without specifications hides
        // tv_des.
        holder.setText(R.id.tv_name, bean.getUserName()).setText(R.id.tv_title,bean.getCommentContent())
                .setText(R.id.tv_date,bean.getDateTime())
                .setText(R.id.tv_des,bean.getSpecifications()).setVisible(R.id.tv_des,!TextUtils.isEmpty(bean.getSpecifications()));
        StarsView starsView = holder.getView(R.id.starsView);
        // commentGrade goes straight to the StarsView as the number of stars.
        starsView.setStarsCount(bean.getCommentGrade());
    }
}
