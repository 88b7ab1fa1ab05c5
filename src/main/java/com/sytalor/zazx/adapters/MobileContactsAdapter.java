/*
 * Lists phone contacts with name and number, grouped under letter headings. A row shows a heading
 * only when its letter differs from the row before, so the groups come out right only when the
 * list is ordered by letter. A tap on a row passes that row's Mobile to the registered listener.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalor.comm.beans.Mobile;
import com.sytalor.zazx.R;

import java.util.List;

/**
 * 手机通讯录adapter
 */
public class MobileContactsAdapter extends BaseAdapter {


    private List<Mobile> mobiles;
    private LayoutInflater inflater;
    private OnMobileContactsClickListener contactsClickListener;


    public MobileContactsAdapter(Context context, List<Mobile> mobiles) {
        this.mobiles = mobiles;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mobiles == null ? 0 : mobiles.size();
    }

    @Override
    public Object getItem(int position) {
        return mobiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MobileViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_select_mobile, null);
            holder = new MobileViewHolder();
            holder.letterView = view.findViewById(R.id.tv_letter);
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.numberView = view.findViewById(R.id.tv_number);
            holder.containerLayout = view.findViewById(R.id.rl_container_item);
            view.setTag(holder);
        } else {
            holder = (MobileViewHolder) view.getTag();
        }
        final Mobile mobile = mobiles.get(i);
        // The first row always shows its heading, and later rows hide it when they share the
        // previous contact's letter; for example, letters A, A, B show headings on rows 0 and 2.
        if (i == 0 || mobiles.get(i - 1).getLetter() != mobile.getLetter()) {
            holder.letterView.setVisibility(View.VISIBLE);
            // Appending an empty string hands the letter to setText as a String.
            holder.letterView.setText(mobile.getLetter() + "");
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        holder.nameView.setText(mobile.getName());
        holder.numberView.setText(mobile.getNumber());
        // A new listener is set on every bind, so a recycled row reports the contact it shows now,
        // not the one it was built for.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contactsClickListener != null) {
                    contactsClickListener.onMobileContactsClick(mobile);
                }
            }
        });

        return view;
    }

    public void setOnMobileContactsClickListener(OnMobileContactsClickListener contactsClickListener) {
        this.contactsClickListener = contactsClickListener;
    }

    public interface OnMobileContactsClickListener {
        void onMobileContactsClick(Mobile mobile);
    }

    private class MobileViewHolder {
        TextView letterView;
        TextView nameView;
        TextView numberView;
        RelativeLayout containerLayout;
    }
}
