package com.evdedex.infra.messaging_ui.uicomponents.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.infra.messaging_ui.fragment.ConversationView;
import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;
import com.evdedex.messaging.model.AmsMessages;
import com.evdedex.messaging.model.FullMessageRow;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.orange.orangeetmoi.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ContextualActionBase;
import core.MessagingManager;
import indicator.ScrollIndicator;
import profile.FileMessage;
import profile.Participant;

/**
 * The messages of the brand's conversations, oldest first, as the message store reports them.
 * It listens to the store while the screen is shown, keeps the newest message in view when the
 * user is at the bottom, and otherwise counts the new ones on the scroll indicator.
 */
public class ChatMessageListRecyclerView extends RecyclerView {

    private static final int MESSAGES_LIMIT = 100;

    private final MessageAdapter adapter = new MessageAdapter();
    private MessagingManager messaging;
    private String brandId;
    private ScrollIndicator scrollIndicator = new ScrollIndicator.NoOp();
    private ContextualActionBase contextualBehavior;
    private ConversationView conversationView;
    private boolean connected;
    private boolean listStateRestored;
    private int unseenCount;

    public ChatMessageListRecyclerView(Context context) {
        this(context, null);
    }

    public ChatMessageListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (isAtBottom()) {
                    unseenCount = 0;
                    scrollIndicator.hide();
                }
            }
        });
    }

    public void initialize(MessagingManager messaging, String brandId, ScrollIndicator scrollIndicator, ContextualActionBase contextualBehavior, ConversationView conversationView) {
        this.messaging = messaging;
        this.brandId = brandId;
        this.scrollIndicator = scrollIndicator != null ? scrollIndicator : new ScrollIndicator.NoOp();
        this.contextualBehavior = contextualBehavior;
        this.conversationView = conversationView;
        if (scrollIndicator instanceof android.view.View) {
            ((android.view.View) scrollIndicator).setOnClickListener(v -> focusLastMessage());
        }
    }

    /** Starts listening to the brand's messages; the stored ones are loaded first. */
    public void addMessageListener() {
        if (messaging != null && messaging.messages != null) {
            messaging.messages.registerListener(storeListener, AmsMessages.MessagesSortedBy.TargetId, brandId);
        }
    }

    public void onPause() {
        if (messaging != null && messaging.messages != null) {
            messaging.messages.removeListener();
        }
    }

    public void onConnectionChanged(boolean isConnected) {
        this.connected = isConnected;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The resolve messages of the closed conversation are read back from the store. */
    public void onConversationClosed(String conversationId) {
        reload();
    }

    public void onDialogClosed(String dialogId) {
        reload();
    }

    public void focusLastMessage() {
        if (adapter.getItemCount() > 0) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
        unseenCount = 0;
        scrollIndicator.hide();
    }

    /** Drops the cobrowse invitation card of the dialog. */
    public void removeCobrowseMessage(String dialogId) {
        for (int i = adapter.rows.size() - 1; i >= 0; i--) {
            MessagingChatMessage message = adapter.rows.get(i).getMessage();
            if (message != null && message.getMessageType() == MessagingChatMessage.MessageType.COBROWSE
                    && TextUtils.equals(dialogId, message.getDialogId())) {
                adapter.rows.remove(i);
                adapter.notifyItemRemoved(i);
            }
        }
    }

    /** Shows or hides the "agent is typing" row at the end of the list. */
    public void showTypingIndicator(boolean isTyping, String dialogId) {
        if (adapter.typing == isTyping) {
            return;
        }
        boolean atBottom = isAtBottom();
        adapter.typing = isTyping;
        if (isTyping) {
            adapter.notifyItemInserted(adapter.rows.size());
            if (atBottom) {
                focusLastMessage();
            }
        } else {
            adapter.notifyItemRemoved(adapter.rows.size());
        }
    }

    private void reload() {
        if (messaging == null || messaging.messages == null) {
            return;
        }
        messaging.messages.loadMessages(AmsMessages.MessagesSortedBy.TargetId, brandId, MESSAGES_LIMIT, -1L, -1L)
                .onResult(rows -> post(() -> setRows(rows))).execute();
    }

    private boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    private void setRows(List<FullMessageRow> rows) {
        adapter.rows.clear();
        if (rows != null) {
            adapter.rows.addAll(rows);
        }
        adapter.notifyDataSetChanged();
        if (conversationView != null) {
            if (adapter.rows.isEmpty()) {
                conversationView.showPlaceholder();
            } else {
                conversationView.updateChatVisibility();
            }
            if (!listStateRestored) {
                listStateRestored = true;
                conversationView.restoreListState();
                focusLastMessage();
            }
        }
    }

    /** Adds the row, or replaces the one with the same event id. */
    private void upsert(FullMessageRow row) {
        MessagingChatMessage message = row.getMessage();
        String eventId = message == null ? null : message.getEventId();
        if (eventId != null) {
            for (int i = 0; i < adapter.rows.size(); i++) {
                MessagingChatMessage existing = adapter.rows.get(i).getMessage();
                if (existing != null && eventId.equals(existing.getEventId())) {
                    adapter.rows.set(i, row);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
        boolean atBottom = isAtBottom();
        adapter.rows.add(row);
        adapter.notifyItemInserted(adapter.rows.size() - 1);
        if (conversationView != null && adapter.rows.size() == 1) {
            conversationView.updateChatVisibility();
        }
        if (atBottom) {
            focusLastMessage();
        } else {
            scrollIndicator.show(++unseenCount);
        }
    }

    /** Store callbacks come from the database thread; the list changes on the main thread. */
    private final AmsMessages.MessagesListener storeListener = new AmsMessages.MessagesListener() {
        @Override
        public int getMessagesLimit() {
            return MESSAGES_LIMIT;
        }

        @Override
        public void onUpdateMessages(long startTime, long endTime) {
            reload();
        }

        @Override
        public void onQueryMessagesResult(long startTime, long endTime) {
            reload();
        }

        @Override
        public void onClosedMessagesRemoved(String conversationId) {
            reload();
        }

        @Override
        public void onFileAdded(String eventId, long rowId, FileMessage fileMessage) {
            reload();
        }

        @Override
        public void onMessagesLoaded(ArrayList<FullMessageRow> rows) {
            post(() -> setRows(rows));
        }

        @Override
        public void onWelcomeMessagePending() {
        }

        @Override
        public void onListenerFlagChanged(boolean needsUpdate) {
            if (needsUpdate) {
                reload();
            }
        }

        @Override
        public void onNewMessages(List<FullMessageRow> rows) {
            post(() -> {
                for (FullMessageRow row : rows) {
                    upsert(row);
                }
            });
        }

        @Override
        public void onDeactivated() {
        }

        @Override
        public void onMessageTimeout(int timeoutText) {
        }

        @Override
        public void onActivated() {
            reload();
        }

        @Override
        public void onNewMessage(FullMessageRow fullMessageRow) {
            post(() -> upsert(fullMessageRow));
        }

        @Override
        public void onDialogUpdated(Participant dialog) {
        }

        @Override
        public void onMessagesCleared(String conversationId) {
            post(() -> setRows(null));
        }

        @Override
        public void onMessageUpdated(FullMessageRow row) {
            post(() -> upsert(row));
        }
    };

    /** One text row per message: the consumer's on the right, the agent's on the left. */
    private class MessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        final List<FullMessageRow> rows = new ArrayList<>();
        boolean typing;

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(text);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            if (position >= rows.size()) {
                text.setGravity(Gravity.START);
                text.setText(R.string.lp_agent_typing);
                return;
            }
            MessagingChatMessage message = rows.get(position).getMessage();
            if (message == null) {
                text.setText("");
                return;
            }
            String name = message.getMessageType() == null ? "" : message.getMessageType().name();
            text.setGravity(name.startsWith("CONSUMER") ? Gravity.END
                    : name.startsWith("AGENT") ? Gravity.START : Gravity.CENTER_HORIZONTAL);
            text.setText(message.getMessageType() == null ? message.getMessage() : message.getDisplayText());
            if (contextualBehavior != null) {
                contextualBehavior.bindViewHolder(position, holder, message);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size() + (typing ? 1 : 0);
        }
    }
}
