package smsstore;

import android.provider.Telephony;

/**
 * Column names and message types of the system SMS provider (content://sms).
 */
public class SmsColumns {

    public String idColumn() {
        return Telephony.Sms._ID;
    }

    public String threadIdColumn() {
        return Telephony.Sms.THREAD_ID;
    }

    public String addressColumn() {
        return Telephony.Sms.ADDRESS;
    }

    public String contactIdColumn() {
        return Telephony.Sms.PERSON;
    }

    public String timestampColumn() {
        return Telephony.Sms.DATE;
    }

    public String sentTimestampColumn() {
        return Telephony.Sms.DATE_SENT;
    }

    public String protocolColumn() {
        return Telephony.Sms.PROTOCOL;
    }

    public String statusColumn() {
        return Telephony.Sms.READ;
    }

    public String statusCompleteColumn() {
        return Telephony.Sms.STATUS;
    }

    public String smsTypeColumn() {
        return Telephony.Sms.TYPE;
    }

    public String lockedColumn() {
        return Telephony.Sms.LOCKED;
    }

    public String subjectColumn() {
        return Telephony.Sms.SUBJECT;
    }

    public String bodyColumn() {
        return Telephony.Sms.BODY;
    }

    public String replyColumn() {
        return Telephony.Sms.REPLY_PATH_PRESENT;
    }

    public String errorCodeColumn() {
        return Telephony.Sms.ERROR_CODE;
    }

    public int inboxType() {
        return Telephony.Sms.MESSAGE_TYPE_INBOX;
    }

    public int sentType() {
        return Telephony.Sms.MESSAGE_TYPE_SENT;
    }

    public int draftType() {
        return Telephony.Sms.MESSAGE_TYPE_DRAFT;
    }

    public int outboxType() {
        return Telephony.Sms.MESSAGE_TYPE_OUTBOX;
    }

    public int failedType() {
        return Telephony.Sms.MESSAGE_TYPE_FAILED;
    }

    public int queuedType() {
        return Telephony.Sms.MESSAGE_TYPE_QUEUED;
    }
}
