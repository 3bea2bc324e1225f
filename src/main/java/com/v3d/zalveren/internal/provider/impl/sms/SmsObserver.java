package com.v3d.zalveren.internal.provider.impl.sms;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony.Sms;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import kpi.provider.KpiProviderService;

import anonymous.AnonymousConfig;

import app.log.LogHelper;

import app.net2.StringUtils;

import smsstore.SmsMessage;
import smsstore.SmsColumns;

/**
 * SmsObserver that detect any change in the SMS ContentProvider, parse SMS details and return the
 * states
 */
public class SmsObserver extends ContentObserver {
    /**
     * Anonymous config
     */
    public final AnonymousConfig filter;
    /**
     * The Android SMS provider (content://sms) columns names
     */
    public final SmsColumns columnNames;

    /**
     * Application context
     */
    public final Context context;

    /**
     * The last inbox SMS
     */
    public SmsMessage lastInbox;

    /**
     * Number of inbox SMS
     */
    public int inboxCount;

    /**
     * The last sent SMS
     */
    public SmsMessage lastSent;

    /**
     * Number of sent SMS
     */
    public int sentCount;

    /**
     * The last draft SMS
     */
    public SmsMessage lastDraft;

    /**
     * Number of draft SMS
     */
    public int draftCount;

    /**
     * The last outbox SMS
     */
    public SmsMessage lastOutbox;

    /**
     * Number of outbox SMS
     */
    public int outboxCount;

    /**
     * The last failed SMS
     */
    public SmsMessage lastFailed;

    /**
     * Number of failed SMS
     */
    public int failedCount;

    /**
     * The last queued SMS
     */
    public SmsMessage lastQueued;

    /**
     * Number of queued SMS
     */
    public int queuedCount;
    /**
     * The SMS callback
     */
    public final SmsHandler handler;

    /**
     * The KPI recorder
     */
    public final KpiProviderService kpiRecorder;

    /**
     * Basic constructor
     *
     * @param context         Application context
     * @param handler         SMS handler callback
     * @param kpiRecorder     KPI recorder
     * @param anonymousConfig Anonymous config
     */
    public SmsObserver(Context context, SmsHandler handler, KpiProviderService kpiRecorder, AnonymousConfig anonymousConfig) {
        super(handler);

        // Save application context
        this.context = context;

        // Save callback
        this.handler = handler;

        // Save the KPI recorder
        this.kpiRecorder = kpiRecorder;

        // Save anonymous config
        this.filter = anonymousConfig;

        // Prepare column names
        columnNames = new SmsColumns();

        // Fetch the last inbox SMS and the number of inbox SMSs
        lastInbox = queryLastSms(columnNames.inboxType());
        // The constructor records a baseline for every box so that the first onChange compares
        // against the state at registration time.
        inboxCount = countSms(columnNames.inboxType());

        // Fetch the last sent SMS and the number of sent SMSs
        lastSent = queryLastSms(columnNames.sentType());
        sentCount = countSms(columnNames.sentType());

        // Fetch the last draft SMS and the number of draft SMSs
        lastDraft = queryLastSms(columnNames.draftType());
        draftCount = countSms(columnNames.draftType());

        // Fetch the last outbox SMS and the number of outbox SMSs
        lastOutbox = queryLastSms(columnNames.outboxType());
        outboxCount = countSms(columnNames.outboxType());

        // Fetch the last failed SMS and the number of failed SMSs
        lastFailed = queryLastSms(columnNames.failedType());
        failedCount = countSms(columnNames.failedType());

        // Fetch the last queued SMS and the number of queued SMSs
        lastQueued = queryLastSms(columnNames.queuedType());
        queuedCount = countSms(columnNames.queuedType());
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    /**
     * Convert the SMS type to EQDirection
     *
     * @param value The SMS type
     * @return The converted SMS direction
     */
    public final EQDirection toDirection(Integer value) {
        if (value != null) {
            switch (value) {
                // Sent, outbox, failed and queued messages are all treated as outgoing. Drafts and
                // null map to UNKNOWN.
                case Sms.MESSAGE_TYPE_INBOX:
                    return EQDirection.INCOMING;

                case Sms.MESSAGE_TYPE_SENT:
                case Sms.MESSAGE_TYPE_OUTBOX:
                case Sms.MESSAGE_TYPE_FAILED:
                case Sms.MESSAGE_TYPE_QUEUED:
                    return EQDirection.OUTGOING;
            }
        }

        return EQDirection.UNKNOWN;
    }

    /**
     * Convert the SMS object to an EQSmsEvent object
     *
     * @param sms The SMS object
     * @return The converted SMS object
     */
    public final EQSmsEvent toEvent(SmsMessage sms) {
        // The event timestamp is the detection time, not the SMS provider timestamp read into
        // SmsMessage.
        long now = System.currentTimeMillis();

        // A row without an integer id yields no event; onChange then posts nothing.
        if (sms.getId() != null) {
            Long value = sms.getSubscriptionId();
            // A missing subscription id becomes -1, which EQSmsEvent resolves to SIM slot 0.
            int subscriptionId = (value != null) ? value.intValue() : -1;
            return new EQSmsEvent(EQSmsEvent.Provider.DATABASE, sms.getId(), now, sms.getAddress(), sms.getBody(), toState(sms.getType()), toDirection(sms.getType()), null, subscriptionId, context, kpiRecorder, filter);
        } else {
            return null;
        }
    }

    /**
     * Get the boolean value in the current cursor for the field with the given name
     *
     * @param cursor The current cursor
     * @param field  The field name
     * @return The boolean value
     */
    public final Boolean getBoolean(Cursor cursor, String field) {
        int index = cursor.getColumnIndex(field);
        if (index >= 0) {
            if (cursor.getType(index) == Cursor.FIELD_TYPE_INTEGER) {
                return cursor.getInt(index) > 0;
            }
        }
        return null;
    }

    /**
     * Refreshes every SMS box and returns the newest SMS of the last box that changed, or null
     */
    public final SmsMessage detectChange() {

        // Boxes are checked in order inbox, outbox, queued, sent, draft, failed; each later match
        // overwrites current, so when several boxes change at once the last one in this order is
        // reported.
        SmsMessage current = null;

        // -------------------------------
        // Inbox SMS
        // -------------------------------

        // Collect the inbox SMS
        SmsMessage previousInbox = lastInbox;
        int previousInboxCount = inboxCount;
        inboxCount = countSms(columnNames.inboxType());
        lastInbox = queryLastSms(columnNames.inboxType());

        // Inbox, outbox and queued accept an unchanged count, since a message moving between boxes
        // can replace the newest row without growing the box; sent, draft and failed below require
        // the count to grow.
        if (inboxCount >= previousInboxCount && lastInbox != null && !lastInbox.equals(previousInbox)) {
            LogHelper.debug("V3D-EQ-SMS-SLM", "[INBOX] [" + previousInbox + "] -> [" + lastInbox + "]");
            current = lastInbox;
        } else {
            // This branch also runs when nothing changed in this box, not only on deletion.
            LogHelper.debug("V3D-EQ-SMS-SLM", "Inbox deletion detected !");
        }

        // -------------------------------
        // Outbox SMS
        // -------------------------------

        // Collect the outbox SMS
        int previousOutboxCount = outboxCount;
        outboxCount = countSms(columnNames.outboxType());
        SmsMessage previousOutbox = lastOutbox;
        lastOutbox = queryLastSms(columnNames.outboxType());

        if (outboxCount >= previousOutboxCount && lastOutbox != null && !lastOutbox.equals(previousOutbox)) {
            LogHelper.debug("V3D-EQ-SMS-SLM", "[OUTBOX] [" + previousOutbox + "] -> [" + lastOutbox + "]");
            current = lastOutbox;
        } else {
            LogHelper.debug("V3D-EQ-SMS-SLM", "Outbox deletion detected !");
        }

        // -------------------------------
        // Queue SMS
        // -------------------------------

        // Collect the queue SMS
        int previousQueueCount = queuedCount;
        queuedCount = countSms(columnNames.queuedType());
        SmsMessage previousQueue = lastQueued;
        lastQueued = queryLastSms(columnNames.queuedType());

        if (queuedCount >= previousQueueCount && lastQueued != null && !lastQueued.equals(previousQueue)) {
            LogHelper.debug("V3D-EQ-SMS-SLM", "[QUEUED] [" + previousQueue + "] -> [" + lastQueued + "]");
            current = lastQueued;
        } else {
            LogHelper.debug("V3D-EQ-SMS-SLM", "Queued deletion detected !");
        }


        // -------------------------------
        // Sent SMS
        // -------------------------------

        // Collect the sent SMS
        int previousSentCount = sentCount;
        sentCount = countSms(columnNames.sentType());
        SmsMessage previousSent = lastSent;
        lastSent = queryLastSms(columnNames.sentType());

        // Strict growth here means a message overwritten in place in the sent box is not reported.
        if (sentCount > previousSentCount && lastSent != null && !lastSent.equals(previousSent)) {
            LogHelper.debug("V3D-EQ-SMS-SLM", "[SENT] [" + previousSent + "] -> [" + lastSent + "]");
            current = lastSent;
        } else {
            LogHelper.debug("V3D-EQ-SMS-SLM", "Sent deletion detected !");
        }

        // -------------------------------
        // Draft SMS
        // -------------------------------

        // Collect the draft SMS
        int previousDraftCount = draftCount;
        draftCount = countSms(columnNames.draftType());
        SmsMessage previousDraft = lastDraft;
        lastDraft = queryLastSms(columnNames.draftType());

        if (draftCount > previousDraftCount && lastDraft != null && !lastDraft.equals(previousDraft)) {
            LogHelper.debug("V3D-EQ-SMS-SLM", "[DRAFT] [" + previousDraft + "] -> [" + lastDraft + "]");
            current = lastDraft;
        } else {
            LogHelper.debug("V3D-EQ-SMS-SLM", "Draft deletion detected !");
        }

        // -------------------------------
        // Failed SMS
        // -------------------------------

        // Collect the failed SMS
        int previousFailedCount = failedCount;
        failedCount = countSms(columnNames.failedType());
        SmsMessage previousFailed = lastFailed;
        lastFailed = queryLastSms(columnNames.failedType());

        if (failedCount > previousFailedCount && lastFailed != null && !lastFailed.equals(previousFailed)) {
            LogHelper.debug("V3D-EQ-SMS-SLM", "[FAILED] [" + previousFailed + "] -> [" + lastFailed + "]");
            current = lastFailed;
        } else {
            LogHelper.debug("V3D-EQ-SMS-SLM", "Failed deletion detected !");
        }

        // Return the last changed SMS
        return current;
    }

    /**
     * Query the last SMS message of the specified type
     *
     * @param type The specified type
     * @return The last SMS of that type, or null
     */
    public final SmsMessage queryLastSms(int type) {
        // Ordering by id descending makes the first row the newest message of the type, assuming
        // ids increase with insertion.
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/"), null, "type=?", new String[]{Integer.toString(type)}, columnNames.idColumn() + " DESC");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                Integer id = getInteger(cursor, columnNames.idColumn());
                Integer threadId = getInteger(cursor, columnNames.threadIdColumn());
                // With phone-number anonymisation on, the address is never read, so toEvent later
                // passes a null number to EQSmsEvent.
                String address = (filter.isAnonymousFor(AnonymousFilter.PHONE_NUMBER)) ? null : getString(cursor, columnNames.addressColumn());
                Integer contactId = getInteger(cursor, columnNames.contactIdColumn());
                Long timestamp = getLong(cursor, columnNames.timestampColumn());
                Integer protocol = getInteger(cursor, columnNames.protocolColumn());
                Boolean status = getBoolean(cursor, columnNames.statusColumn());
                Integer statusComplete = getInteger(cursor, columnNames.statusCompleteColumn());
                Integer smsType = getInteger(cursor, columnNames.smsTypeColumn());
                Boolean locked = getBoolean(cursor, columnNames.lockedColumn());
                Boolean reply = getBoolean(cursor, columnNames.replyColumn());
                Integer errorCode = getInteger(cursor, columnNames.errorCodeColumn());
                Long sentTimestamp = getLong(cursor, columnNames.sentTimestampColumn());
                // Subject and body are always masked regardless of the anonymous config.
                String subject = StringUtils.maskString(getString(cursor, columnNames.subjectColumn()));
                String body = StringUtils.maskString(getString(cursor, columnNames.bodyColumn()));
                // The cursor is closed only after every column has been read; reading after close
                // would fail.
                cursor.close();

                return new SmsMessage(id, threadId, address, contactId, timestamp, protocol, status, statusComplete, smsType, locked, subject, body, reply, errorCode, sentTimestamp);
            } else {
                cursor.close();
            }
        } else {
            LogHelper.debug("V3D-EQ-SMS-SLM", "Error occurs when get SMS of type (" + type + ")");
        }

        return null;
    }

    /**
     * Count the number of SMS messages of the specified type
     *
     * @param type The specified type
     * @return The number of SMS messages
     */
    public final int countSms(int type) {
        // The count comes from a single aggregate row; an empty or null cursor is reported as 0,
        // which later looks like a deletion if the box was non-empty.
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/"), new String[]{"count(_id)"}, "type=?", new String[]{Integer.toString(type)}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The cursor is closed only on this path; the zero-row path leaves it open.
                int count = cursor.getInt(0);
                cursor.close();
                return count;
            }
        } else {
            LogHelper.debug("V3D-EQ-SMS-SLM", "Error occurs when get the number of SMS with the type (" + type + ")");
        }

        return 0;
    }

    /**
     * Convert the SMS type to EQSmsEvent.State
     *
     * @param value The SMS type
     * @return The converted SMS state
     */
    public final EQSmsEvent.State toState(Integer value) {
        if (value != null) {
            switch (value) {
                // Inbox and sent both map to TRANSFERED; direction, not state, tells them apart.
                case Sms.MESSAGE_TYPE_INBOX:
                    return EQSmsEvent.State.TRANSFERED;

                case Sms.MESSAGE_TYPE_SENT:
                    return EQSmsEvent.State.TRANSFERED;

                case Sms.MESSAGE_TYPE_OUTBOX:
                    return EQSmsEvent.State.TRANSFERING;

                case Sms.MESSAGE_TYPE_QUEUED:
                    return EQSmsEvent.State.WAITING;

                case Sms.MESSAGE_TYPE_DRAFT:
                    return EQSmsEvent.State.DRAFT;

                case Sms.MESSAGE_TYPE_FAILED:
                    return EQSmsEvent.State.FAILED;
            }
        }

        return EQSmsEvent.State.UNKNOWN;
    }

    /**
     * Get the integer value in the current cursor for the field with the given name
     *
     * @param cursor The current cursor
     * @param field  The field name
     * @return The integer value
     */
    public final Integer getInteger(Cursor cursor, String field) {
        // Null is returned both for a missing column and for a value stored as another type,
        // including SQL NULL.
        int index = cursor.getColumnIndex(field);
        if (index >= 0) {
            if (cursor.getType(index) == Cursor.FIELD_TYPE_INTEGER) {
                return cursor.getInt(index);
            }
        }
        return null;
    }

    /**
     * Get the long value in the current cursor for the field with the given name
     *
     * @param cursor The current cursor
     * @param field  The field name
     * @return The long value
     */
    public final Long getLong(Cursor cursor, String field) {
        int index = cursor.getColumnIndex(field);
        if (index >= 0) {
            if (cursor.getType(index) == Cursor.FIELD_TYPE_INTEGER) {
                return cursor.getLong(index);
            }
        }
        return null;
    }

    /**
     * Get the string value in the current cursor for the field with the given name
     *
     * @param cursor The current cursor
     * @param field  The field name
     * @return The string value
     */
    public final String getString(Cursor cursor, String field) {
        int index = cursor.getColumnIndex(field);
        if (index >= 0) {
            if (cursor.getType(index) == Cursor.FIELD_TYPE_STRING) {
                return cursor.getString(index);
            }
        }
        return null;
    }

    @Override
    public void onChange(boolean selfChange) {
        LogHelper.verbose("V3D-EQ-SMS-SLM", "onChange (" + selfChange + ") at " + System.currentTimeMillis());
        SmsMessage current = detectChange();
        // A null result means no box grew or changed its newest message, for example after a
        // deletion or a read-status update.
        if (current != null) {
            LogHelper.info("V3D-EQ-SMS-SLM", "SMS detected : " + current);
            EQSmsEvent eQSmsEvent = toEvent(current);
            if (eQSmsEvent != null) {
                // The event is handed to the handler thread so that onSmsEvent does not run inside
                // the observer callback.
                handler.postEvent(eQSmsEvent);
            }
        } else {
            LogHelper.warn("V3D-EQ-SMS-SLM", "Unknown type change");
        }
        super.onChange(selfChange);
    }
}
