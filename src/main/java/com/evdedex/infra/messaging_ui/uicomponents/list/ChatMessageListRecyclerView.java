package com.evdedex.infra.messaging_ui.uicomponents.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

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

import ams.viewholder.AgentMessageViewHolder;
import ams.viewholder.AmsConsumerFileViewHolder;
import ams.viewholder.AmsConsumerFormSubmissionViewHolder;
import ams.viewholder.BaseViewHolder2;
import ams.viewholder.BotMessageViewHolder;
import ams.viewholder.CobrowseViewHolder;
import ams.viewholder.CollapsedViewHolder;
import ams.viewholder.FileViewHolder;
import ams.viewholder.FormViewHolder;
import ams.viewholder.HideableViewHolder;
import actions.ActionHandler;
import ams.viewholder.PlainTextViewHolder;
import ams.viewholder.StructuredContentViewHolder;
import ams.viewholder.TextMessageViewHolder;
import ams.viewholder.UrlPreviewViewHolder;
import app.adapter.ContextualActionBase;
import app.profile.CobrowseSession;
import cobrowse.CobrowseHelper;
import conversation2.AppointmentListener;
import conversation2.ContentActionListener;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.AmsConsumerViewHolder;
import core.MessagingManager;
import indicator.ScrollIndicator;
import models.QuickRepliesMessage;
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
    /** Runs the actions of the structured-content buttons on the conversation screen. */
    private ActionHandler structuredActions;
    private boolean connected;
    private boolean listStateRestored;
    private int unseenCount;
    /** How many of the newest messages the list shows; grows by MESSAGES_LIMIT at each "load more". */
    private int limit = MESSAGES_LIMIT;
    private boolean loadingMore;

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
                // At the oldest shown message, with the window full: the screen loads more history.
                if (!canScrollVertically(-1) && layoutManager.findFirstVisibleItemPosition() == 0) {
                    loadMore();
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
        if (conversationView instanceof ContentActionListener && conversationView instanceof AppointmentListener) {
            structuredActions = new ActionHandler(getContext(), brandId, (ContentActionListener) conversationView, (AppointmentListener) conversationView);
        }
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
        messaging.messages.loadMessages(AmsMessages.MessagesSortedBy.TargetId, brandId, limit, -1L, -1L)
                .onResult(rows -> post(() -> setRows(rows))).execute();
    }

    /** Asks the conversation screen for the messages before the shown ones. */
    private void loadMore() {
        if (conversationView == null || loadingMore || adapter.rows.size() < limit) {
            return;
        }
        loadingMore = true;
        limit = adapter.rows.size() + MESSAGES_LIMIT;
        conversationView.loadHistory(adapter.rows.size(), MESSAGES_LIMIT);
    }

    private boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    /** A reload keeps the newest message in view when the user was at the bottom (not after "load more"). */
    private void setRows(List<FullMessageRow> rows) {
        boolean followNewest = !loadingMore && isAtBottom();
        loadingMore = false;
        adapter.rows.clear();
        if (rows != null) {
            adapter.rows.addAll(rows);
        }
        placeQuickReplies();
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
                return;
            }
        }
        if (followNewest) {
            focusLastMessage();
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
        placeQuickReplies();
        if (atBottom) {
            focusLastMessage();
        } else {
            scrollIndicator.show(++unseenCount);
        }
    }

    /** The agent's quick replies follow the last row while it is the agent's message they came with (until the consumer answers). */
    private void placeQuickReplies() {
        for (int i = adapter.rows.size() - 1; i >= 0; i--) {
            MessagingChatMessage message = adapter.rows.get(i).getMessage();
            if (message != null && message.getMessageType() == MessagingChatMessage.MessageType.AGENT_QUICK_REPLIES) {
                adapter.rows.remove(i);
                adapter.notifyItemRemoved(i);
            }
        }
        QuickRepliesMessage quickReplies = messaging == null || messaging.messages == null ? null : messaging.messages.getQuickRepliesMessage(brandId);
        MessagingChatMessage last = adapter.rows.isEmpty() ? null : adapter.rows.get(adapter.rows.size() - 1).getMessage();
        if (quickReplies != null && last != null && MessagingChatMessage.MessageType.isAgent(last.getMessageType())
                && last.getServerSequence() == quickReplies.getSequence()) {
            adapter.rows.add(FullMessageRow.createQuickRepliesMessage(quickReplies.getQuickReplies(), last.getTimestamp(), last.getDialogId()));
            adapter.notifyItemInserted(adapter.rows.size() - 1);
        }
    }

    /** Store callbacks come from the database thread; the list changes on the main thread. */
    private final AmsMessages.MessagesListener storeListener = new AmsMessages.MessagesListener() {
        @Override
        public int getMessagesLimit() {
            return limit;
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

    /**
     * One row per message, drawn by the view holder of its kind: the consumer's messages on the
     * right with their delivery state (a file with its thumbnail, a link with its page's preview),
     * the agent's (text, file and image, form, cobrowse invitation, structured content, the quick
     * replies of its last message) on the left with the avatar, the brand's automatic messages as
     * bot bubbles, and system lines in the middle. The "agent is typing" row comes last.
     */
    private class MessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        static final int TYPING = -1;

        final List<FullMessageRow> rows = new ArrayList<>();
        boolean typing;

        @Override
        public int getItemViewType(int position) {
            if (position >= rows.size()) {
                return TYPING;
            }
            MessagingChatMessage message = rows.get(position).getMessage();
            MessagingChatMessage.MessageType type = message == null ? null : message.getMessageType();
            return type == null ? MessagingChatMessage.MessageType.SYSTEM_RESOLVED.ordinal() : type.ordinal();
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPING) {
                return new PlainTextViewHolder(inflater.inflate(R.layout.lp_message_system, parent, false));
            }
            MessagingChatMessage.MessageType type = MessagingChatMessage.MessageType.values()[viewType];
            switch (type) {
                case CONSUMER_FORM:
                    return new AmsConsumerFormSubmissionViewHolder(inflater.inflate(R.layout.lp_message_consumer, parent, false), type);
                case CONSUMER_IMAGE:
                case CONSUMER_IMAGE_MASKED:
                case CONSUMER_DOCUMENT:
                    return new AmsConsumerFileViewHolder(inflater.inflate(R.layout.lp_message_consumer_file, parent, false), type);
                case CONSUMER_URL:
                    UrlPreviewViewHolder url = new UrlPreviewViewHolder(inflater.inflate(R.layout.lp_message_consumer_url, parent, false), type, contextualBehavior);
                    if (conversationView instanceof ContentActionListener) {
                        url.urlClickListener = (ContentActionListener) conversationView;
                    }
                    return url;
                case CONSUMER:
                case CONSUMER_MASKED:
                case CONSUMER_URL_MASKED:
                case CONSUMER_VOICE:
                    return new AmsConsumerViewHolder(inflater.inflate(R.layout.lp_message_consumer, parent, false), type);
                case AGENT_IMAGE:
                case AGENT_DOCUMENT:
                    return new FileViewHolder(inflater.inflate(R.layout.lp_message_agent_file, parent, false), type);
                case AGENT_FORM:
                    return new FormViewHolder(inflater.inflate(R.layout.lp_message_form, parent, false), brandId);
                case COBROWSE:
                    return new CobrowseViewHolder(inflater.inflate(R.layout.lp_message_cobrowse, parent, false));
                case BRAND:
                    return new BotMessageViewHolder(inflater.inflate(R.layout.lp_message_bot, parent, false), contextualBehavior);
                case AGENT_STRUCTURED_CONTENT:
                case AGENT_QUICK_REPLIES:
                    StructuredContentViewHolder structured = new StructuredContentViewHolder(inflater.inflate(R.layout.lp_message_structured_content, parent, false), brandId);
                    structured.setActionHandler(contextualBehavior);
                    return structured;
                case AGENT:
                case AGENT_URL:
                case AGENT_MARKDOWN_HYPERLINK:
                    AgentMessageViewHolder agent = new AgentMessageViewHolder(inflater.inflate(R.layout.lp_message_agent, parent, false));
                    agent.setActionHandler(contextualBehavior);
                    return agent;
                case CONTROLLER_SYSTEM:
                    return new TextMessageViewHolder(inflater.inflate(R.layout.lp_message_system, parent, false));
                case SYSTEM_MASKED:
                    return new HideableViewHolder(inflater.inflate(R.layout.lp_message_system, parent, false));
                case LOADING:
                case AGENT_IS_TYPING_INDICATOR:
                    return new CollapsedViewHolder(inflater.inflate(R.layout.lp_message_system, parent, false));
                default:
                    return new PlainTextViewHolder(inflater.inflate(R.layout.lp_message_system, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            BaseViewHolder2 row = (BaseViewHolder2) holder;
            row.clearContent();
            if (position >= rows.size()) {
                row.setTextContent(getContext().getString(R.string.lp_agent_typing));
                row.updateContentDescription();
                return;
            }
            FullMessageRow fullRow = rows.get(position);
            MessagingChatMessage message = fullRow.getMessage();
            if (message == null) {
                return;
            }
            Bundle data = new Bundle();
            if (fullRow.getFileMessage() != null) {
                data.putAll(fullRow.getFileMessage().toBundle());
            }
            // Forms are read from their JSON (title, invitation id); the others show their display text.
            MessagingChatMessage.MessageType type = message.getMessageType();
            boolean raw = type == null || type == MessagingChatMessage.MessageType.AGENT_FORM
                    || type == MessagingChatMessage.MessageType.CONSUMER_FORM;
            data.putString("EXTRA_MESSAGE_TEXT", raw ? message.getMessage() : message.getDisplayText());
            data.putLong("EXTRA_MESSAGE_TIMESTAMP", message.getTimestamp());
            if (message.getMessageState() != null) {
                data.putInt("EXTRA_MESSAGE_STATE", message.getMessageState().ordinal());
            }
            if (fullRow.getAgentAvatar() != null) {
                data.putString("EXTRA_AGENT_AVATAR", fullRow.getAgentAvatar());
            }
            row.setAgentName(fullRow.getAgentNickName());
            if (row instanceof BotMessageViewHolder) {
                ((BotMessageViewHolder) row).bind(data, message);
                ((BotMessageViewHolder) row).setTextWithLinks(data.getString("EXTRA_MESSAGE_TEXT"), true);
                row.updateContentDescription();
            } else {
                row.bind(data, message);
            }
            if (row instanceof FormViewHolder) {
                ((FormViewHolder) row).setMessageState(message.getMessageState());
                ((FormViewHolder) row).updateState(message.getMessageState());
            } else if (row instanceof CobrowseViewHolder) {
                CobrowseSession session = CobrowseHelper.instance.getSession(message.getMessage(), message.getDialogId());
                if (session != null) {
                    ((CobrowseViewHolder) row).bindCall(session, message.getMessage());
                }
            } else if (row instanceof StructuredContentViewHolder) {
                ((StructuredContentViewHolder) row).loadStructuredContent(fullRow, structuredActions, null);
            } else if (row instanceof HideableViewHolder) {
                ((HideableViewHolder) row).hideViews(false, true);
            } else if (row instanceof CollapsedViewHolder) {
                ((CollapsedViewHolder) row).collapse(true);
            }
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
