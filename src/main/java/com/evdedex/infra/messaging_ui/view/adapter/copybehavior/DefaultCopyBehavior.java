package com.evdedex.infra.messaging_ui.view.adapter.copybehavior;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

import app.adapter.ContextualActionBase;
import consumer.ChatMessageRecord;

/**
 * Without a contextual selection: a long press on a message copies its text.
 */
public class DefaultCopyBehavior extends ContextualActionBase {

    public DefaultCopyBehavior(ContextualItemAction action, ArrayList<Integer> selectedIds, boolean autoSelect) {
        super(action, selectedIds, autoSelect);
    }

    @Override
    public boolean isContextual() {
        return false;
    }

    @Override
    public void attachViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public View.OnClickListener createClickListener(int position, BaseViewHolder holder, ChatMessageRecord item) {
        return null;
    }

    @Override
    public View.OnLongClickListener createLongClickListener(int position, BaseViewHolder holder, final ChatMessageRecord item) {
        if (!isValidItem(item)) {
            return null;
        }
        return v -> {
            action.copyToClipboard(item.getMessage());
            return true;
        };
    }

    @Override
    public void clearSelection() {
        selectedIds.clear();
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void bindViewHolder(int position, BaseViewHolder holder, ChatMessageRecord item) {
        holder.itemView.setOnLongClickListener(createLongClickListener(position, holder, item));
    }

    @Override
    public ArrayList<Integer> getItemIds() {
        return selectedIds;
    }
}
