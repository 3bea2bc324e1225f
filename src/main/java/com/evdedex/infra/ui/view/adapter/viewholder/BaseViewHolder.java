package com.evdedex.infra.ui.view.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the message list.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /** The kinds of links a message text can hold. */
    public enum LinkType {
        PHONE,
        EMAIL,
        URL,
        NAVIGATION
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Marks the row as selected or not. */
    public void setSelected(boolean selected) {
        itemView.setActivated(selected);
    }
}
