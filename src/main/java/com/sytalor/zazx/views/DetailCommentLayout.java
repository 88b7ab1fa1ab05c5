/*
 * Shows either a list of the latest comments with a look-all button or an empty-state text,
 * depending on the list passed in. The list part sits in a ViewStub that is inflated on the first
 * non-empty call. Only after that do the recycler view and the look-all button exist, which is why
 * setLookAllCommentTextColor and the empty path check them for null.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.CommentAdapter;

import java.util.List;

/**
 * 商品详情-最新评论的View
 */
public class DetailCommentLayout extends LinearLayout implements View.OnClickListener {
    private TextView emptyText;
    private RecyclerView recyclerView;
    private TextView lookAllText;

    /**
     * Becomes non-null once the stub is inflated, and serves as the flag that prevents a second
     * inflate; a ViewStub removes itself from the hierarchy when inflated and cannot be inflated
     * twice.
     */
    private ViewStub viewStub;
    private CommentAdapter adapter;

    private OnLookAllCommentListener listener;

    public DetailCommentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_detail_comment, this);
    }

    @Override
    protected void onFinishInflate() {
        emptyText = findViewById(R.id.tv_not_comment);
    }

    /**
     * 设置评论列表
     *
     * @param commentList
     */
    public void setDetailCommentList(List<Comment> commentList) {
        if (commentList != null && commentList.size() > 0) {
            if (viewStub == null) {
                viewStub = findViewById(R.id.vs_list);
                viewStub.inflate();
            }

            // Looked up again on every call; once the stub is inflated, its content belongs to
            // this view, so these ids resolve.
            recyclerView = findViewById(R.id.recycleView);
            recyclerView.setNestedScrollingEnabled(false);
            lookAllText = findViewById(R.id.tv_look_all);
            lookAllText.setOnClickListener(this);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // A new CommentAdapter is created for each non-empty list and replaces the previous
            // one.
            recyclerView.setAdapter(adapter = new CommentAdapter(getContext(), commentList, true));

            recyclerView.setVisibility(View.VISIBLE);
            lookAllText.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            // If the list is empty or null before any non-empty list has arrived, the stub was
            // never inflated and these views are null, so only the empty text is shown.
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
                lookAllText.setVisibility(View.GONE);
            }
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置查看全部评论的颜色
     *
     * @param color
     */
    public void setLookAllCommentTextColor(int color) {
        // Does nothing until a non-empty list has inflated the button. The color argument goes
        // through ResourceUtils.getColor, while the background is the same stroke shape whatever
        // is passed.
        if (lookAllText != null) {
            lookAllText.setTextColor(ResourceUtils.getColor(color));
            lookAllText.setBackgroundResource(R.drawable.shape_corner_stroke_2a2a2a);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the look-all text is bound to this handler, so no other view reaches the listener.
        if (v == lookAllText && listener != null) {
            listener.onLookAllClick(v);
        }
    }

    public void setOnLookAllCommentListener(OnLookAllCommentListener listener) {
        this.listener = listener;
    }

    public interface OnLookAllCommentListener {
        void onLookAllClick(View v);
    }
}
