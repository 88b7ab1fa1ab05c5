/*
 * Holds a list of scroll messages and creates and binds the item views that the vertical scroll
 * view cycles through. A click on an item is forwarded as the message id to a single listener.
 */
package com.sytalor.comm.views.verticalscroll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.beans.ScrollMessage;

import java.util.List;

public class ScrollMessageAdapter {
    private List<ScrollMessage> messages;
    private LayoutInflater inflater;
    private Context context;
    private OnScrollMessageClickListener listener;

    public ScrollMessageAdapter(Context context, List<ScrollMessage> messages) {
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setMessages(List<ScrollMessage> messages) {
        // Only swaps the list reference; views change on their next rebind or when the adapter is
        // set again.
        this.messages = messages;
    }

    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    public ScrollMessage getItem(int position) {
        // No bounds check; callers keep positions below getCount(), which the scroll view does
        // with a modulo.
        return messages.get(position);
    }


    public View createView(int viewType) {
        // Ignores viewType: every item uses the same layout, inflated without a parent.
        return inflater.inflate(R.layout.item_small_scroll_msg, null);
    }

    public void bindView(View convertView, final ScrollMessage message) {
        if (convertView != null) {
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(message.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(message.getCreated());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives clicks.
                    if (listener!=null){
                        listener.onScrollMessageClick(message.getId());
                    }
                }
            });
        }
    }

    public List<ScrollMessage> getMessages() {
        return messages;
    }

    public void setOnScrollMessageListener(OnScrollMessageClickListener l) {
        this.listener = l;
    }

    public interface OnScrollMessageClickListener {
        void onScrollMessageClick(int id);
    }
}
