/*
 * A centred list dialog for choosing one member card price. It extends the platform Dialog
 * directly, so it sets its own layout, window and views in the constructor. setMembers supplies
 * the list and pre-selects the first entry, and row clicks move the selection. Submit hands the
 * selected price to the listener. The selection is kept as flags on the list items as well as in
 * selectedIndex and selectedPrice, and the code keeps all three in step.
 */
package com.sytalor.zazx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sytalor.comm.beans.MemberCardPrice;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.MemberListAdapter;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.util.List;

public class MemberSelectDialog extends Dialog implements MultiItemTypeAdapter.OnItemClickListener {

    private int selectedIndex;
    private RecyclerView recyclerView;
    private List<MemberCardPrice> members;
    private MemberListAdapter adapter;
    private MemberSelectListener listener;
    private MemberCardPrice selectedPrice;

    public MemberSelectDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Base);
        setContentView(R.layout.dialog_member_select);
        // Window setup and view lookup run right after setContentView, because both need the
        // inflated layout.
        initWindow();
        initViews();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(80.0f);
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                // Before any non-empty list is given, selectedPrice is null, so submit just closes
                // the dialog without notifying.
                if (listener != null && selectedPrice != null) {
                    listener.onMemberSelectClick(selectedPrice);
                }
            }
        });
    }

    /**
     * Null or empty input is ignored and the old list and selection stay. Otherwise the selection
     * resets to index 0, and the previously selected item's flag is cleared, even if it belongs to
     * the old list.
     */
    public void setMembers(List<MemberCardPrice> members) {
        if (members != null && !members.isEmpty()) {
            this.members = members;
            selectedIndex = 0;
            if (selectedPrice != null)
                selectedPrice.setSelected(false);
            MemberCardPrice price = members.get(selectedIndex);
            price.setSelected(true);
            selectedPrice = price;

            // A new adapter is made on each call, so the click listener is attached to it again
            // here.
            adapter = new MemberListAdapter(getContext(), members);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Tapping the row that is already selected does nothing.
        if (this.selectedIndex != position) {
            MemberCardPrice CardPrice = members.get(position);
            CardPrice.setSelected(true);
            if (selectedPrice != null)
                selectedPrice.setSelected(false);
            selectedPrice = CardPrice;
            selectedIndex = position;
            // A full refresh redraws both the newly selected row and the one that lost its flag.
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnMemberSelectListener(MemberSelectListener listener) {
        this.listener = listener;
    }

    public interface MemberSelectListener {

        void onMemberSelectClick(MemberCardPrice cardPrice);
    }
}
