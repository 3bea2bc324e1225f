/*
 * Defines the shared state and contract for per-item selection modes in a chat message list:
 * subclasses supply binding, click and long-click listeners and the selected ids, while this base
 * keeps the action, the auto-select flag and the selected-id list. isActive and getState are built
 * on the abstract isContextual and getItemIds, so their results follow whatever the subclass
 * reports.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.infra.messaging_ui.view.adapter.copybehavior.ContextualItemAction;
import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

import consumer.ChatMessageRecord;

public abstract class ContextualActionBase {

    public ContextualItemAction action;
    public boolean autoSelect;
    public ArrayList<Integer> selectedIds = new ArrayList<>();

    public ActionListener listener;
    public AppointmentSessionHolder callback;

    public ContextualActionBase(ContextualItemAction action, ArrayList<Integer> selectedIds, boolean autoSelect) {
        this.action = action;
        this.autoSelect = autoSelect;

        // A null list leaves the empty list from the field initializer in place, so selectedIds is
        // never null after construction; a non-null list is stored by reference, so later changes
        // made by the caller show up here.
        if(selectedIds != null) {
            this.selectedIds = selectedIds;
        }
    }

    public abstract boolean isContextual();

    public abstract void attachViewHolder(RecyclerView.ViewHolder holder);

    public abstract View.OnClickListener createClickListener(final int position,  final BaseViewHolder holder, final ChatMessageRecord item);

    public abstract View.OnLongClickListener createLongClickListener(final int position, final BaseViewHolder holder, final ChatMessageRecord item);

    public abstract void clearSelection();

    public abstract boolean isSelectable();

    /**
     * Only text-bearing items qualify: a record with an empty message, an empty content type, or a
     * content type containing VOICE returns false.
     */
    public boolean isValidItem(ChatMessageRecord item) {
        return item != null
                && !TextUtils.isEmpty(item.getMessage())
                && !TextUtils.isEmpty(item.getContentType())
                && !item.getContentType().contains("VOICE");
    }

    public abstract void bindViewHolder(int position, BaseViewHolder holder, ChatMessageRecord item);

    public abstract ArrayList<Integer> getItemIds();

    public ContextualItemAction getAction() {
        return action;
    }

    public void setClickCallback(AppointmentSessionHolder callback) {
        this.callback = callback;
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /** A selection is running: taps select items instead of opening them. */
    public boolean isActive() {
        return isContextual() && !selectedIds.isEmpty();
    }

    /** The selected item ids, to keep across a screen rebuild. */
    public ArrayList<Integer> getState() {
        return getItemIds();
    }

    public boolean getFileState() {
        return autoSelect;
    }
}
