package com.evdedex.infra.messaging_ui.view.adapter.copybehavior;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

import app.adapter.ContextualActionBase;
import consumer.ChatMessageRecord;

/**
 * Contextual selection: a long press selects a message (or, with auto select, starts by copying
 * it), then taps add or remove messages until the selection is empty again.
 */
public class ContextualCopyBehavior extends ContextualActionBase {

    public ContextualCopyBehavior(ContextualItemAction action, ArrayList<Integer> selectedIds, boolean autoSelect) {
        super(action, selectedIds, autoSelect);
    }

    @Override
    public boolean isContextual() {
        return true;
    }

    @Override
    public void attachViewHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).setSelected(selectedIds.contains(holder.getAdapterPosition()));
        }
    }

    @Override
    public View.OnClickListener createClickListener(final int position, final BaseViewHolder holder, final ChatMessageRecord item) {
        if (!isValidItem(item)) {
            return null;
        }
        return v -> {
            if (!selectedIds.isEmpty()) {
                toggle(position, holder);
            }
        };
    }

    @Override
    public View.OnLongClickListener createLongClickListener(final int position, final BaseViewHolder holder, final ChatMessageRecord item) {
        if (!isValidItem(item)) {
            return null;
        }
        return v -> {
            if (autoSelect && selectedIds.isEmpty()) {
                action.copyToClipboard(item.getMessage());
            }
            toggle(position, holder);
            return true;
        };
    }

    @Override
    public void clearSelection() {
        selectedIds.clear();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void bindViewHolder(int position, BaseViewHolder holder, ChatMessageRecord item) {
        holder.setSelected(selectedIds.contains(position));
        holder.itemView.setOnClickListener(createClickListener(position, holder, item));
        holder.itemView.setOnLongClickListener(createLongClickListener(position, holder, item));
    }

    @Override
    public ArrayList<Integer> getItemIds() {
        return selectedIds;
    }

    private void toggle(int position, BaseViewHolder holder) {
        if (!selectedIds.remove(Integer.valueOf(position))) {
            selectedIds.add(position);
        }
        holder.setSelected(selectedIds.contains(position));
        if (callback != null) {
            callback.onItemClicked(position);
        }
    }
}
