/*
 * Keeps the local messages table in step with the messaging server and with one UI listener.
 * Server batches come in through addMultipleMessages. It classifies each EventItem, turns it into
 * insert, update or upsert commands, may hand the new rows to the listener, encrypts and executes
 * the commands, then sends read acknowledgements. Single writes go through private methods that
 * are either posted with DbThread.post or wrapped in DbTask objects, which do nothing until
 * executed. After most writes the affected row is read back and sent to the listener as a
 * FullMessageRow from createMessageWrapper. Shared state such as the listener, the participant
 * cache, the quick replies, the last-message timestamp and the welcome flag lives in fields, some
 * guarded by synchronizing on this object.
 */
package com.evdedex.messaging.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Patterns;

import com.evdedex.api.request.message.BasePublishMessage;
import com.evdedex.api.request.message.FilePublishMessage;
import com.evdedex.api.request.message.FormInvitationPublishMessage;
import com.evdedex.api.request.message.FormSubmissionPublishMessage;
import com.evdedex.api.response.model.ContentType;
import com.evdedex.api.response.model.Event;
import com.evdedex.api.response.model.OriginatorMetadata;
import com.evdedex.api.response.model.Participants;
import com.evdedex.api.response.model.UserProfile;
import com.evdedex.api.response.types.CloseReason;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.DeliveryStatus;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.response.types.DialogType;
import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.Infra;
import com.evdedex.infra.LPConversationHistoryMaxDaysDateType;
import com.evdedex.infra.LPConversationsHistoryStateToDisplay;
import com.evdedex.infra.controller.DBEncryptionService;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.FlowTags;
import com.evdedex.infra.utils.EncryptionVersion;
import com.evdedex.infra.utils.ImageUtils;
import com.evdedex.messaging.network.MessageTimeoutQueue;

import app.foreground.Callback2;
import runtimeconfig.AppEncryptionConfig;
import core.MessagingManager;
import core.ServiceLocator;
import crypto.DbEncryptor;
import crypto.Encryption;

import database.Database;
import database.DbTask;
import database.DbThread;
import database.TableModel;

import dbcommands.DbCommand;
import dbcommands.InsertCommand;
import dbcommands.UpdateCommand;
import dbcommands.UpsertCommand;

import conversation3.EventItem;

import linkpreview.IdGenerator;
import linkpreview.LinkUtils;

import app.logging.Logger2;

import app.profile.Conversation;
import profile.Participant;
import app.profile.Dialog2;
import profile.FileMessage;
import models.QuickRepliesMessage;

import pusher.RouteHelper;
import pusher.UnreadCountFetch;

import command.DeliveryStatusUpdateCommand;

import settings.TimeoutKeys;
import settings.TimeoutTexts;

import timeout.TimeoutListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The table name given to the TableModel constructor is messages, and the query, update, insert
 * and delete calls below that pass only columns and a where clause act on that table; raw SQL
 * names its own tables.
 */
public class AmsMessages extends TableModel implements MessagesDataSource {

  private static final String TAG = "AmsMessages";
  /**
   * Set by removeLastOutboundMessage and setWelcomePending when the welcome message has to be
   * shown again; flushWelcomePending clears it and fires onWelcomeMessagePending, so each set is
   * delivered once.
   */
  public boolean needsWelcomeMessage = false;
  /**
   * Participants keyed by originator id, filled by getOrLoadDialog. A load that yields null is
   * stored too, but HashMap.get then returns null again, so such ids are loaded again on every
   * lookup.
   */
  public Map<String, Participant> dialogCache = new HashMap<>();
  /**
   * Null while no UI is registered; registerListener sets it and removeListener clears it. Most
   * callers go through getListener, which substitutes noOpListener, while saveFileMessage reads
   * the field and skips its callback when it is null.
   */
  public MessagesListener listener = null;
  /**
   * Fallback returned by getListener so notification paths can call a listener without null checks
   * when no UI is attached.
   */
  public MessagesListener noOpListener = new NoOpMessagesListener();
  /**
   * Newest quick-replies message seen: loaded lazily by getQuickRepliesMessage, replaced by
   * updateQuickRepliesFromEvent only with a newer one, persisted with save() at the end of
   * addMultipleMessages, and cleared by resetQuickRepliesMessageHolder.
   */
  public QuickRepliesMessage quickRepliesMessage = null;
  /**
   * Sticky caches for hasMainDialog and hasPostSurveyDialog: once a query answers true the flag
   * stays true and is not queried again, while a false answer is re-queried on each call. Volatile
   * so a flag set on one thread is seen on others.
   */
  public volatile boolean mainDialogFlag = false;
  public volatile boolean postSurveyDialogFlag = false;
  /**
   * Long.MAX_VALUE means not loaded yet. getLastMessageTimestamp fills it once from the newest
   * stored row; with an empty table it stays at MAX_VALUE and the query runs again next time.
   */
  public AtomicLong lastMessageTimestamp = new AtomicLong(Long.MAX_VALUE);
  /**
   * Messaging manager giving access to the connection, dialog, conversation, participant, brand
   * and event stores used below.
   */
  public final MessagingManager controller;
  /**
   * Queue whose timeouts call back into the listener built in the constructor.
   */
  public final MessageTimeoutQueue timeoutQueue;
  /**
   * Forms keyed by invitation id; addMultipleMessages adds invitations and marks submissions
   * through controller.messages.formStore.
   */
  public final FormsManager formStore;

  /**
   * The timeout listener is built before the queue because MessageTimeoutQueue takes it as its
   * constructor argument; its callbacks reach back into this object's database helpers.
   */
  public AmsMessages(MessagingManager controller) {
    super("messages");
    this.controller = controller;
    TimeoutListener timeoutListener = new TimeoutListener() {
      // Handles a publish timeout once the stored message is known. A message already RECEIVED or
      // READ was delivered, so nothing changes; any other state, or a message not found at all, is
      // marked ERROR by event id. Only a found message produces a timeout text, because
      // notifyMessageTimeout needs its type.
      private void handlePublishTimeout(String eventId, MessagingChatMessage message) {
        if (message != null) {
          Logger2.INSTANCE.info(TAG, "onPublishMessageTimeout: \ngetMessageByEventId = " + eventId + "\nmessage: = " + message.getMessage() +
              "\nstate = " + message.getMessageState());

          if (message.getMessageState() != MessagingChatMessage.MessageState.RECEIVED &&
                  message.getMessageState() != MessagingChatMessage.MessageState.READ) {
            // The listener is told before the state update is posted, so at that moment the row
            // still holds its previous state.
            notifyMessageTimeout(message);
            updateMessagesStateByEventIdAsync(eventId, MessagingChatMessage.MessageState.ERROR);
            Logger2.INSTANCE.error(TAG, ErrorCode.ERR_00000077, "on update message timeout");
          }
        } else {
          updateMessagesStateByEventIdAsync(eventId, MessagingChatMessage.MessageState.ERROR);
          Logger2.INSTANCE.error(TAG, ErrorCode.ERR_00000077, "on update message timeout");
        }
      }

      @Override
      public void onMessageTimeout(String id) {
        // A plain request timeout only flushes the connection for that request id and logs; no
        // message row is touched.
        AmsMessages.this.controller.connectionManager.flush(id);
        Logger2.INSTANCE.error(TAG, ErrorCode.ERR_00000076, "on message timeout received");
      }

      @Override
      public void onPublishMessageTimeout(String messageType, String eventId, String serverSequence) {
        // Reads the message on the database thread and passes it, or null when no row has that
        // event id, to handlePublishTimeout.
        getMessageByEventIdAsync(eventId).onComplete(message -> handlePublishTimeout(eventId, message)).execute();
      }
    };

    timeoutQueue = new MessageTimeoutQueue(timeoutListener);
    formStore = new FormsManager();
  }

  /**
   * Forwards an activation change to the listener; run through updateListenerStateAsync so it
   * reaches the listener from the database thread like the other callbacks.
   */
  private void updateListenerState(boolean isActive) {
    if (isActive) {
      getListener().onActivated();
    } else {
      getListener().onDeactivated();
    }
  }

  /**
   * Reloads a message for the UI by row id and, when that finds nothing, by the file row that
   * points at it. The file row id is passed on so createMessageWrapper looks up the FileMessage by
   * file row instead of by message row. Returns Void null to fit a DbTask.
   */
  private Void notifyRowMessage(long id, long fileRowId) {
    MessagingChatMessage message = getMessageByRowId(id);
    FullMessageRow fullMessageRow = createMessageWrapper(id, message == null ? getMessageByFileRowId(fileRowId) : message, fileRowId);
    getListener().onMessageUpdated(fullMessageRow);
    return null;
  }

  /**
   * Overwrites the outbound row, serverSequence -5 under dialogId KEY_WELCOME_DIALOG_ID, with
   * every column of the given message, encrypted. No matching row means zero rows updated and
   * nothing inserted. The values include the message's own serverSequence and dialogId, so the row
   * keeps matching this slot only if the message carries -5 and KEY_WELCOME_DIALOG_ID. Exceptions
   * are logged and swallowed.
   */
  private Void updateLastOutboundMessage(MessagingChatMessage message) {
    try {
      String[] whereArgs = {String.valueOf(-5), "KEY_WELCOME_DIALOG_ID"};
      ContentValues cv = DbEncryptor.encryptValues(buildMessageValues(message));
      getDatabase().update(cv, "serverSequence =? AND dialogId =?", whereArgs);
    } catch (Exception e) {
      Logger2.INSTANCE.errorException(TAG, ErrorCode.ERR_00000153, "Exception updating last outbound message", e);
    }
    return null;
  }

  /**
   * Same overwrite as updateLastOutboundMessage but for the serverSequence -4 row under
   * KEY_WELCOME_DIALOG_ID, the slot that hasStoredWelcomeMessage and removeAllWelcomeMessages look
   * at.
   */
  private Void updateLastWelcomeMessage(MessagingChatMessage message) {
    try {
      String[] whereArgs = {String.valueOf(-4), "KEY_WELCOME_DIALOG_ID"};
      ContentValues cv = DbEncryptor.encryptValues(buildMessageValues(message));
      getDatabase().update(cv, "serverSequence =? AND dialogId =?", whereArgs);
    } catch (Exception e) {
      Logger2.INSTANCE.errorException(TAG, ErrorCode.ERR_00000085, "Exception updating last welcome message", e);
    }
    return null;
  }

  /**
   * Moves one row to another dialog, then reads it back through updateMessageByRowId so the
   * listener gets the row with its new dialog id.
   */
  private Void updateMessageDialogId(String newDialogId, long rowId) {
    ContentValues cv = new ContentValues();
    cv.put("dialogId", newDialogId);
    int updated = getDatabase().update(cv, "_id=? ", new String[]{String.valueOf(rowId)});
    Logger2.INSTANCE.debug(TAG, "updateMessageDialogServerIdAndTime , rowId to update = " + rowId + ", updated = " + updated);
    updateMessageByRowId(rowId);
    return null;
  }

  /**
   * Sets the state of one row without the transition check that buildChangedValues applies, so any
   * state, including a lower one, is written.
   */
  private void updateMessageState(MessagingChatMessage.MessageState messageState, long messageId) {
    ContentValues cv = new ContentValues();
    // States are stored as enum ordinals here and in every other status write of this class, so
    // reordering MessageState constants would change the meaning of rows already on disk.
    cv.put("status", Integer.valueOf(messageState.ordinal()));
    int numUpdated = getDatabase().update(cv, "_id=? ", new String[]{String.valueOf(messageId)});
    Logger2.INSTANCE.debug(TAG, "updateMessageState , rowId to update = " + messageId + ", updated = " + numUpdated);
    updateMessageByRowId(messageId);
  }

  /**
   * Updates every row carrying the event id, but notifyMessageByEventId reports only the first row
   * it finds.
   */
  private void updateMessagesStateByEventId(MessagingChatMessage.MessageState messageState, String eventId) {
    ContentValues cv = new ContentValues();
    cv.put("status", Integer.valueOf(messageState.ordinal()));
    int numUpdated = getDatabase().update(cv, "eventId=?", new String[]{eventId});
    Logger2.INSTANCE.debug(TAG, String.format(Locale.ENGLISH, "Updated %d messages on DB with state %s, eventId: %s",
        Integer.valueOf(numUpdated), messageState, eventId));
    notifyMessageByEventId(eventId);
  }

  private Void updateMessagesConversationServerId(String id) {
    // Replace the temporary dialog id with the one from the server
    ContentValues cv = new ContentValues();
    cv.put("dialogId", id);
    int updatedRows = getDatabase().update(cv, "dialogId=?", new String[]{"TEMP_DIALOG"});
    Logger2.INSTANCE.debug(TAG, "updateMessagesConversationServerID , updatedRows = " + updatedRows);
    // Reports the dialog's new first and last timestamps so the UI can refresh that time range.
    refreshDialogTimeRange(id);
    return null;
  }

  /**
   * Marks a batch of messages by event id in a single UPDATE. The list is raw, but every element
   * must be a String, because toArray into a String[] throws ArrayStoreException otherwise. A null
   * or empty list only logs.
   */
  private void updateMessagesState(ArrayList eventIds, MessagingChatMessage.MessageState messageState) {
    if (eventIds != null && !eventIds.isEmpty()) {
      ContentValues cv = new ContentValues();
      cv.put("status", Integer.valueOf(messageState.ordinal()));

      // One placeholder per id: for three ids the loop adds two ",?" and the clause becomes " IN
      // (?,?,?)".
      StringBuilder strBuilder = new StringBuilder(" IN (?");
      for (int ii = 1; ii < eventIds.size(); ii++) {
        strBuilder.append(",?");
      }
      StringBuilder inClause = strBuilder.append(")");

      String[] parameters = (String[]) eventIds.toArray(new String[eventIds.size()]);
      int numUpdated = getDatabase().update(cv, "eventId" + inClause.toString(), parameters);
      Logger2.INSTANCE.debug(TAG, String.format(Locale.ENGLISH, "Updated %d messages on DB with state %s, eventId: %s",
          numUpdated, messageState, eventIds));
      // Each id is re-read and sent to the listener separately, one query per id.
      for (String eventId : parameters) {
        notifyMessageByEventId(eventId);
      }
    } else {
      Logger2.INSTANCE.debug(TAG, "updateMessagesState - Skip updated messages , eventID is empty. messageState = " + messageState);
    }
  }

  /**
   * Rewrites only the text of stored rows, matched by dialog id and server sequence. Null events
   * and AcceptStatusEvent items are skipped; TEXT messages with empty text are logged and skipped,
   * while other publish types are written even with empty text. Status, type and other columns
   * stay as they are and the listener is not told.
   */
  private void updateMultipleMessagesText(ArrayList items, String id) {
    for (EventItem item : (ArrayList<EventItem>) items) {
      Event event = item.event;
      if (event != null && event.type != Event.Types.AcceptStatusEvent) {
        BasePublishMessage publishMessage = event.publishMessage;
        if (publishMessage != null && (publishMessage.getType() != BasePublishMessage.PublishMessageType.TEXT
            || !TextUtils.isEmpty(publishMessage.getMessageText()))) {
          String sequence = String.valueOf(item.sequence);
          ContentValues cv = new ContentValues();
          // The current encryption version is stored next to the text so a later read can decrypt
          // with the version that wrote it.
          EncryptionVersion version = DBEncryptionService.getEncryptionVersion();
          cv.put("encryptVer", Integer.valueOf(version.ordinal()));
          cv.put("text", Encryption.encrypt(version, publishMessage.getMessageText()));
          Logger2.INSTANCE.debug(TAG, "updateMultipleMessages: Updating message with sequence: " + sequence);
          getDatabase().update(cv, "dialogId = ? AND serverSequence = ?", new String[]{id, sequence});
          continue;
        }
        Logger2.INSTANCE.error(TAG, ErrorCode.ERR_0000007C,
            "updateMultipleMessages: Text message received in query messages is empty :| shouldn't happen! dialogId = "
                + id + " , sequence = " + item.sequence);
        continue;
      }
      Logger2.INSTANCE.info(TAG, "updateMultipleMessages: Ignore messages with empty or are of type AcceptStatusEvent");
    }
  }

  /**
   * The text rewrite is handed to DbThread as a separate job rather than done inside this task,
   * which returns null right after posting. Null items post nothing.
   */
  private Void updateMultipleMessages(ArrayList items, String id) {
    if (items != null) {
      Logger2.INSTANCE.debug(TAG, "updateMultipleMessages: Start updating messages for dialogId = " + id);
      DbThread.post(() -> updateMultipleMessagesText(items, id));
    }
    return null;
  }

  /**
   * Records the server sequence on all rows with the event id, then promotes only PENDING or ERROR
   * rows to SENT. A row already RECEIVED or READ keeps its state, because the second where clause
   * excludes it. Both updates run before the listener is told.
   */
  private void updateMessageServerSequence(long serverSequence, String eventId) {
    ContentValues cv = new ContentValues();
    cv.put("serverSequence", Long.valueOf(serverSequence));
    String[] eventIdArgs = {String.valueOf(eventId)};
    int updatedRows = getDatabase().update(cv, "eventId=?", eventIdArgs);
    Logger2.INSTANCE.debug(TAG, "Update msg server seq query. Rows affected=" + updatedRows + " Seq=" + serverSequence);

    // Pending or failed messages that got a server sequence are sent
    ContentValues sentValues = new ContentValues();
    sentValues.put("status", Integer.valueOf(MessagingChatMessage.MessageState.SENT.ordinal()));
    String[] pendingAndErrorArgs = {String.valueOf(eventId), String.valueOf(MessagingChatMessage.MessageState.PENDING.ordinal()),
        String.valueOf(MessagingChatMessage.MessageState.ERROR.ordinal())};
    // The second update runs inside the log string, so removing this log line would also remove
    // the state change.
    Logger2.INSTANCE.debug(TAG, "Update msg status to SENT. Rows affected="
        + getDatabase().update(sentValues, "eventId=? AND (status=? OR status=?)", pendingAndErrorArgs));
    notifyMessageByEventId(eventId);
  }

  /**
   * Moves welcome-slot rows, those under KEY_WELCOME_DIALOG_ID with the given server sequence, to
   * a real dialog id; createMessageToUpdate calls it with -5 and with -4. Failures are only
   * logged.
   */
  private void updateTempDialogIds(String id, int serverSequence) {
    try {
      ContentValues cv = new ContentValues();
      cv.put("dialogId", id);
      int updated = getDatabase().update(cv, "serverSequence=? AND dialogId=?",
          new String[]{String.valueOf(serverSequence), "KEY_WELCOME_DIALOG_ID"});
      Logger2.INSTANCE.debug(TAG, "updateTempDialogIds , updatedRows = " + updated);
    } catch (Exception e) {
      Logger2.INSTANCE.error(TAG, ErrorCode.ERR_00000152,
          "updateTempDialogId: Failed to update TEP WELCOME_DIALOG_ID with conversation dialogId: " + e);
    }
  }

  /**
   * Builds a message from the cursor's current row, so the cursor must already sit on one. type
   * and status are read as ordinals and index straight into values(); a stored number outside the
   * enum throws ArrayIndexOutOfBoundsException. The text is handed over as stored, together with
   * its encryption version, while metadata is decrypted here with that version.
   */
  public static MessagingChatMessage messageFromCursor(Cursor cursor) {
    long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
    EncryptionVersion encryptionVersion = EncryptionVersion.fromInt(cursor.getInt(cursor.getColumnIndex("encryptVer")));
    MessagingChatMessage msg = new MessagingChatMessage(cursor.getString(cursor.getColumnIndex("originatorId")),
        cursor.getString(cursor.getColumnIndex("text")),
        cursor.getLong(cursor.getColumnIndex("timeStamp")),
        cursor.getString(cursor.getColumnIndex("dialogId")),
        cursor.getString(cursor.getColumnIndex("eventId")),
        MessagingChatMessage.MessageType.values()[cursor.getInt(cursor.getColumnIndex("type"))],
        MessagingChatMessage.MessageState.values()[cursor.getInt(cursor.getColumnIndex("status"))],
        cursor.getInt(cursor.getColumnIndex("serverSequence")),
        cursor.getString(cursor.getColumnIndex("contentType")),
        encryptionVersion
    );
    msg.setLocalId(rowId);
    msg.setMetadata(Encryption.decrypt(encryptionVersion, cursor.getString(cursor.getColumnIndex("metadata"))));
    return msg;
  }

  /**
   * Stores one message and may notify the listener. No event id gives an upsert keyed by dialog
   * and sequence; a known event id updates only a changed status or sequence; an unknown one
   * inserts. The result is the row id for an insert or upsert, -1 when nothing changed, and on the
   * update path whatever update returns, which elsewhere in this class is a count of changed rows.
   */
  private Long insertOrUpdateMessage(MessagingChatMessage message, boolean notifyListener) {
    boolean messageWithNoEventId = TextUtils.isEmpty(message.getEventId());
    long messageId;
    boolean updatedExisting = false;

    // In history mode we can receive messages without eventId,
    // therefore we will generate symbolic eventId so message can be update at any state in the flow it will be received
    if (messageWithNoEventId) {
      Logger2.INSTANCE.info(TAG, "Received new message without event id, generating new one.. ");
      // The id is set on the caller's message object, so the caller sees the generated id
      // afterwards.
      message.setEventId(IdGenerator.generate());

      ContentValues messageCV = DbEncryptor.encryptValues(buildMessageValues(message));
      // The insert values carry the generated eventId but the update values do not, so an existing
      // row found by dialog and sequence keeps its original eventId.
      ContentValues cv = addEventIdToValues(messageCV, message);

      // messages without event id are upserted: new ones are inserted,
      // existing ones are updated by dialog id + sequence number
      messageId = getDatabase().insertOrUpdate(cv, messageCV, "dialogId = ? AND serverSequence = ?",
          new String[]{message.getDialogId(), String.valueOf(message.getServerSequence())});

      Logger2.INSTANCE.debug(TAG, "Insert or Update message: " + Logger2.INSTANCE.mask(message) + " rowId = " + messageId);
    } else {
      // Query message in DB on eventId
      Cursor cursor = getDatabase().query(null, "eventId = ?", new String[]{message.getEventId()}, null, null, null);
      // moveToFirst is false for an empty result, which leads to the insert branch below.
      if (cursor != null && cursor.moveToFirst()) {
        ContentValues cv;
        try {
          // Only status and serverSequence are compared, so changes to the text or other columns
          // of a known event id are never written by this path.
          cv = buildChangedValues(message, cursor);
        } finally {
          cursor.close();
        }
        // An empty set means the stored row already matches, so -1 is returned and nothing is
        // written.
        if (cv.size() > 0) {
          // Message is already in DB, update changed values
          messageId = getDatabase().update(cv, "eventId=?", new String[]{String.valueOf(message.getEventId())});
          updatedExisting = true;
          Logger2.INSTANCE.debug(TAG, "Adding message: This message was update with message: " + Logger2.INSTANCE.mask(message) + " rowId = " + messageId);
        } else {
          Logger2.INSTANCE.debug(TAG, "Adding message: Skip add\\update this message since its already exist" + Logger2.INSTANCE.mask(message) + " rowId = -1");
          messageId = -1L;
        }
      } else {
        if (cursor != null) {
          cursor.close();
        }
        // New message, insert it
        ContentValues cv = DbEncryptor.encryptValues(buildInsertValues(message));
        messageId = getDatabase().insert(cv);
        Logger2.INSTANCE.debug(TAG, "Adding message: " + Logger2.INSTANCE.mask(message) + " rowId = " + messageId);
      }
    }

    if (notifyListener) {
      // Only a fresh insert or upsert yields onNewMessage. An update, or an unchanged row
      // returning -1, re-reads the stored row by event id and sends onMessageUpdated instead.
      if (messageId != -1L && !updatedExisting) {
        getListener().onNewMessage(createMessageWrapper(messageId, message, -1L));
      } else {
        String eventId = message.getEventId();
        if (messageWithNoEventId) {
          // The generated eventId was not stored, use the one already in the DB
          Logger2.INSTANCE.debug(TAG, "Updating message that originally didn't have event id. ");
          eventId = getEventIdByDialogAndSequence(message.getDialogId(), message.getServerSequence());
        }
        // No stored row at that dialog and sequence leaves the id null, and then no notification
        // is sent.
        if (!TextUtils.isEmpty(eventId)) {
          notifyMessageByEventId(eventId);
        }
      }
    }
    return messageId;
  }

  /**
   * Loads the first page for a new listener. -1 for both time bounds turns the time filter off in
   * queryByTargetId; the listener gets null when queryMessages produces no cursor.
   */
  private void loadMessagesAndNotify(MessagesSortedBy sortedBy, String id, int howMany) {
    ArrayList<FullMessageRow> messages = queryMessages(sortedBy, id, howMany, -1L, -1L);
    getListener().onMessagesLoaded(messages);
  }

  /**
   * Deletes every row of the table, whatever conversation it belongs to; the conversation id only
   * goes to the listener.
   */
  private Integer clearAllMessages(String conversationId) {
    int numRemoved = getDatabase().delete(null, null);
    Logger2.INSTANCE.debug(TAG, "clearAllMessages from messages table");
    getListener().onMessagesCleared(conversationId);
    return numRemoved;
  }

  private Integer clearClosedConversationMessages(String conversationId) {
    // Clear messages of closed conversations or messages with 'KEY_WELCOME_DIALOG_ID' dialog id
    String[] whereArgs = {conversationId, String.valueOf(DialogState.CLOSE.ordinal()), "KEY_WELCOME_DIALOG_ID"};
    // SQL gives AND precedence over OR, so a row is selected when it belongs to a closed dialog of
    // this target, or when its dialogId is KEY_WELCOME_DIALOG_ID for any target.
    int numRemoved = getDatabase()
        .delete("_id in (select m._id from messages m, dialogs d where d.target_id=? and d.state=? and d.dialog_id=m.dialogId or m.dialogId=?)",
            whereArgs);

    Logger2.INSTANCE.debug(TAG, "clearMessagesOfClosedConversations: removed: " + numRemoved
        + " where: _id in (select m._id from messages m, dialogs d where d.target_id=? and d.state=? and d.dialog_id=m.dialogId or m.dialogId=?), whereArgs: "
        + Arrays.toString(whereArgs));

    getListener().onClosedMessagesRemoved(conversationId);
    return numRemoved;
  }

  private String getWelcomeMessageText() {
    // Reads the outbound campaign row (-5): ConversationUtils compares a new campaign text with it.
    Cursor cursor = getDatabase()
        .rawQuery("SELECT text FROM messages WHERE serverSequence =? AND dialogId =?", -5, "KEY_WELCOME_DIALOG_ID");
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          // The text is decrypted as VERSION_1 without reading the row's encryptVer column.
          return Encryption.decrypt(EncryptionVersion.VERSION_1, cursor.getString(cursor.getColumnIndex("text")));
        }
      } finally {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Returns the first row with the event id, or null when there is none.
   */
  private MessagingChatMessage getMessageByEventId(String eventId) {
    Cursor cursor = getDatabase().query(null, "eventId = ?", new String[]{eventId}, null, null, null);
    if (cursor != null) {
      try {
        // The cursor starts before its first row; no row means no such message.
        if (cursor.moveToFirst()) {
          return messageFromCursor(cursor);
        }
      } finally {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Returns the row id for the event id, or -1 both when no row matches and when the query throws;
   * callers cannot tell the two apart.
   */
  private Long getRowId(String eventId) {
    try {
      Cursor cursor = getDatabase().query(new String[]{"_id"}, "eventId = ?", new String[]{eventId}, null, null, null);
      if (cursor != null) {
        try {
          if (cursor.moveToFirst()) {
            return cursor.getLong(cursor.getColumnIndex("_id"));
          }
        } finally {
          cursor.close();
        }
      }
    } catch (Exception e) {
      Logger2.INSTANCE.errorException(TAG, ErrorCode.ERR_00000087, "Exception while getting a rowId by eventId", e);
    }
    return -1L;
  }

  /**
   * Asks SQLite whether a row with serverSequence -4 under KEY_WELCOME_DIALOG_ID exists. EXISTS
   * yields one row holding 1 or 0, so a 1 means true; a SQLException gives false.
   */
  private Boolean hasStoredWelcomeMessage() {
    String query = new StringBuilder().append("SELECT").append(" ").append("EXISTS (").append("SELECT ").append("text")
        .append(" ").append("FROM").append(" ").append("messages").append(" ").append("WHERE").append(" ")
        .append("serverSequence").append(" =? ").append("AND").append(" ").append("dialogId").append(" =? ")
        .append("LIMIT 1").append(")").toString();

    Logger2.INSTANCE.debug(TAG, "hasStoredWelcomeMessage: query " + query);
    try {
      Cursor cursor = getDatabase().rawQuery(query, -4, "KEY_WELCOME_DIALOG_ID");
      try {
        if (cursor.moveToFirst()) {
          boolean hasWelcomeMsg = cursor.getInt(0) == 1;
          Logger2.INSTANCE.debug(TAG, "hasStoredWelcomeMessage: " + hasWelcomeMsg);
          return hasWelcomeMsg;
        }
        Logger2.INSTANCE.debug(TAG, "hasStoredWelcomeMessage: false");
        return Boolean.FALSE;
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    } catch (SQLException e) {
      Logger2.INSTANCE.errorException(TAG, ErrorCode.ERR_000000DE, "hasStoredWelcomeMessage: false", e);
      return Boolean.FALSE;
    }
  }

  /**
   * True only when a row with serverSequence -2 exists for the dialog; the string comparison
   * repeats the where filter on the value read back. Any exception is logged as a warning and
   * gives false.
   */
  private Boolean hasSystemMessageForDialog(String dialogId) {
    try {
      Cursor cursor = getDatabase().rawQuery("SELECT dialogId FROM messages WHERE dialogId=? AND serverSequence=?", dialogId, -2);
      if (cursor != null) {
        try {
          if (cursor.moveToFirst()) {
            return cursor.getString(cursor.getColumnIndex("dialogId")).equals(dialogId);
          }
        } finally {
          cursor.close();
        }
      }
    } catch (Exception e) {
      Logger2.INSTANCE.warnException(TAG, e.getMessage(), e);
    }
    return Boolean.FALSE;
  }

  /**
   * Sends the given message to the listener as a new message, tagged with the _id of the last row
   * the unordered query returns; the listener sees the message's own fields, not that row's. An
   * empty table makes the read of _id throw, which the catch logs.
   */
  private Void loadLastWelcomeMessage(MessagingChatMessage message) {
    try {
      Cursor cur = getDatabase().query(null, null, null, null, null, null);
      try {
        cur.moveToLast();
        long id = cur.getInt(cur.getColumnIndex("_id"));
        listener.onNewMessage(createMessageWrapper(id, message, -1L));
      } finally {
        if (cur != null) {
          cur.close();
        }
      }
    } catch (Exception e) {
      Logger2.INSTANCE.errorException(TAG, ErrorCode.ERR_00000083, "Exception loading Welcome Message", e);
    }
    return null;
  }

  /**
   * Fails pending and queued messages of the brand's dialogs whose state is
   * ConversationState.CLOSE, skipping rows whose uploads are in progress. Each row is first sent
   * to the listener already marked ERROR, then the same where clause and arguments update the
   * table, so the UI sees the failure before it is stored. No matching rows returns early with no
   * update.
   */
  private void failClosedConversationMessages(String brandId) {
    String uploadingRowIds = ServiceLocator.getInstance().getMessagingManager().getInProgressUploadMessageRowIds();
    // The argument order, brand then state then upload ids, must match the placeholders
    // buildPendingMessagesWhere writes.
    String[] queryArgs = buildQueryArgs(brandId, uploadingRowIds, String.valueOf(ConversationState.CLOSE.ordinal()));
    String queryWhere = buildPendingMessagesWhere(uploadingRowIds);
    Cursor c = getDatabase().query(null, queryWhere, queryArgs, null, null, null);
    if (c != null) {
      try {
        if (c.getCount() == 0) {
          return;
        }
        if (c.moveToFirst()) {
          do {
            MessagingChatMessage message = messageFromCursor(c);
            message.setMessageState(MessagingChatMessage.MessageState.ERROR);
            notifyMessageToListener(c.getLong(c.getColumnIndex("_id")), message);
          } while (c.moveToNext());
        }
      } finally {
        c.close();
      }

      ContentValues cv = new ContentValues();
      MessagingChatMessage.MessageState newState = MessagingChatMessage.MessageState.ERROR;
      cv.put("status", Integer.valueOf(newState.ordinal()));
      int numUpdated = getDatabase().update(cv, queryWhere, queryArgs);
      Logger2.INSTANCE.debug(TAG, String.format(Locale.ENGLISH, "Updated %d messages on DB with state %s", Integer.valueOf(numUpdated), newState));
    }
  }

  /**
   * Deletes every welcome row, serverSequence -4 under KEY_WELCOME_DIALOG_ID; a failure is logged
   * at info level and ignored.
   */
  private Void removeAllWelcomeMessages() {
    Logger2.INSTANCE.debug(TAG, "removeAllWelcomeMessages: removing all welcome messages that has temporary dialogId");
    try {
      getDatabase().delete("serverSequence=? AND dialogId=?", new String[]{String.valueOf(-4), "KEY_WELCOME_DIALOG_ID"});
    } catch (Exception ex) {
      Logger2.INSTANCE.info(TAG, "removeAllWelcomeMessages: Failed to remove welcome messages: " + ex);
    }
    return null;
  }

  /**
   * Deletes rows whose type ordinal is COBROWSE; the listener is not notified.
   */
  private void deleteCoBrowseMessages() {
    Logger2.INSTANCE.debug(TAG, "removeCoBrowseMessage: Remove cobrowse messages from database");
    getDatabase().delete("type=?", new String[]{String.valueOf(MessagingChatMessage.MessageType.COBROWSE.ordinal())});
  }

  /**
   * Only ever sets the flag; a false answer leaves an earlier true in place.
   */
  private void setWelcomePending(Boolean welcomePending) {
    if (welcomePending) {
      Logger2.INSTANCE.info(TAG, "removeLastOutboundMessage: Found welcome message dialog without welcome message. Add welcome message listener.");
      needsWelcomeMessage = true;
    }
  }

  /**
   * Removes the outbound row, serverSequence -5 under KEY_WELCOME_DIALOG_ID. When it is the only
   * row and was really deleted, the table is left empty and needsWelcomeMessage is set; with more
   * rows it is deleted without setting the flag. An empty table instead asks dialogManager whether
   * a welcome dialog exists and sets the flag from that answer later.
   */
  private Void removeLastOutboundMessage() {
    try {
      Cursor cur = getDatabase().query(null, null, null, null, null, null);
      try {
        if (cur.moveToFirst()) {
          int firstId = cur.getInt(cur.getColumnIndex("_id"));
          cur.moveToLast();
          int latestId = cur.getInt(cur.getColumnIndex("_id"));
          Logger2.INSTANCE.debug(TAG, "removeLastOutboundMessage: removing outbound message");
          // First and last _id match only when the query returned exactly one row.
          if (firstId == latestId) {
            if (getDatabase().delete("serverSequence=? AND dialogId=?",
                new String[]{String.valueOf(-5), "KEY_WELCOME_DIALOG_ID"}) > 0) {
              Logger2.INSTANCE.debug(TAG, "removeLastOutboundMessage: Set welcome message to be added");
              needsWelcomeMessage = true;
            }
          } else {
            getDatabase().delete("serverSequence=? AND dialogId=?",
                new String[]{String.valueOf(-5), "KEY_WELCOME_DIALOG_ID"});
          }
        } else {
          controller.dialogManager.hasWelcomeDialog().onComplete(welcomePending -> setWelcomePending(welcomePending)).execute();
        }
      } finally {
        if (cur != null) {
          cur.close();
        }
      }
    } catch (Exception e) {
      Logger2.INSTANCE.errorException(TAG, ErrorCode.ERR_00000154, "Exception while removing last outbound message", e);
    }
    return null;
  }

  /**
   * With more than one row in the table, deletes just the last row when its serverSequence is -4,
   * otherwise starts deleting all -4 welcome rows. A one-row table is left alone. An empty table
   * makes getInt throw after moveToFirst fails, and the catch logs it.
   */
  private Void removeLastWelcomeMessage() {
    try {
      Cursor cur = getDatabase().query(null, null, null, null, null, null);
      try {
        cur.moveToFirst();
        int firstId = cur.getInt(cur.getColumnIndex("_id"));
        cur.moveToLast();
        int latestId = cur.getInt(cur.getColumnIndex("_id"));
        int serverSeq = cur.getInt(cur.getColumnIndex("serverSequence"));
        if (firstId != latestId && serverSeq == -4) {
          String[] args = {String.valueOf(latestId)};
          getDatabase().delete("_id=?", args);
        } else if (firstId != latestId) {
          // The task from removeWelcomeMessagesAsync does nothing until execute() is called here.
          removeWelcomeMessagesAsync().execute();
        }
      } finally {
        if (cur != null) {
          cur.close();
        }
      }
    } catch (Exception e) {
      Logger2.INSTANCE.errorException(TAG, ErrorCode.ERR_00000086, "Exception removing last welcome message", e);
    }
    return null;
  }

  /**
   * Re-sends pending and queued messages of the brand's open dialogs, skipping rows with uploads
   * in progress. A message is resent while it is younger than resendMessageTimeout minutes and
   * collected as failed otherwise; the failed ones are set to ERROR in one asynchronous update
   * after the loop.
   */
  private void resendOpenConversationMessages(String brandId, long resendMessageTimeout) {
    String uploadingRowIds = ServiceLocator.getInstance().getMessagingManager().getInProgressUploadMessageRowIds();
    String[] queryArgs = buildQueryArgs(brandId, uploadingRowIds, String.valueOf(ConversationState.OPEN.ordinal()));
    String queryWhere = buildPendingMessagesWhere(uploadingRowIds);
    Cursor cursor = getDatabase().query(null, queryWhere, queryArgs, null, null, null);
    if (cursor != null) {
      try {
        if (cursor.getCount() == 0) {
          return;
        }
        if (cursor.moveToFirst()) {
          ArrayList<String> failedMessages = new ArrayList<>();
          do {
            MessagingChatMessage message = messageFromCursor(cursor);
            String dialogId = message.getDialogId();
            // Worked example: a timeout of 5 gives 300,000 ms, so a message stamped T is resent
            // while now is below T + 300,000. A timeout of 0 or less fails every message.
            if (resendMessageTimeout > 0L &&
                System.currentTimeMillis() < message.getTimestamp() + TimeUnit.MINUTES.toMillis(resendMessageTimeout)) {
              // still within the resend timeout, resend the message
              Logger2.INSTANCE.debug(TAG, "Resend message: " + Logger2.INSTANCE.mask(message));
              FileMessage fileMessage;
              long fileRowId;
              // Image messages are resent with the file row linked to their message row; all other
              // messages pass -1.
              if (MessagingChatMessage.MessageType.isImage(message.getMessageType())
                  && (fileMessage = controller.eventStore.getByMessageRowId(message.getLocalId())) != null) {
                fileRowId = fileMessage.getFileRowId();
              } else {
                fileRowId = -1L;
              }
              controller.resendMessageWithType(message.getEventId(), dialogId, fileRowId, message.getMessageType());
            } else {
              // resend timeout passed, set the message to failed
              Logger2.INSTANCE.debug(TAG, "Resend timeout - Set message to FAILED state,  resendMessageTimeout:" + resendMessageTimeout + ", message: " +
                  Logger2.INSTANCE.mask(message));
              failedMessages.add(message.getEventId());
            }
          } while (cursor.moveToNext());

          if (!failedMessages.isEmpty()) {
            updateMessagesStateAsync(failedMessages, MessagingChatMessage.MessageState.ERROR);
          }
        }
      } finally {
        cursor.close();
      }
    }
  }

  // Sends read acks for unread messages not sent by the given originator.
  // With a target id only that target is queried, otherwise the whole brand.
  private void sendReadAcksOnMessages(String targetId, String originatorId, String brandId) {
    // The ack target is the brand unless a target id is given; it is reset to the brand after each
    // dialog at the bottom of the loop.
    String readAckTarget = brandId;
    Cursor c;
    if (!TextUtils.isEmpty(targetId)) {
      Logger2.INSTANCE.debug(TAG, "Get all unread messages for target " + targetId);
      // First query: received messages not sent by the given originator, with non-negative server
      // sequence, in dialogs of the target whose state ordinal is greater than
      // ConversationState.LOCKED's.
      String query = String.format("select m.%s, c.%s, c.%s from %s m, %s c where c.%s>? and c.%s=? and m.%s =? and m.%s=c.%s and m.%s >= '0' and m.%s != ?",
          "serverSequence", "dialog_id", "conversation_id", "messages", "dialogs", "state", "target_id",
          "status", "dialogId", "dialog_id", "serverSequence", "originatorId");
      // Arguments bind in placeholder order: state, target id, status, originator.
      c = getDatabase().rawQuery(query, ConversationState.LOCKED.ordinal(), targetId,
          MessagingChatMessage.MessageState.RECEIVED.ordinal(), originatorId);
    } else if (!TextUtils.isEmpty(brandId)) {
      Logger2.INSTANCE.debug(TAG, "Get all unread messages for brand " + brandId);
      // Same query keyed by brand_id, so every dialog of the brand is covered; here the brand
      // comes first in the arguments.
      String query = String.format("select m.%s, c.%s, c.%s  from %s m, %s c where c.%s=? and c.%s>? and m.%s =? and m.%s=c.%s and m.%s >= '0' and m.%s != ?",
          "serverSequence", "dialog_id", "conversation_id", "messages", "dialogs", "brand_id", "state",
          "status", "dialogId", "dialog_id", "serverSequence", "originatorId");
      c = getDatabase().rawQuery(query, brandId, ConversationState.LOCKED.ordinal(),
          MessagingChatMessage.MessageState.RECEIVED.ordinal(), originatorId);
    } else {
      // With neither id there is nothing to query and no ack is sent.
      c = null;
    }

    // Try to update LOCKED dialog, if not found try to update CLOSE dialog
    if (c != null && !c.moveToFirst()) {
      // c is non-null only when one of the two ids was non-empty, so query is always set when this
      // fallback runs; the fallback matches a state equal to CLOSE instead of one above LOCKED.
      String query;
      String queryArg;
      if (!TextUtils.isEmpty(targetId)) {
        query = String.format("select m.%s, c.%s, c.%s  from %s m, %s c where c.%s=? and c.%s=? and m.%s =? and m.%s=c.%s and m.%s >= '0' and m.%s != ?",
            "serverSequence", "dialog_id", "conversation_id", "messages", "dialogs", "target_id", "state",
            "status", "dialogId", "dialog_id", "serverSequence", "originatorId");
        queryArg = targetId;
      } else if (!TextUtils.isEmpty(brandId)) {
        query = String.format("select m.%s, c.%s, c.%s  from %s m, %s c where c.%s=? and c.%s=? and m.%s =? and m.%s=c.%s and m.%s >= '0' and m.%s != ?",
            "serverSequence", "dialog_id", "conversation_id", "messages", "dialogs", "brand_id", "state",
            "status", "dialogId", "dialog_id", "serverSequence", "originatorId");
        queryArg = brandId;
      } else {
        queryArg = null;
        query = null;
      }
      // The empty first cursor is closed before it is replaced.
      c.close();
      c = getDatabase().rawQuery(query, queryArg, ConversationState.CLOSE.ordinal(),
          MessagingChatMessage.MessageState.RECEIVED.ordinal(), originatorId);
    }

    // Groups sequences by dialog: rows (d1, 3), (d1, 4), (d2, 7) become {d1: [3, 4], d2: [7]}, and
    // each dialog's conversation id is kept for the route lookup.
    Map<String, List<Integer>> dialogToSequences = new HashMap<>();
    Map<String, String> dialogToConversationId = new HashMap<>();
    if (c != null) {
      try {
        if (c.moveToFirst()) {
          do {
            String actualDialogId = c.getString(c.getColumnIndex("dialog_id"));
            dialogToConversationId.put(actualDialogId, c.getString(c.getColumnIndex("conversation_id")));
            List<Integer> sequences = dialogToSequences.get(actualDialogId);
            if (sequences == null) {
              sequences = new ArrayList<>();
              dialogToSequences.put(actualDialogId, sequences);
            }
            sequences.add(Integer.valueOf(c.getInt(c.getColumnIndex("serverSequence"))));
          } while (c.moveToNext());
        }
      } finally {
        c.close();
      }

      try {
        // One route lookup and one delivery status command per dialog, carrying all of that
        // dialog's sequences.
        for (String actualDialogId : dialogToSequences.keySet()) {
          Logger2.INSTANCE.debug(TAG, "Send a read ack to the server for dialog id " + actualDialogId + " on the following sequences: "
              + dialogToSequences.get(actualDialogId));
          String actualConversationId = dialogToConversationId.get(actualDialogId);
          if (!TextUtils.isEmpty(targetId)) {
            readAckTarget = targetId;
          }
          final String readAckTargetFinal = readAckTarget;

          // The callback runs later, so it uses the final copy of the target; the connection URL
          // inside it is always looked up for brandId.
          new RouteHelper(controller, readAckTarget, actualDialogId, actualConversationId, new Callback2<String, Exception>() {
            @Override
            public void onSuccess(String routeConversationId) {
              // The route's conversation id wins when non-empty; otherwise the one from the local
              // dialogs row is used.
              String conversationId = TextUtils.isEmpty(routeConversationId) ? actualConversationId : routeConversationId;
              try {
                new DeliveryStatusUpdateCommand(controller.brandManager.getConnectionUrl(brandId), readAckTargetFinal, actualDialogId,
                    conversationId, dialogToSequences.get(actualDialogId)).execute();
              } catch (Exception e) {
                Logger2.INSTANCE.errorException(TAG, ErrorCode.ERR_0000007D, "sendReadAckOnMessages: Failed to send read ack to UMS", e);
              }
            }

            @Override
            public void onError(Exception exception) {
              Logger2.INSTANCE.errorException(TAG, ErrorCode.ERR_0000007E, "sendReadAckOnMessages: Failed to send read ack to pusher. ", exception);
            }
          }).execute();
          readAckTarget = brandId;
        }
      } catch (Exception e) {
        Logger2.INSTANCE.errorException(TAG, ErrorCode.ERR_0000007F, "sendReadAckOnMessages: Error while sending read acknowledgement to servers", e);
      }
    }
  }

  /**
   * True when a row with serverSequence -7, this exact timestamp and this dialog exists.
   */
  private Boolean hasMessageWithTimestamp(long timeStamp, String dialogId) {
    Cursor cursor = getDatabase().rawQuery("SELECT * FROM messages WHERE serverSequence=? AND timeStamp=? AND dialogId=?", -7, timeStamp, dialogId);
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          return Boolean.TRUE;
        }
      } finally {
        cursor.close();
      }
    }
    return Boolean.FALSE;
  }

  /**
   * Overwrites the state of every row in the dialog with no transition check, then reports the
   * dialog's time range to the listener.
   */
  private void updateMessagesStateByDialog(MessagingChatMessage.MessageState messageState, String dialogIdToUpdate) {
    ContentValues cv = new ContentValues();
    cv.put("status", Integer.valueOf(messageState.ordinal()));
    int numUpdated = getDatabase().update(cv, "dialogId = ? ", new String[]{dialogIdToUpdate});
    Logger2.INSTANCE.debug(TAG, String.format(Locale.ENGLISH, "Updated %d messages on DB with state %s", Integer.valueOf(numUpdated), messageState));
    // Update time range
    refreshDialogTimeRange(dialogIdToUpdate);
  }

  /**
   * Only a true answer is cached; while no such dialog exists the query runs on every call.
   * hasDialogOfType needs a non-open dialog of the type that has at least one message.
   */
  public final boolean hasMainDialog() {
    if (!mainDialogFlag) {
      mainDialogFlag = hasDialogOfType(DialogType.MAIN);
    }
    return mainDialogFlag;
  }

  public final boolean hasPostSurveyDialog() {
    if (!postSurveyDialogFlag) {
      postSurveyDialogFlag = hasDialogOfType(DialogType.POST_SURVEY);
    }
    return postSurveyDialogFlag;
  }

  /**
   * Pairs a message with display data. A positive rowId is written into the message as its local
   * id, while 0 or -1 leave it. Avatar and nickname fall back to empty strings when no participant
   * is found. The file lookup uses fileRowId when it is not -1 and the message row id otherwise.
   * getOrLoadDialog may block on a synchronous participant load.
   */
  public final FullMessageRow createMessageWrapper(long rowId, MessagingChatMessage message, long fileRowId) {
    if (rowId > 0L) {
      message.setLocalId(rowId);
    }
    UserProfile profile = getOrLoadDialog(message.getOriginatorId());
    String avatar = profile == null ? "" : profile.getAvatarUrl();
    String nickname = profile != null ? profile.getNickname() : "";
    FileMessage fileMessage = fileRowId != -1L ? controller.eventStore.getByFileRowId(fileRowId) : controller.eventStore.getByMessageRowId(rowId);
    FullMessageRow fullMessageRow = new FullMessageRow(message, avatar, fileMessage);
    fullMessageRow.setAgentNickName(nickname);
    return fullMessageRow;
  }

  // Sets the state of all messages of the dialog up to the given sequence (only upgrades the state)
  public final UpdateCommand buildMaxSequenceStateUpdate(String dialogId, MessagingChatMessage.MessageState state, int maxSequence) {
    ContentValues cv = new ContentValues();
    StringBuilder where = new StringBuilder();
    cv.put("status", Integer.valueOf(state.ordinal()));
    // serverSequence > -1 keeps negative-sequence slot rows out, and status < state allows only
    // upgrades by ordinal. Example: READ with maxSequence 12 touches rows with sequence 0 to 12
    // whose stored state ordinal is below READ's.
    String[] whereArgs = {String.valueOf(dialogId), String.valueOf(state.ordinal()), String.valueOf(maxSequence), String.valueOf(-1)};
    StringBuilder whereClause = where.append("dialogId").append(" =? AND ").append("status").append(" <? AND ")
        .append("serverSequence").append(" <=? AND ").append("serverSequence").append(" >? ");
    return new UpdateCommand(cv, whereClause.toString(), whereArgs);
  }

  /**
   * Fills the caller's values, where clause and argument array for one chunk. whereArgs needs
   * count + 2 slots and sequences at least count entries. For count 3 the clause becomes "dialogId
   * =? AND status <?  AND serverSequence in (?,?,?)" with arguments dialog id, state, then the
   * three sequences. Like buildMaxSequenceStateUpdate it only raises states.
   */
  public final void fillSequenceUpdate(String dialogId, int[] sequences, MessagingChatMessage.MessageState state, int count, ContentValues cv,
      StringBuilder where, String[] whereArgs) {
    cv.put("status", Integer.valueOf(state.ordinal()));
    whereArgs[0] = String.valueOf(dialogId);
    whereArgs[1] = String.valueOf(state.ordinal());
    where.append("dialogId");
    where.append(" =? AND ");
    where.append("status");
    where.append(" <?  AND ");
    where.append("serverSequence");
    where.append(" in (");
    for (int i = 0; i < count; i++) {
      // Sequences start at index 2, after the dialog id and the state.
      whereArgs[i + 2] = String.valueOf(sequences[i]);
      where.append("?");
      if (i != count - 1) {
        where.append(",");
      }
    }
    where.append(")");
  }

  /**
   * Clears the flag before calling back, so each pending request is delivered once.
   */
  public final void flushWelcomePending() {
    if (needsWelcomeMessage) {
      needsWelcomeMessage = false;
      getListener().onWelcomeMessagePending();
    }
  }

  /**
   * Returns a copy with eventId added and leaves the original untouched, which lets the upsert
   * callers insert with an event id but update without one.
   */
  public final ContentValues addEventIdToValues(ContentValues cv, MessagingChatMessage msg) {
    ContentValues withEventId = new ContentValues(cv);
    withEventId.put("eventId", msg.getEventId());
    return withEventId;
  }

  /**
   * Select used to read FullMessageRow objects. Left joins keep messages that have no dialogs or
   * users row. The two encryptVer columns are aliased to message_encryptVer and user_encryptVer
   * because both tables have one; messages.encryptVer is selected once more without an alias.
   */
  public final StringBuilder baseMessageQuery() {
    return new StringBuilder().append("select ").append("messages")
        .append("._id, serverSequence,text,contentType,dialogId,type,status,").append("messages")
        .append(".eventId,").append("messages").append(".").append("encryptVer").append(" AS ")
        .append("message_encryptVer").append(",").append("users").append(".").append("encryptVer")
        .append(" AS ").append("user_encryptVer").append(",").append("nickname").append(",").append("messages")
        .append(".originatorId,timeStamp,messages.encryptVer,")
        .append("description,firstName,lastName,phoneNumber,userType,email,profileImage,coverImage from ")
        .append("messages").append(" left join ").append("dialogs").append(" on ").append("messages")
        .append(".").append("dialogId").append("=").append("dialogs").append(".").append("dialog_id")
        .append(" left join ").append("users").append(" on ").append("messages").append(".")
        .append("originatorId").append("=").append("users").append(".").append("originatorId");
  }

  /**
   * Full column set for a new row: buildMessageValues plus the eventId.
   */
  public final ContentValues buildInsertValues(MessagingChatMessage msg) {
    ContentValues cv = buildMessageValues(msg);
    cv.put("eventId", msg.getEventId());
    return cv;
  }

  /**
   * Plain column values for a message. encryptVer records the current version, but text and
   * metadata are not encrypted here; callers pass the result through DbEncryptor before writing.
   * eventId is left out so updates keep a row's existing id.
   */
  public final ContentValues buildMessageValues(MessagingChatMessage msg) {
    ContentValues cv = new ContentValues();
    cv.put("serverSequence", Integer.valueOf(msg.getServerSequence()));
    cv.put("dialogId", msg.getDialogId());
    cv.put("encryptVer", Integer.valueOf(DBEncryptionService.getEncryptionVersion().ordinal()));
    cv.put("text", msg.getMessage());
    cv.put("contentType", msg.getContentType());
    cv.put("type", Integer.valueOf(msg.getMessageType().ordinal()));
    cv.put("status", Integer.valueOf(msg.getMessageState().ordinal()));
    cv.put("timeStamp", Long.valueOf(msg.getTimestamp()));
    cv.put("originatorId", msg.getOriginatorId());
    cv.put("metadata", msg.getMetadata());
    return cv;
  }

  /**
   * Compares the incoming message with the stored row under the cursor and returns only columns
   * that should change: status when it differs and MessageState.validChange allows the move from
   * stored to new, serverSequence when it differs. An empty result means nothing to write.
   */
  public final ContentValues buildChangedValues(MessagingChatMessage message, Cursor cursor) {
    MessagingChatMessage storedMessage = messageFromCursor(cursor);
    ContentValues cv = new ContentValues();
    if (message.getMessageState().ordinal() != storedMessage.getMessageState().ordinal()
        && MessagingChatMessage.MessageState.validChange(storedMessage.getMessageState(), message.getMessageState())) {
      cv.put("status", Integer.valueOf(message.getMessageState().ordinal()));
    } else {
      Logger2.INSTANCE.debug(TAG, "Skip update message state, old val: " + message.getMessageState() + " , new val: " + storedMessage.getMessageState());
    }
    if (message.getServerSequence() != storedMessage.getServerSequence()) {
      cv.put("serverSequence", Integer.valueOf(message.getServerSequence()));
    } else {
      Logger2.INSTANCE.debug(TAG, "Skip update message server sequence, old val: " + message.getServerSequence() + " , new val: " + storedMessage.getServerSequence());
    }
    return cv;
  }

  /**
   * Null when no row has that dialog and sequence; the first match wins.
   */
  public final String getEventIdByDialogAndSequence(String dialogId, int serverSeq) {
    Cursor c = getDatabase().rawQuery("SELECT eventId FROM messages WHERE dialogId =? AND serverSequence =? ", dialogId, serverSeq);
    String toReturn = null;
    if (c != null) {
      try {
        if (c.moveToFirst()) {
          toReturn = c.getString(c.getColumnIndex("eventId"));
        }
      } finally {
        c.close();
      }
    }
    return toReturn;
  }

  /**
   * Returns the newest stored timestamp, cached after the first successful read. An empty table or
   * a failed query returns Long.MAX_VALUE, and compareAndSet only fills the cache while it still
   * holds MAX_VALUE, so an empty table leaves it unset. Synchronized with the other locked members
   * of this object.
   */
  public final synchronized Long getLastMessageTimestamp() {
    long currentLastMessageTimeStamp = lastMessageTimestamp.get();
    if (currentLastMessageTimeStamp != Long.MAX_VALUE) {
      return currentLastMessageTimeStamp;
    }
    try {
      Cursor cur = queryLastTimestamp();
      try {
        long timeStamp;
        if (cur.moveToFirst()) {
          timeStamp = cur.getLong(cur.getColumnIndex("timeStamp"));
        } else {
          timeStamp = Long.MAX_VALUE;
        }
        lastMessageTimestamp.compareAndSet(Long.MAX_VALUE, timeStamp);
        return timeStamp;
      } finally {
        if (cur != null) {
          cur.close();
        }
      }
    } catch (Exception e) {
      Logger2.INSTANCE.errorFlow(TAG, FlowTags.QUICK_REPLIES, "Receive last message produces error", e);
      return Long.MAX_VALUE;
    }
  }

  /**
   * Returns null instead of a task when the id is empty, so callers must check before calling
   * onComplete or execute.
   */
  public DbTask<MessagingChatMessage> getMessageByEventIdAsync(String eventId) {
    if (TextUtils.isEmpty(eventId)) {
      Logger2.INSTANCE.warn(TAG, "getMessageByEventId - eventId is empty");
      return null;
    }
    return new DbTask<>(() -> getMessageByEventId(eventId));
  }

  /**
   * Null when the row id matches nothing.
   */
  public final MessagingChatMessage getMessageByRowId(long rowId) {
    Cursor cursor = getDatabase().query(null, "_id = ?", new String[]{String.valueOf(rowId)}, null, null, null);
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          return messageFromCursor(cursor);
        }
      } finally {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Finds the message a file row points to through files.relatedMessageRowID. Any exception,
   * including one from a null cursor, gives null.
   */
  public final MessagingChatMessage getMessageByFileRowId(long fileRowId) {
    String query = baseMessageQuery().append(" inner join files on ").append("files.relatedMessageRowID").append(" = ")
        .append("messages._id").append(" where files._id = ?").append(" LIMIT 1").toString();
    try {
      Cursor cursor = getDatabase().rawQuery(query, fileRowId);
      try {
        if (cursor.moveToFirst()) {
          return new FullMessageRow(cursor).getMessage();
        }
        return null;
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Runs the query for the chosen key and wraps each row as a FullMessageRow. The result is null,
   * not empty, when no cursor is produced: an unknown sort key, or queryByTargetId returning null
   * for closed-only history with zero days.
   */
  public ArrayList<FullMessageRow> queryMessages(MessagesSortedBy sortedBy, String id, int maxMessages, long timeFrameEnd, long timeFrameStart) {
    Logger2.INSTANCE.debug(TAG, "Loading " + maxMessages + " messages by " + sortedBy);
    ArrayList<FullMessageRow> messages = null;
    Cursor c;
    switch (sortedBy) {
      case TargetId:
        c = queryByTargetId(id, maxMessages, timeFrameEnd, timeFrameStart);
        break;
      case ConversationId:
        c = queryByConversationId(id, maxMessages);
        break;
      case DialogId:
        c = queryByDialogId(id, maxMessages);
        break;
      default:
        c = null;
        break;
    }
    if (c != null) {
      try {
        // Sized by the cursor's count; an empty cursor gives an empty list.
        messages = new ArrayList<>(c.getCount());
        if (c.moveToFirst()) {
          do {
            messages.add(new FullMessageRow(c));
          } while (c.moveToNext());
        }
      } finally {
        c.close();
      }
    }
    return messages;
  }

  /**
   * Like baseMessageQuery but also left-joins files, exposing files._id as file_row_id. A message
   * with several file rows appears once per file, and one without files gets nulls in those
   * columns.
   */
  public final StringBuilder baseMessageWithFilesQuery() {
    return new StringBuilder().append("select ").append("messages").append(".").append("_id").append(",")
        .append("messages").append(".").append("eventId").append(",").append("messages").append(".")
        .append("originatorId").append(",").append("messages").append(".").append("encryptVer").append(" AS ")
        .append("message_encryptVer").append(",").append("users").append(".").append("encryptVer")
        .append(" AS ").append("user_encryptVer").append(",").append("serverSequence").append(",")
        .append("dialogId").append(",").append("text").append(",").append("contentType").append(",")
        .append("type").append(",").append("status").append(",").append("timeStamp").append(",")
        .append("profileImage").append(",").append("nickname").append(",").append("files").append(".")
        .append("_id").append(" AS ").append("file_row_id").append(",").append("fileType").append(",")
        .append("localUrl").append(",").append("preview").append(",").append("loadStatus").append(",")
        .append("relatedMessageRowID").append(",").append("swiftPath").append(" from ").append("messages")
        .append(" left join ").append("dialogs").append(" on ").append("messages").append(".")
        .append("dialogId").append("=").append("dialogs").append(".").append("dialog_id").append(" left join ")
        .append("users").append(" on ").append("messages").append(".").append("originatorId").append("=")
        .append("users").append(".").append("originatorId").append(" left join ").append("files").append(" on ")
        .append("messages").append(".").append("_id").append("=").append("files").append(".")
        .append("relatedMessageRowID");
  }

  /**
   * Reads the field once into a local, so a removeListener on another thread between the check and
   * the return cannot produce null.
   */
  public final MessagesListener getListener() {
    MessagesListener currentListener = listener;
    if (currentListener != null) {
      return currentListener;
    }
    return noOpListener;
  }

  /**
   * The id is matched against dialogs.dialog_id. Rows come oldest first, so a limit keeps the
   * earliest maxMessages; -1 means no limit.
   */
  public final Cursor queryByConversationId(String conversationId, int maxMessages) {
    StringBuilder sb = baseMessageQuery();
    sb.append(" WHERE ");
    sb.append("dialogs");
    sb.append(".");
    sb.append("dialog_id");
    sb.append(" = ?");
    sb.append(" ORDER BY ");
    sb.append("timeStamp");
    if (maxMessages != -1) {
      sb.append(" LIMIT ");
      sb.append(maxMessages);
    }
    return getDatabase().rawQuery(sb.toString(), conversationId);
  }

  /**
   * An empty list gives Long.MAX_VALUE. Example: timestamps 500, 300 and 900 give 300.
   */
  public final Long getMinTimestamp(List<FullMessageRow> list) {
    long minTimestamp = Long.MAX_VALUE;
    for (FullMessageRow row : list) {
      minTimestamp = Math.min(minTimestamp, row.getMessage().getTimestamp());
    }
    return minTimestamp;
  }

  /**
   * Matches messages.dialogId, oldest first; as in queryByConversationId a limit keeps the
   * earliest rows and -1 turns it off.
   */
  public final Cursor queryByDialogId(String dialogId, int maxMessages) {
    StringBuilder sb = baseMessageQuery();
    sb.append(" WHERE ");
    sb.append("messages");
    sb.append(".");
    sb.append("dialogId");
    sb.append(" = ?");
    sb.append(" ORDER BY ");
    sb.append("timeStamp");
    if (maxMessages != -1) {
      sb.append(" LIMIT ");
      sb.append(maxMessages);
    }
    return getDatabase().rawQuery(sb.toString(), dialogId);
  }

  // Pending or queued messages of the brand's dialogs in the given state, skipping messages with uploads in progress
  public final String buildPendingMessagesWhere(String uploadingRowIds) {
    StringBuilder sb = new StringBuilder();
    sb.append("_id");
    sb.append(" in (select m.");
    sb.append("_id");
    sb.append(" from ");
    sb.append("messages");
    sb.append(" m , ");
    sb.append("dialogs");
    sb.append(" c ");
    sb.append("where (m.");
    sb.append("status");
    sb.append("=");
    // Status ordinals go into the SQL as literals; only brand, dialog state and upload ids are
    // bound.
    sb.append(MessagingChatMessage.MessageState.PENDING.ordinal());
    sb.append(" or m.");
    sb.append("status");
    sb.append("=");
    sb.append(MessagingChatMessage.MessageState.QUEUED.ordinal());
    sb.append(") and c.");
    sb.append("brand_id");
    sb.append("=?");
    sb.append(" and c.");
    sb.append("state");
    sb.append("=?");
    sb.append(" and m.");
    sb.append("dialogId");
    sb.append("= c.");
    sb.append("dialog_id");
    // The extra placeholder is added only when uploads are running, matching buildQueryArgs, which
    // adds the third argument under the same condition.
    if (!TextUtils.isEmpty(uploadingRowIds)) {
      Logger2.INSTANCE.debug(TAG, "resendAllPendingMessages: There is upload images in progress, ignore these messages rowId: " + uploadingRowIds);
      sb.append(" and m.");
      sb.append("_id");
      sb.append(" not in (?)");
    }
    String where = sb.append(")").toString();
    Logger2.INSTANCE.debug(TAG, "getPendingMessagesQuery: where clause: " + where);
    return where;
  }

  /**
   * Loads messages for the UI. The id is bound to dialogs.brand_id. Time bounds are inlined as
   * numbers and -1 turns each off. History settings then limit which dialog states and dates
   * appear, and maxMessages > 0 keeps the newest messages while still returning them oldest first.
   * Closed-only history with zero days returns null without querying.
   */
  public final Cursor queryByTargetId(String targetId, int maxMessages, long timeFrameEnd, long timeFrameStart) {
    StringBuilder sb = baseMessageWithFilesQuery();
    sb.append(" WHERE ");
    sb.append("dialogs");
    sb.append(".");
    sb.append("brand_id");
    sb.append(" = ?");
    if (timeFrameEnd > -1L) {
      sb.append(" AND ");
      sb.append("timeStamp");
      sb.append(" <= ");
      sb.append(timeFrameEnd);
    }
    if (timeFrameStart > -1L) {
      sb.append(" AND ");
      sb.append("timeStamp");
      sb.append(" >= ");
      sb.append(timeFrameStart);
    }

    // History params
    ConversationViewParams conversationViewParams = controller.getConversationViewParams();
    // Days to milliseconds at 86,400,000 ms per day, so 7 days gives 604,800,000. A negative day
    // count stays negative and leaves the date filters out below.
    long conversationsHistoryMaxDaysInMillis = conversationViewParams.getMaxDays() * 86400000L;
    LPConversationsHistoryStateToDisplay conversationsHistoryControlState = conversationViewParams.getStateToDisplay();
    LPConversationHistoryMaxDaysDateType historyLimitDate = conversationViewParams.getMaxDaysType();

    Logger2.INSTANCE.info(TAG, "History control API params: \n ConversationsHistoryStateToDisplay: " + conversationsHistoryControlState.toString()
        + "\n ConversationHistoryMaxDaysDateType: " + historyLimitDate.toString() + "\n HistoryConversationsMaxDays: "
        + conversationViewParams.getMaxDays());

    // Start of the window: with 7 days, a closed dialog's chosen timestamp must be no older than
    // now minus 604,800,000 ms.
    long maxDaysTimestamp = System.currentTimeMillis() - conversationsHistoryMaxDaysInMillis;
    switch (conversationsHistoryControlState) {
      // Negative days: no state filter. Zero: open dialogs only. Positive: open dialogs, or closed
      // ones that pass the date filter, giving roughly "AND (state = open OR (state = closed AND
      // end_timestamp >= window start))" for the end-date type.
      case ALL:
        if (conversationsHistoryMaxDaysInMillis > -1L) {
          sb.append(" AND ");
          sb.append("(");
          sb.append("dialogs");
          sb.append(".");
          sb.append("state");
          sb.append(" = ");
          sb.append(ConversationState.OPEN.ordinal());
          if (conversationsHistoryMaxDaysInMillis > 0L) {
            sb.append(" OR ");
            sb.append("(");
            sb.append("dialogs");
            sb.append(".");
            sb.append("state");
            sb.append(" = ");
            sb.append(ConversationState.CLOSE.ordinal());
            appendHistoryDateFilter(historyLimitDate, sb, maxDaysTimestamp);
            sb.append(")");
          }
          sb.append(")");
        }
        break;
      // Open dialogs only, whatever the day count.
      case OPEN: {
        sb.append(" AND ");
        sb.append("dialogs");
        sb.append(".");
        sb.append("state");
        sb.append(" = ");
        sb.append(ConversationState.OPEN.ordinal());
        break;
      }
      case CLOSE: {
        // Zero days with closed-only history leaves nothing to show, so no query runs and the
        // caller receives null.
        if (conversationsHistoryMaxDaysInMillis == 0L) {
          return null;
        }
        // Positive days add the date filter; negative days show all closed dialogs.
        if (conversationsHistoryMaxDaysInMillis > 0L) {
          appendHistoryDateFilter(historyLimitDate, sb, maxDaysTimestamp);
        }
        sb.append(" AND ");
        sb.append("dialogs");
        sb.append(".");
        sb.append("state");
        sb.append(" = ");
        sb.append(ConversationState.CLOSE.ordinal());
        break;
      }
      default:
        break;
    }

    if (maxMessages > 0) {
      // Take the latest messages and return them in ascending order
      StringBuilder latestCase = sb.append(" ORDER BY ").append("timeStamp").append(" DESC ").append(" LIMIT ")
          .append(maxMessages);
      // Example with maxMessages 50: the inner select takes the 50 newest by timeStamp DESC and
      // the outer select sorts those 50 ascending.
      sb = new StringBuilder("Select * FROM ( ");
      sb.append(latestCase);
      sb.append(" ) ORDER BY ");
      sb.append("timeStamp");
      sb.append(" ASC ");
    } else {
      sb.append(" ORDER BY ");
      sb.append("timeStamp");
      sb.append(" ASC ");
    }
    return getDatabase().rawQuery(sb.toString(), targetId);
  }

  /**
   * Keeps the newest quick-replies message from agent messages of open dialogs. A closed dialog or
   * any non-agent type leaves the stored message alone. The stored value is replaced when nothing
   * is stored yet, or when the event yields a message newer than the stored one.
   */
  public final synchronized void updateQuickRepliesFromEvent(String brandId, EventItem item, MessagingChatMessage.MessageType messageType, String dialogId) {
    ServiceLocator.getInstance().getMessagingManager().isDialogClosed(dialogId);
    if (ServiceLocator.getInstance().getMessagingManager().isDialogClosed(dialogId)) {
      Logger2.INSTANCE.debug(TAG, "getQuickRepliesFromEvent: conversation is closed, not adding QuickReplies message");
      return;
    }
    if (messageType == MessagingChatMessage.MessageType.AGENT
        || messageType == MessagingChatMessage.MessageType.AGENT_STRUCTURED_CONTENT
        || messageType == MessagingChatMessage.MessageType.AGENT_URL) {
      QuickRepliesMessage currentMessage = QuickRepliesMessage.fromEvent(brandId, item);
      Logger2.INSTANCE.debug(TAG, "getQuickRepliesFromEvent: Message is from agent, try to get QuickReplies string from event");
      QuickRepliesMessage storedMessage = this.quickRepliesMessage;
      // With nothing stored, even a null result from fromEvent is assigned, which leaves the field
      // null.
      if (storedMessage == null || currentMessage != null && currentMessage.isNewerThan(storedMessage)) {
        Logger2.INSTANCE.debugFlow(TAG, FlowTags.QUICK_REPLIES,
            "QuickReplies message is newer than the current one. New one: " + (currentMessage != null ? currentMessage.toString() : "null"));
        this.quickRepliesMessage = currentMessage;
      }
    }
  }

  /**
   * Maps a server delivery status to the stored state. READ and ACTION both become READ, ERROR and
   * ABORTED become ERROR; any other status gives null, which addMultipleMessages logs and skips.
   */
  public final MessagingChatMessage.MessageState toMessageState(DeliveryStatus newDeliveryStatus) {
    MessagingChatMessage.MessageState state;
    switch (newDeliveryStatus) {
      case ACCEPT:
        state = MessagingChatMessage.MessageState.RECEIVED;
        break;
      case READ:
      case ACTION:
        state = MessagingChatMessage.MessageState.READ;
        break;
      case VIEWED:
        state = MessagingChatMessage.MessageState.VIEWED;
        break;
      case SUBMITTED:
        state = MessagingChatMessage.MessageState.SUBMITTED;
        break;
      case ERROR:
      case ABORTED:
        state = MessagingChatMessage.MessageState.ERROR;
        break;
      default:
        state = null;
        break;
    }
    return state;
  }

  /**
   * Null instead of a task for an empty id, like getMessageByEventIdAsync.
   */
  public DbTask<Long> getRowIdAsync(String eventId) {
    if (TextUtils.isEmpty(eventId)) {
      Logger2.INSTANCE.warn(TAG, "getRowIdByEventId - eventId is empty");
      return null;
    }
    return new DbTask<>(() -> getRowId(eventId));
  }

  /**
   * The listener is stored first so flushWelcomePending and the initial load both reach the new
   * one. The limit is read once here and used as maxMessages for the load posted to the database
   * thread.
   */
  @Override
  public void registerListener(MessagesListener uiListener, MessagesSortedBy sortedBy, String id) {
    listener = uiListener;
    int howMany = uiListener.getMessagesLimit();
    flushWelcomePending();
    DbThread.post(() -> loadMessagesAndNotify(sortedBy, id, howMany));
  }

  /**
   * Returns 0 when no row has that dialog and sequence, for example for a sequence of -1.
   */
  public final long getTimestampByDialogAndSequence(String dialogId, int serverSeq) {
    Cursor c = getDatabase().rawQuery("SELECT timeStamp FROM messages WHERE dialogId =? AND serverSequence =? ", dialogId, serverSeq);
    long toReturn = 0L;
    if (c != null) {
      try {
        if (c.moveToFirst()) {
          toReturn = c.getLong(c.getColumnIndex("timeStamp"));
        }
      } finally {
        c.close();
      }
    }
    return toReturn;
  }

  /**
   * Synchronized so concurrent callers share one cache entry; a miss blocks on executeSync while
   * holding this object's lock.
   */
  public final synchronized Participant getOrLoadDialog(String id) {
    Participant dialog = dialogCache.get(id);
    if (dialog == null) {
      Participant loaded = controller.participantManager.loadParticipantAsync(id).executeSync();
      dialogCache.put(id, loaded);
      return loaded;
    }
    return dialog;
  }

  /**
   * The resend timeout is read from configuration and used in minutes; the closed-conversation
   * failure job is posted before the open-conversation resend job.
   */
  public void resendAllPendingMessages(String brandId) {
    long resendMessageTimeout = AppEncryptionConfig.getInteger(TimeoutKeys.RESEND_MESSAGE_TIMEOUT);
    failClosedConversationMessagesAsync(brandId);
    DbThread.post(() -> resendOpenConversationMessages(brandId, resendMessageTimeout));
  }

  @Override
  public synchronized QuickRepliesMessage getQuickRepliesMessage(String brandId) {
    if (quickRepliesMessage == null) {
      quickRepliesMessage = QuickRepliesMessage.load(brandId);
    }
    return quickRepliesMessage;
  }

  /**
   * A conversation counts as active when its row exists, was not closed by the consumer, and has
   * no SYSTEM or TIMEOUT close reason. A missing row or any exception gives false.
   */
  public final boolean isConversationActive(String conversationId) {
    try {
      Cursor cursor = getConversationRow(conversationId);
      try {
        if (cursor.moveToFirst()) {
          Conversation conversation = new Conversation(cursor);
          return !conversation.isClosedByConsumer() &&
              conversation.getCloseReason() != CloseReason.SYSTEM &&
              conversation.getCloseReason() != CloseReason.TIMEOUT;
        }
        return false;
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Fetches unread counts for the brand and, only when the total is positive and the mapping holds
   * a positive count for this dialog, runs a route request for the dialog. Both callbacks only
   * log, and failures never reach the caller.
   */
  public final void sendReadAckToPusherIfRequired(String conversationId, String dialogId, String brandId) {
    try {
      new UnreadCountFetch(controller, brandId, null, null, new Callback2<Integer, Exception>() {
        @Override
        public void onSuccess(Integer unreadCount) {
          // Example: total 3 with a count of 0 for this dialog sends nothing; total 3 with a count
          // of 2 for it sends the route request.
          if (unreadCount.intValue() > 0) {
            Map<String, Integer> unreadMapping = UnreadCountFetch.getUnreadCountMapping();
            if (unreadMapping != null && !TextUtils.isEmpty(dialogId)) {
              Integer pusherUnreadCount = unreadMapping.get(dialogId);
              if (pusherUnreadCount != null && pusherUnreadCount.intValue() > 0) {
                new RouteHelper(controller, brandId, dialogId, conversationId, new Callback2<String, Exception>() {
                  @Override
                  public void onError(Exception exception) {
                    Logger2.INSTANCE.error(TAG, ErrorCode.ERR_00000080,
                        "sendReadAckToPusherIfRequired: Failed to Clear Pusher unread count for dialogId: " + dialogId);
                  }

                  @Override
                  public void onSuccess(String routeConversationId) {
                    Logger2.INSTANCE.debug(TAG, "sendReadAckToPusherIfRequired: Cleared Pusher unread count for dialogId: " + dialogId);
                  }
                }).execute();
              }
            }
          }
        }

        @Override
        public void onError(Exception exception) {
          Logger2.INSTANCE.errorException(TAG, ErrorCode.ERR_00000081, "sendReadAckToPusherIfRequired: Failed to fetch Unread Count Mapping. ", exception);
        }
      }).fetch();
    } catch (Exception e) {
      Logger2.INSTANCE.errorException(TAG, ErrorCode.ERR_00000082, "sendReadAckToPusherIfRequired: Failed to send read acknowledgement to pusher. ", e);
    }
  }

  @Override
  public void resetQuickRepliesMessageHolder() {
    Logger2.INSTANCE.debug(TAG, "resetQuickRepliesMessageHolder: resetting QuickRepliesMessageHolder");
    quickRepliesMessage = null;
  }

  /**
   * Null instead of a task for an empty dialog id; the task answers whether the dialog has a
   * serverSequence -2 row.
   */
  public DbTask<Boolean> hasResolveMessageAsync(String dialogId) {
    if (TextUtils.isEmpty(dialogId)) {
      Logger2.INSTANCE.warn(TAG, "getResolveMessageForDialog - dialogId is empty");
      return null;
    }
    return new DbTask<>(() -> hasSystemMessageForDialog(dialogId));
  }

  /**
   * The form's site id both chooses the connection URL and serves as the target of the status
   * command.
   */
  public void updateFormStatus(Form form, DeliveryStatus newStatus) {
    if (form == null) {
      Logger2.INSTANCE.warn(TAG, "form not found!");
      return;
    }
    new DeliveryStatusUpdateCommand(controller.brandManager.getConnectionUrl(form.getSiteId()), form.getSiteId(), form.getDialogId(),
        form.getConversationId(), form.getSeqId(), newStatus).execute();
  }

  /**
   * Appends a lower bound on the dialog's end or start timestamp; any other date type adds
   * nothing.
   */
  public final void appendHistoryDateFilter(LPConversationHistoryMaxDaysDateType historyLimitDate, StringBuilder sb, long maxDaysTimestamp) {
    switch (historyLimitDate) {
      case endConversationDate: {
        sb.append(" AND ");
        sb.append("dialogs");
        sb.append(".");
        sb.append("end_timestamp");
        sb.append(" >= ");
        sb.append(maxDaysTimestamp);
        break;
      }
      case startConversationDate: {
        sb.append(" AND ");
        sb.append("dialogs");
        sb.append(".");
        sb.append("start_timestamp");
        sb.append(" >= ");
        sb.append(maxDaysTimestamp);
        break;
      }
      default:
        break;
    }
  }

  /**
   * Only consumer text, URL and form messages produce a timeout text; -1 marks all other types,
   * which are not reported.
   */
  public final void notifyMessageTimeout(MessagingChatMessage message) {
    int timeoutText;
    switch (message.getMessageType()) {
      case CONSUMER:
      case CONSUMER_MASKED:
        timeoutText = TimeoutTexts.CONSUMER_TEXT;
        break;
      case CONSUMER_URL:
      case CONSUMER_URL_MASKED:
        timeoutText = TimeoutTexts.CONSUMER_URL;
        break;
      case CONSUMER_FORM:
        timeoutText = TimeoutTexts.CONSUMER_FORM;
        break;
      default:
        timeoutText = -1;
        break;
    }
    MessagesListener currentListener = getListener();
    if (timeoutText != -1 && currentListener != null) {
      currentListener.onMessageTimeout(timeoutText);
    }
  }

  /**
   * The aggregate query yields one row even for a dialog with no messages, so the listener is
   * called whenever the cursor exists.
   */
  public final void refreshDialogTimeRange(String dialogId) {
    Cursor cursor = getDatabase()
        .query(new String[]{"MIN(timeStamp)", "MAX(timeStamp)"}, "dialogId = ?", new String[]{dialogId}, null, null, null);
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          long firstTimestamp = cursor.getLong(0);
          long lastTimestamp = cursor.getLong(1);
          getListener().onUpdateMessages(firstTimestamp, lastTimestamp);
        }
      } finally {
        cursor.close();
      }
    }
  }

  /**
   * Sends only the first row with the event id; nothing happens when none is stored.
   */
  public final void notifyMessageByEventId(String eventId) {
    // Query message in DB
    Cursor cursor = getDatabase().query(null, "eventId = ?", new String[]{eventId}, null, null, null);
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          MessagingChatMessage messagingChatMessage = messageFromCursor(cursor);
          int id = cursor.getInt(cursor.getColumnIndex("_id"));
          getListener().onMessageUpdated(createMessageWrapper(id, messagingChatMessage, -1L));
        }
      } finally {
        cursor.close();
      }
    }
  }

  /**
   * Saves the preview image to storage, then adds a file row linked to the message row, blocking
   * on executeSync. A null preview path adds nothing and sends no callback. The listener field is
   * read directly, so without a UI the callback is skipped rather than sent to noOpListener.
   */
  public final void saveFileMessage(long rowId, String eventId, String logTag, FilePublishMessage fileMessage, String targetId) {
    Logger2.INSTANCE.debug(TAG, logTag + ": MessagingChatMessage was added. row id: " + rowId + ". Adding fileMessage to db.");
    String previewImagePath = ImageUtils.savePreviewImage(Infra.instance.getApplicationContext(), fileMessage.getPreview(), targetId);
    Logger2.INSTANCE.debug(TAG, logTag + ": preview image saved to location: " + previewImagePath);
    if (previewImagePath != null) {
      FileMessage fileMsgTemp = new FileMessage(previewImagePath, fileMessage.getFileType(), null, fileMessage.getRelativePath(), rowId);
      long fileRowId = (Long) ServiceLocator.getInstance().getMessagingManager().eventStore.addFile(rowId, fileMsgTemp).executeSync();
      Logger2.INSTANCE.debug(TAG, logTag + ": fileMessage was added to db. fileRowId = " + fileRowId);

      // Notify the listener only after the FileMessage was added to db
      MessagesListener currentListener = listener;
      if (currentListener != null) {
        currentListener.onFileAdded(eventId, rowId, new FileMessage(fileMsgTemp, fileRowId));
      }
    }
  }

  /**
   * A missing row only logs an error; the listener hears nothing.
   */
  public final void updateMessageByRowId(long rowId) {
    MessagingChatMessage msg = getMessageByRowId(rowId);
    if (msg != null) {
      getListener().onMessageUpdated(createMessageWrapper(rowId, msg, -1L));
    } else {
      Logger2.INSTANCE.error(TAG, ErrorCode.ERR_00000088, "updateMessageByRowIdOnDbThread - message does not exist");
    }
  }

  /**
   * Resolves the dialog only when it is stored as CLOSE while isConversationActive still reports
   * its conversation as active.
   */
  public final void closeDialogIfNeeded(Dialog2 dialog) {
    MessagingManager currentController = ServiceLocator.getInstance().getMessagingManager();
    DialogUtils dialogUtils = new DialogUtils(currentController);
    if (dialog != null && dialog.getState() == DialogState.CLOSE && isConversationActive(dialog.getConversationId())) {
      dialogUtils.resolveDialog(dialog.getBrandId(), dialog, dialog.getAssignedAgentId(), dialog.getCloseReason(), true, null);
    }
  }

  /**
   * Negative ids are rejected; zero and positive ids are reloaded on the database thread.
   */
  public void updateMessageFileChanged(long messageId) {
    if (messageId < 0L) {
      Logger2.INSTANCE.warn(TAG, "updateMessageFileChanged cannot be lower than zero! " + messageId);
      return;
    }
    DbThread.post(() -> onMessageFileChanged(messageId));
  }

  /**
   * Turns the sequence range into timestamps; a sequence not found, such as the -1 left when a
   * history batch had no usable items, yields 0. The first notification of a history load uses
   * onQueryMessagesResult, later ones onUpdateMessages.
   */
  public final void updateMessagesNotification(boolean isFirstNotification, String dialogId, int firstSequence, int lastSequence) {
    long firstTimestamp = getTimestampByDialogAndSequence(dialogId, firstSequence);
    long lastTimestamp = getTimestampByDialogAndSequence(dialogId, lastSequence);
    if (isFirstNotification) {
      Logger2.INSTANCE.debug(TAG, "updateMessages first notification event. onQueryMessagesResult ");
      getListener().onQueryMessagesResult(firstTimestamp, lastTimestamp);
    } else {
      Logger2.INSTANCE.debug(TAG, "updateMessages NOT first notification event. onUpdateMessages ");
      getListener().onUpdateMessages(firstTimestamp, lastTimestamp);
    }
  }

  /**
   * True when a dialog of the type that is not OPEN has at least one message. The type name is
   * placed in the SQL in double quotes; any exception gives false.
   */
  public final Boolean hasDialogOfType(DialogType dialogType) {
    String query = "SELECT EXISTS(SELECT messages.timeStamp FROM messages INNER JOIN dialogs ON dialogs.dialog_id = messages.dialogId WHERE dialogs.state != "
        + DialogState.OPEN.ordinal() + " AND dialogs.dialog_type = \"" + dialogType.name()
        + "\" ORDER BY timeStamp DESC LIMIT 1)";
    try {
      Cursor cursor = getDatabase().rawQuery(query);
      try {
        return cursor.moveToFirst() && cursor.getInt(0) == 1;
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    } catch (Exception e) {
      return Boolean.FALSE;
    }
  }

  private void onMessageFileChanged(long messageId) {
    updateMessageByRowId(messageId);
  }

  public static Void noOpResult() {
    return null;
  }

  /**
   * Wrapper used by loadMessages; it returns queryMessages' result, which may be null.
   */
  private ArrayList queryMessagesFor(MessagesSortedBy sortedBy, String id, int maxMessages, long timeFrameEnd, long timeFrameStart) {
    return queryMessages(sortedBy, id, maxMessages, timeFrameEnd, timeFrameStart);
  }

  public void updateMessagesStateAsync(ArrayList<String> eventIds, MessagingChatMessage.MessageState messageState) {
    DbThread.post(() -> updateMessagesState(eventIds, messageState));
  }

  /**
   * DbTask factories like this one do nothing until the caller executes the task.
   */
  public DbTask<Void> updateMultipleMessagesAsync(ArrayList<EventItem> items, String id) {
    return new DbTask<>(() -> updateMultipleMessages(items, id));
  }

  public DbTask<Void> noOpAsync() {
    return new DbTask<>(() -> noOpResult());
  }

  /**
   * Arguments are swapped to match the private method's order.
   */
  public void updateMessageServerSequenceAsync(String eventId, long serverSequence) {
    DbThread.post(() -> updateMessageServerSequence(serverSequence, eventId));
  }

  public final void updateTempDialogIdsAsync(String id, int serverSequence) {
    DbThread.post(() -> updateTempDialogIds(id, serverSequence));
  }

  /**
   * Reads the conversations table, not messages; the caller must close the cursor.
   */
  public final Cursor getConversationRow(String conversationId) {
    return getDatabase().rawQuery("SELECT * FROM conversations WHERE conversation_id =? LIMIT 1", conversationId);
  }

  public DbTask<String> getWelcomeTextAsync() {
    return new DbTask<>(() -> getWelcomeMessageText());
  }

  public DbTask<Void> loadLastWelcomeMessageAsync(MessagingChatMessage message) {
    return new DbTask<>(() -> loadLastWelcomeMessage(message));
  }

  public final void failClosedConversationMessagesAsync(String brandId) {
    DbThread.post(() -> failClosedConversationMessages(brandId));
  }

  /**
   * Argument order matches the where clause: brand, state, then the in-progress upload row ids
   * only when there are any.
   */
  public final String[] buildQueryArgs(String brandId, String uploadingRowIds, String state) {
    if (!TextUtils.isEmpty(uploadingRowIds)) {
      return new String[]{brandId, state, uploadingRowIds};
    }
    return new String[]{brandId, state};
  }

  /**
   * Only notifies the listener; nothing is written.
   */
  public void updateDialog(Participant dialog) {
    getListener().onDialogUpdated(dialog);
  }

  /**
   * Only tells the listener; no rows are deleted here.
   */
  public void removeConversation(String conversationId) {
    getListener().onMessagesCleared(conversationId);
  }

  public DbTask<Void> removeWelcomeMessagesAsync() {
    return new DbTask<>(() -> removeAllWelcomeMessages());
  }

  public DbTask<Void> removeLastOutboundMessageAsync() {
    return new DbTask<>(() -> removeLastOutboundMessage());
  }

  public DbTask<Void> removeLastWelcomeMessageAsync() {
    return new DbTask<>(() -> removeLastWelcomeMessage());
  }

  /**
   * Newest timestamp, or an empty cursor for an empty table; the caller closes it.
   */
  public final Cursor queryLastTimestamp() {
    return getDatabase().rawQuery("SELECT timeStamp FROM messages ORDER BY timeStamp DESC LIMIT 1");
  }

  @Override
  public boolean hasListener() {
    return listener != null;
  }

  public DbTask<Boolean> hasStoredWelcomeMessageAsync() {
    return new DbTask<>(() -> hasStoredWelcomeMessage());
  }

  /**
   * Public order is brand, target, originator; the private method takes target, originator, brand.
   */
  public void sendReadAcks(String brandId, String targetId, String originatorId) {
    DbThread.post(() -> sendReadAcksOnMessages(targetId, originatorId, brandId));
  }

  @Override
  public void removeCoBrowseMessages() {
    DbThread.post(() -> deleteCoBrowseMessages());
  }

  @Override
  public String resolveName(String id) {
    return controller.getAgentName(id);
  }

  @Override
  public void removeListener() {
    listener = null;
  }

  @Override
  public DbTask<ArrayList<FullMessageRow>> loadMessages(MessagesSortedBy sortedBy, String id, int maxMessages, long timeFrameEnd, long timeFrameStart) {
    return new DbTask<>(() -> queryMessagesFor(sortedBy, id, maxMessages, timeFrameEnd, timeFrameStart));
  }

  public void clearTimeoutQueue() {
    timeoutQueue.removeAllMessages();
  }

  /**
   * Loads synchronously without reading or filling dialogCache.
   */
  @Override
  public Participant loadDialog(String id) {
    return controller.participantManager.loadParticipantAsync(id).executeSync();
  }

  public DbTask<Boolean> hasMessageWithTimestampAsync(String dialogId, long timeStamp) {
    return new DbTask<>(() -> hasMessageWithTimestamp(timeStamp, dialogId));
  }

  public void refreshDialog(String dialogId) {
    refreshDialogTimeRange(dialogId);
  }

  public void updateMessagesStateByDialogAsync(String dialogToUpdate, MessagingChatMessage.MessageState messageState) {
    DbThread.post(() -> updateMessagesStateByDialog(messageState, dialogToUpdate));
  }

  public void updateListenerStateAsync(boolean isActive) {
    DbThread.post(() -> updateListenerState(isActive));
  }

  public DbTask<Void> notifyRowMessageAsync(long id, long fileRowId) {
    return new DbTask<>(() -> notifyRowMessage(id, fileRowId));
  }

  public void setListenerFlag(boolean needToUpdateListener) {
    getListener().onListenerFlagChanged(needToUpdateListener);
  }

  public DbTask<Void> updateLastOutboundMessageAsync(MessagingChatMessage message) {
    return new DbTask<>(() -> updateLastOutboundMessage(message));
  }

  public DbTask<Void> updateLastWelcomeMessageAsync(MessagingChatMessage message) {
    return new DbTask<>(() -> updateLastWelcomeMessage(message));
  }

  /**
   * Nothing is re-read: the given message object, with any state already set on it, is what the
   * listener sees.
   */
  public final void notifyMessageToListener(long rowId, MessagingChatMessage message) {
    getListener().onMessageUpdated(createMessageWrapper(rowId, message, -1L));
  }

  public DbTask<Long> insertOrUpdateMessageAsync(MessagingChatMessage message, boolean notifyListener) {
    return new DbTask<>(() -> insertOrUpdateMessage(message, notifyListener));
  }

  /**
   * Builds the batch job for server events of one dialog. clockDiff is added to every event
   * timestamp, firstNotification and isHistoryMode drive the time-range notification, and
   * consumerId decides which messages count as the user's own. Nothing runs until the task is
   * executed.
   */
  public DbTask<Void> addMultipleMessages(ArrayList<EventItem> items, Dialog2 dialog, String consumerId, String brandId, String targetId,
      String dialogId, String conversationId, long clockDiff, boolean firstNotification, boolean isHistoryMode) {
    return new DbTask<>(new DbTask.Job<Void>() {
      // Called after a file message's command has run. A rowId of -1 skips saving the file;
      // otherwise the preview and file row are stored against that row id.
      private void handleFileInsertComplete(DbCommand command, String eventId, BasePublishMessage message, String fileTargetId, long rowId) {
        command.getValues().getAsString("eventId");
        String text = command.getValues().getAsString("text");
        Encryption.decrypt(EncryptionVersion.fromInt(command.getValues().getAsInteger("encryptVer")), text);
        if (rowId == -1L) {
          Logger2.INSTANCE.debug(TAG, new StringBuilder().append("onInsertComplete")
              .append(": message was updated on DB (and not inserted). No need to add the file to DB").toString());
        } else {
          saveFileMessage(rowId, eventId, "onInsertComplete", (FilePublishMessage) message, fileTargetId);
        }
      }

      // An invitation adds a Form keyed by invitation id, with the message's sequence and event
      // id. A submission for a known invitation marks it submitted and queues a SUBMITTED state
      // update for the invitation message's row, found by that form's stored event id. Unknown
      // submissions change nothing.
      public final void checkForms(BasePublishMessage publishMessage, MessagingChatMessage msg, String formTargetId,
          ArrayList<DbCommand> updateList) {
        if (publishMessage.getType() == BasePublishMessage.PublishMessageType.FORM_INVITATION) {
          FormInvitationPublishMessage invitation = (FormInvitationPublishMessage) publishMessage;
          Logger2.INSTANCE.debug(TAG, "onResult: new form obj to DB getMessage " + Logger2.INSTANCE.mask(invitation.getMessage()));
          controller.messages.formStore.addForm(invitation.getInvitationId(),
              new Form(msg.getDialogId(), conversationId, invitation.getInvitationId(), invitation.getFormId(), invitation.getTitle(),
                  controller.brandManager.getTokenizerUrl(formTargetId), formTargetId, msg.getServerSequence(), msg.getEventId()));
        }
        if (publishMessage.getType() == BasePublishMessage.PublishMessageType.FORM_SUBMISSION) {
          FormSubmissionPublishMessage submission = (FormSubmissionPublishMessage) publishMessage;
          Form currentForm = controller.messages.formStore.getForm(submission.getInvitationId());
          if (currentForm != null) {
            controller.messages.formStore.submitForm(submission.getInvitationId(), submission.getSubmissionId());
            Logger2.INSTANCE.debug(TAG, "Updating message: This message need to be update with message: ");
            ContentValues cv = new ContentValues();
            cv.put("status", Integer.valueOf(toMessageState(DeliveryStatus.SUBMITTED).ordinal()));
            updateList.add(new UpdateCommand(cv, "eventId=?", new String[]{String.valueOf(currentForm.getEventId())}));
          }
        }
      }

      // Only FILE messages get a listener; it runs after the command executes and receives the row
      // id.
      public final void attachFileHandler(BasePublishMessage publishMessage, DbCommand command, String eventId) {
        if (publishMessage.getType() == BasePublishMessage.PublishMessageType.FILE) {
          command.setOnCompleteListener(rowId -> handleFileInsertComplete(command, eventId, publishMessage, targetId, rowId));
        }
      }

      // Agent text with a markdown link becomes AGENT_MARKDOWN_HYPERLINK before plain links are
      // checked. Otherwise any whitespace-separated token that is a whole URL or email turns
      // CONSUMER into CONSUMER_URL, CONSUMER_MASKED into CONSUMER_URL_MASKED and AGENT into
      // AGENT_URL; without such a token the type is unchanged.
      public final MessagingChatMessage.MessageType detectUrl(MessagingChatMessage.MessageType messageType, String text) {
        if (LinkUtils.containsMarkdownLink(text) && messageType == MessagingChatMessage.MessageType.AGENT) {
          return MessagingChatMessage.MessageType.AGENT_MARKDOWN_HYPERLINK;
        }
        if (findLinks(text).length > 0) {
          if (messageType == MessagingChatMessage.MessageType.CONSUMER) {
            return MessagingChatMessage.MessageType.CONSUMER_URL;
          }
          if (messageType == MessagingChatMessage.MessageType.CONSUMER_MASKED) {
            return MessagingChatMessage.MessageType.CONSUMER_URL_MASKED;
          }
          if (messageType == MessagingChatMessage.MessageType.AGENT) {
            messageType = MessagingChatMessage.MessageType.AGENT_URL;
          }
        }
        return messageType;
      }

      // Shifts the server timestamp by clockDiff: an item timestamp of 10,000 with clockDiff -250
      // gives 9,750. The version is NONE because the text is plain here; encryptCommands encrypts
      // the values later.
      public final MessagingChatMessage createMessageFrom(String text, MessagingChatMessage.MessageState messageState,
          MessagingChatMessage.MessageType messageType, EventItem item, String eventId, String contentType) {
        MessagingChatMessage msg = new MessagingChatMessage(item.originatorId, text, item.timestamp + clockDiff, dialogId, eventId,
            messageType, messageState, item.sequence, contentType, EncryptionVersion.NONE);
        Logger2.INSTANCE.debug(TAG, "creating message '" + Logger2.INSTANCE.mask(text) + "', seq: " + item.sequence + ", at time: " + item.timestamp
            + ", dialogId: " + dialogId + ", clock diff: " + clockDiff + " = " + (item.timestamp + clockDiff));
        return msg;
      }

      // Queues the command for one content message and adds its display row. As in
      // insertOrUpdateMessage, an empty event id gives an upsert on dialog and sequence, a known
      // event id an update of changed columns, and an unknown one an insert, but nothing is
      // written here. The display row is added on every path, even when the stored row needs no
      // change.
      public final MessagingChatMessage createMessageToUpdate(ArrayList<DbCommand> updateList, ArrayList<FullMessageRow> responseMessages,
          MessagingChatMessage.MessageState defaultMessageState, MessagingChatMessage.MessageType msgType, EventItem item,
          BasePublishMessage publishMessage, ContentType contentType) {
        String eventId = item.eventId;
        MessagingChatMessage msg;
        if (TextUtils.isEmpty(eventId)) {
          // Generate an event id for messages that have none
          String generatedEventId = IdGenerator.generate();
          Logger2.INSTANCE.debug(TAG, "no event id for message: " + Logger2.INSTANCE.mask(publishMessage.getMessageText()) + " creating event id: " + generatedEventId);
          StringBuilder where = new StringBuilder().append("dialogId").append(" = ? AND ")
              .append("serverSequence").append(" = ?");
          msg = createMessageFrom(publishMessage.getMessageText(), defaultMessageState, msgType, item, generatedEventId, contentType.getText());
          ContentValues cv = buildMessageValues(msg);
          ContentValues insertValues = addEventIdToValues(cv, msg);
          UpsertCommand upsertCommand = new UpsertCommand(insertValues, cv, where.toString(), new String[]{dialogId, String.valueOf(item.sequence)});
          attachFileHandler(publishMessage, upsertCommand, msg.getEventId());
          // checkForms runs before the command is added, so a submission's status update lands in
          // the list ahead of the submission's own command.
          checkForms(publishMessage, msg, brandId, updateList);
          updateList.add(upsertCommand);
        } else {
          msg = createMessageFrom(publishMessage.getMessageText(), defaultMessageState, msgType, item, eventId, contentType.getText());
          // Query message in DB on eventId
          Cursor cursor = getDatabase()
              .query(null, "eventId = ?", new String[]{msg.getEventId()}, null, null, null);
          // moveToFirst positions the cursor on the stored row that buildChangedValues reads.
          if (cursor != null && cursor.moveToFirst()) {
            ContentValues cv;
            try {
              cv = buildChangedValues(msg, cursor);
            } finally {
              cursor.close();
            }
            if (cv.size() > 0) {
              Logger2.INSTANCE.debug(TAG, "Updating message: This message need to be update with message: " + Logger2.INSTANCE.mask(msg));
              UpdateCommand updateCommand = new UpdateCommand(cv, "eventId=?", new String[]{String.valueOf(msg.getEventId())});
              attachFileHandler(publishMessage, updateCommand, msg.getEventId());
              // Forms here get brandId as their target, while the insert path below passes
              // targetId.
              checkForms(publishMessage, msg, brandId, updateList);
              updateList.add(updateCommand);
            } else {
              Logger2.INSTANCE.debug(TAG, "Updating message: Skip updating this message since its already exist" + Logger2.INSTANCE.mask(msg));
              // An unchanged row at server sequence 0 moves both welcome-slot rows, -5 and -4,
              // into this dialog.
              if (msg.getServerSequence() == 0) {
                updateTempDialogIdsAsync(dialogId, -5);
                updateTempDialogIdsAsync(dialogId, -4);
              }
            }
          } else {
            if (cursor != null) {
              cursor.close();
            }
            // New message, insert it
            InsertCommand insertCommand = new InsertCommand(buildInsertValues(msg));
            attachFileHandler(publishMessage, insertCommand, msg.getEventId());
            checkForms(publishMessage, msg, targetId, updateList);
            updateList.add(insertCommand);
          }
        }
        // Avatar is null, not the empty string createMessageWrapper uses, when no participant is
        // found; the row has no file message yet.
        UserProfile agentProfile = getOrLoadDialog(msg.getOriginatorId());
        String avatar = agentProfile != null ? agentProfile.getAvatarUrl() : null;
        responseMessages.add(new FullMessageRow(msg, avatar, null));
        return msg;
      }

      // Encrypts each command's values before execution.
      public final void encryptCommands(List<DbCommand> commands) {
        for (DbCommand command : commands) {
          DbEncryptor.encryptCommand(command);
        }
      }

      // Splits on whitespace and keeps the tokens that fully match the WEB_URL or EMAIL_ADDRESS
      // pattern. Empty text gives one empty token and no links.
      public String[] findLinks(String text) {
        List<String> links = new ArrayList<>();
        String[] split = text.split("\\s+");
        for (int i = 0; i < split.length; i++) {
          if (Patterns.WEB_URL.matcher(split[i]).matches() || Patterns.EMAIL_ADDRESS.matcher(split[i]).matches()) {
            links.add(split[i]);
          }
        }
        return links.toArray(new String[links.size()]);
      }

      // Walks the items once, collecting commands, display rows and sequence bounds, then shows
      // the rows according to dialog state and history settings, executes the encrypted commands,
      // reports history ranges and sends read acks.
      @Override
      public Void perform() {
        if (items != null) {
          Logger2.INSTANCE.debug(TAG, "Start addMultipleMessages. num of commands = " + items.size());
          ArrayList<FullMessageRow> responseMessages = new ArrayList<>();
          ArrayList<DbCommand> commands = new ArrayList<>(items.size());
          // -1 means not seen in this batch; lastAgentMsgSequence lets a later status event on
          // that agent message be ignored.
          int lastAgentMsgSequence = -1;
          int lastSequence = -1;
          int firstSequence = -1;
          int maxAcceptStatusSequence = -1;
          int maxReadStatusSequence = -1;
          for (EventItem item : items) {
            Event event = item.event;
            // Null events are logged and skipped without touching the sequence bounds.
            if (event == null) {
              Logger2.INSTANCE.error(TAG, ErrorCode.ERR_00000078, "received message with empty event! continuing to next message.. ");
            } else {
              switch (event.type) {
                case ContentEvent: {
                  BasePublishMessage publishMessage = item.event.publishMessage;
                  // TEXT messages need non-empty text; other publish types pass even when their
                  // text is empty.
                  if (publishMessage != null && (publishMessage.getType() != BasePublishMessage.PublishMessageType.TEXT
                      || !TextUtils.isEmpty(publishMessage.getMessageText()))) {
                    ContentType responseContentType = ContentType.fromString(item.event.contentType);
                    MessagingChatMessage.MessageState newState;
                    MessagingChatMessage.MessageType messageType;
                    // Messages from consumerId are the user's own and stored SENT. A different
                    // originator whose metadata role is CONSUMER is also stored SENT; a CONTROLLER
                    // becomes CONTROLLER_SYSTEM and RECEIVED without agent callbacks; anyone else
                    // is handled as an agent.
                    if (!TextUtils.equals(consumerId, item.originatorId)) {
                      OriginatorMetadata originatorMetadata = item.originatorMetadata;
                      if (originatorMetadata == null || originatorMetadata.role != Participants.ParticipantRole.CONSUMER) {
                        // Received message from an agent or controller
                        if (originatorMetadata != null && originatorMetadata.role == Participants.ParticipantRole.CONTROLLER) {
                          messageType = MessagingChatMessage.MessageType.CONTROLLER_SYSTEM;
                        } else {
                          messageType = MessagingChatMessage.MessageType.getMessageContentTypeForAgent(item, responseContentType);
                          controller.conversationManager.onAgentMessage(targetId);
                          controller.dialogManager.onAgentMessage(targetId);
                          // Remembered so a status event later in this batch on the same sequence
                          // can be dropped.
                          lastAgentMsgSequence = item.sequence;
                        }
                        newState = MessagingChatMessage.MessageState.RECEIVED;
                      } else {
                        messageType = MessagingChatMessage.MessageType.getMessageContentTypeForConsumer(item, responseContentType);
                        newState = MessagingChatMessage.MessageState.SENT;
                      }
                    } else {
                      messageType = MessagingChatMessage.MessageType.getMessageContentTypeForConsumer(item, responseContentType);
                      newState = MessagingChatMessage.MessageState.SENT;
                    }
                    // Only CONSUMER, CONSUMER_MASKED and AGENT are checked for links; other types
                    // keep the type chosen above.
                    if (messageType == MessagingChatMessage.MessageType.CONSUMER
                        || messageType == MessagingChatMessage.MessageType.CONSUMER_MASKED
                        || messageType == MessagingChatMessage.MessageType.AGENT) {
                      messageType = detectUrl(messageType, publishMessage.getMessageText());
                    }
                    createMessageToUpdate(commands, responseMessages, newState, messageType, item, publishMessage, responseContentType);
                    updateQuickRepliesFromEvent(brandId, item, messageType, dialogId);
                    // The first usable item fixes firstSequence, and lastSequence follows the
                    // latest one.
                    if (firstSequence == -1) {
                      firstSequence = item.sequence;
                    }
                    lastSequence = item.sequence;
                    break;
                  }
                  Logger2.INSTANCE.error(TAG, ErrorCode.ERR_00000079,
                      "Text message received in query messages is empty :| shouldn't happen! dialogId = "
                          + dialogId + " , sequence = " + item.sequence);
                  break;
                }
                // Rich content is always stored as AGENT_STRUCTURED_CONTENT with
                // text_structured_content; only the originator decides between SENT and RECEIVED.
                case RichContentEvent: {
                  BasePublishMessage richPublishMessage = item.event.publishMessage;
                  if (richPublishMessage != null && (richPublishMessage.getType() != BasePublishMessage.PublishMessageType.TEXT
                      || !TextUtils.isEmpty(richPublishMessage.getMessageText()))) {
                    ContentType structuredMsgContentType = ContentType.text_structured_content;
                    MessagingChatMessage.MessageType structuredMsgType = MessagingChatMessage.MessageType.AGENT_STRUCTURED_CONTENT;
                    MessagingChatMessage.MessageState structuredMsgState;
                    if (TextUtils.equals(consumerId, item.originatorId)) {
                      structuredMsgState = MessagingChatMessage.MessageState.SENT;
                    } else {
                      // Received message from an agent
                      structuredMsgState = MessagingChatMessage.MessageState.RECEIVED;
                      controller.conversationManager.onAgentMessage(targetId);
                      controller.dialogManager.onAgentMessage(targetId);
                      lastAgentMsgSequence = item.sequence;
                    }
                    createMessageToUpdate(commands, responseMessages, structuredMsgState, structuredMsgType, item, richPublishMessage, structuredMsgContentType);
                    updateQuickRepliesFromEvent(brandId, item, structuredMsgType, dialogId);
                    if (firstSequence == -1) {
                      firstSequence = item.sequence;
                    }
                    lastSequence = item.sequence;
                    break;
                  }
                  Logger2.INSTANCE.error(TAG, ErrorCode.ERR_0000007A,
                      "Text message received in query messages is empty :| shouldn't happen! dialogId = "
                          + dialogId + " , sequence = " + item.sequence);
                  break;
                }
                // Status events change stored rows by sequence rather than adding messages.
                case AcceptStatusEvent: {
                  MessagingChatMessage.MessageState messageState = toMessageState(item.event.status);
                  int[] sequences = item.event.sequences;
                  // Statuses that toMessageState does not map are logged and dropped.
                  if (messageState == null) {
                    Logger2.INSTANCE.error(TAG, ErrorCode.ERR_0000007B,
                        "messageState is null :| shouldn't happen! original status: "
                            + item.event.status + ", dialogId = " + dialogId + " , sequence = "
                            + Arrays.toString(sequences));
                    break;
                  }
                  // An agent's status event on the last agent message is ignored
                  if (!TextUtils.equals(consumerId, item.originatorId) && sequences != null && sequences.length > 0
                      && sequences[0] == lastAgentMsgSequence) {
                    Logger2.INSTANCE.debug(TAG,
                        "AcceptStatusEvent received from agent for agent message. we ignore this event. lastAgentMsgSequence = "
                            + lastAgentMsgSequence);
                    break;
                  }
                  // The last element is taken as the event's maximum sequence. A READ or RECEIVED
                  // event that raises its running maximum is folded into one range update after
                  // the loop; any other state, or one that does not raise the maximum, updates its
                  // listed sequences directly.
                  if (sequences != null && sequences.length > 0) {
                    int length = sequences.length;
                    int maxAcceptOrReadStatusSequence = sequences[length - 1];
                    // Example: READ on [4, 5, 6] with maxReadStatusSequence 2 sets it to 6 and
                    // queues nothing now; a later READ on [3] does not raise 6 and falls through
                    // to the per-sequence update.
                    if (messageState == MessagingChatMessage.MessageState.READ && maxReadStatusSequence < maxAcceptOrReadStatusSequence) {
                      maxReadStatusSequence = maxAcceptOrReadStatusSequence;
                    } else if (messageState == MessagingChatMessage.MessageState.RECEIVED && maxAcceptStatusSequence < maxAcceptOrReadStatusSequence) {
                      maxAcceptStatusSequence = maxAcceptOrReadStatusSequence;
                    } else {
                      // Update the given sequences in chunks of at most 996
                      for (int start = 0; start < length; start += 996) {
                        // Example: 2,000 sequences give chunks of 996, 996 and 8, with 998, 998
                        // and 10 where arguments.
                        int remaining = length - start;
                        int numParameters = 996;
                        if (remaining <= 996) {
                          numParameters = remaining;
                        }
                        int[] sequencesPortion;
                        // The whole array is reused only when it fits in one chunk; otherwise this
                        // chunk's slice is copied to the start of a new buffer.
                        if (numParameters == length) {
                          sequencesPortion = sequences;
                        } else {
                          sequencesPortion = new int[997];
                          System.arraycopy(sequences, start, sequencesPortion, 0, numParameters);
                        }
                        ContentValues cv = new ContentValues();
                        StringBuilder where = new StringBuilder();
                        // dialogId and status come before the sequences
                        String[] whereParameters = new String[numParameters + 2];
                        fillSequenceUpdate(dialogId, sequencesPortion, messageState, numParameters, cv, where, whereParameters);
                        commands.add(new UpdateCommand(cv, where.toString(), whereParameters));
                      }
                    }
                    // Status events also widen the range reported to history listeners.
                    if (firstSequence == -1) {
                      firstSequence = sequences[0];
                    }
                    if (lastSequence < maxAcceptOrReadStatusSequence) {
                      lastSequence = maxAcceptOrReadStatusSequence;
                    }
                  }
                  break;
                }
                default:
                  break;
              }
            }
          }

          Logger2.INSTANCE.debug(TAG, "dialogId = " + dialogId + ", responseMessages.size()  = " + items.size());
          // Saved only while the dialog is open, so quick replies from a closed dialog are not
          // persisted.
          if (quickRepliesMessage != null && !ServiceLocator.getInstance().getMessagingManager().isDialogClosed(dialogId)) {
            Logger2.INSTANCE.debug(TAG, "QuickReplies exist in the received message, write to SharedPrefs");
            quickRepliesMessage.save();
          }

          // The READ range update is queued before the RECEIVED one. Example: read max 10 and
          // accept max 15 mark sequences up to 10 READ, then raise rows up to 15 that are still
          // below RECEIVED.
          if (maxReadStatusSequence > -1) {
            Logger2.INSTANCE.debug(TAG, "dialogId = " + dialogId + ", maxReadStatusSequence = " + maxReadStatusSequence);
            commands.add(buildMaxSequenceStateUpdate(dialogId, MessagingChatMessage.MessageState.READ, maxReadStatusSequence));
          }

          // Don't downgrade messages already marked as read
          if (maxAcceptStatusSequence > -1 && maxAcceptStatusSequence > maxReadStatusSequence) {
            Logger2.INSTANCE.debug(TAG, "dialogId = " + dialogId + ", maxAcceptStatusSequence = " + maxAcceptStatusSequence);
            commands.add(buildMaxSequenceStateUpdate(dialogId, MessagingChatMessage.MessageState.RECEIVED, maxAcceptStatusSequence));
          }

          // Both values are read before the commands run, so the comparisons below use the stored
          // state from before this batch.
          Long currentLastMsgTime = getLastMessageTimestamp();
          Long messagesMinTimeStamp = getMinTimestamp(responseMessages);

          // Locks the same monitor as the synchronized members, such as getLastMessageTimestamp
          // and getOrLoadDialog, while deciding what to show.
          synchronized (AmsMessages.this) {
            // History loads are not shown here; their range is reported through
            // updateMessagesNotification after the write.
            if (!isHistoryMode) {
              LPConversationsHistoryStateToDisplay conversationsHistoryControlAPICurrentState =
                  controller.getConversationViewParams().getStateToDisplay();
              // Rows of an open dialog are shown unless history is set to show closed
              // conversations only.
              if (dialog.isOpen()) {
                if (conversationsHistoryControlAPICurrentState != LPConversationsHistoryStateToDisplay.CLOSE) {
                  // The listener receives the rows before the commands run, and createMessageFrom
                  // sets no local id, so these rows carry none.
                  Collections.sort(responseMessages, FullMessageRow::compareWith);
                  getListener().onNewMessages(responseMessages);
                }
              } else if (dialog.getDialogType() == DialogType.POST_SURVEY && !hasPostSurveyDialog()
                  && messagesMinTimeStamp > currentLastMsgTime) {
                // Only messages newer than the last stored message are shown
                if (conversationsHistoryControlAPICurrentState != LPConversationsHistoryStateToDisplay.OPEN) {
                  // Post-survey rows are shown only while hasPostSurveyDialog is still false and
                  // history is not open-only; closeDialogIfNeeded then resolves the dialog if its
                  // conversation still looks active.
                  Collections.sort(responseMessages, FullMessageRow::compareWith);
                  getListener().onNewMessages(responseMessages);
                  closeDialogIfNeeded(dialog);
                }
              } else if ((!hasMainDialog() || messagesMinTimeStamp > currentLastMsgTime)
                  && conversationsHistoryControlAPICurrentState != LPConversationsHistoryStateToDisplay.OPEN) {
                // Other closed dialogs are shown when no main dialog with messages is stored yet
                // or all rows are newer than the last stored message. Example: last stored 1,000
                // and batch minimum 1,200 shows; a minimum of 900 shows only when no main dialog
                // exists.
                Collections.sort(responseMessages, FullMessageRow::compareWith);
                getListener().onNewMessages(responseMessages);
                closeDialogIfNeeded(dialog);
              }
            }
          }

          // The values are encrypted just before execution; the display rows built earlier keep
          // the plain text.
          encryptCommands(commands);
          getDatabase().executeCommands(commands);

          if (isHistoryMode) {
            updateMessagesNotification(firstNotification, dialogId, firstSequence, lastSequence);
          }

          // Read acks follow the write, so sendReadAcksOnMessages, posted to the database thread,
          // can find the messages just stored as RECEIVED.
          sendReadAckToPusherIfRequired(conversationId, dialogId, brandId);
          AmsMessages.this.sendReadAcks(brandId, targetId, consumerId);
        }
        return null;
      }
    });
  }

  public DbTask<Void> updateMessageDialogIdAsync(long rowId, String newDialogId) {
    return new DbTask<>(() -> updateMessageDialogId(newDialogId, rowId));
  }

  public void removeAllMessagesOnCreate() {}

  public void updateMessageStateAsync(long messageId, MessagingChatMessage.MessageState messageState) {
    DbThread.post(() -> updateMessageState(messageState, messageId));
  }

  /**
   * The returned count covers all conversations, because clearAllMessages deletes the whole table.
   */
  public DbTask<Integer> clearAllMessagesAsync(String conversationId) {
    return new DbTask<>(() -> clearAllMessages(conversationId));
  }

  public void updateMessagesStateByEventIdAsync(String eventId, MessagingChatMessage.MessageState messageState) {
    DbThread.post(() -> updateMessagesStateByEventId(messageState, eventId));
  }

  public DbTask<Integer> clearClosedMessagesAsync(String conversationId) {
    return new DbTask<>(() -> clearClosedConversationMessages(conversationId));
  }

  /**
   * Replaces TEMP_DIALOG with the server dialog id on every row that still has it.
   */
  public DbTask<Void> updateMessagesConversationIdAsync(String conversationId) {
    return new DbTask<>(() -> updateMessagesConversationServerId(conversationId));
  }

  /**
   * Jobs posted with DbThread.post call these methods from the database thread, so UI work inside
   * them needs its own switch to the main thread.
   */
  public interface MessagesListener {
    /**
     * Used by registerListener as maxMessages; for TargetId loads a positive value keeps the
     * newest rows, while conversation and dialog loads treat -1 as no limit.
     */
    int getMessagesLimit();

    /**
     * Timestamps of a changed range, from refreshDialogTimeRange and later history notifications.
     */
    void onUpdateMessages(long startTime, long endTime);

    /**
     * Range of the first notification of a history load.
     */
    void onQueryMessagesResult(long startTime, long endTime);

    void onClosedMessagesRemoved(String conversationId);

    void onFileAdded(String eventId, long rowId, FileMessage fileMessage);

    /**
     * May receive null when the load produced no cursor.
     */
    void onMessagesLoaded(ArrayList<FullMessageRow> rows);

    void onWelcomeMessagePending();

    void onListenerFlagChanged(boolean needsUpdate);

    /**
     * Rows from a live batch, sorted with FullMessageRow.compareWith, delivered before they are
     * stored.
     */
    void onNewMessages(List<FullMessageRow> rows);

    void onDeactivated();

    /**
     * Receives a TimeoutTexts value chosen by the message type.
     */
    void onMessageTimeout(int timeoutText);

    void onActivated();

    void onNewMessage(FullMessageRow fullMessageRow);

    void onDialogUpdated(Participant dialog);

    void onMessagesCleared(String conversationId);

    void onMessageUpdated(FullMessageRow row);
  }

  /**
   * Selects the query in queryMessages: TargetId matches dialogs.brand_id, ConversationId matches
   * dialogs.dialog_id, DialogId matches messages.dialogId.
   */
  public enum MessagesSortedBy {
    TargetId,
    ConversationId,
    DialogId
  }
}
