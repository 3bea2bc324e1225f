package smsstore;

import java.util.Objects;

/**
 * One row of the system SMS provider. Two messages are equal when every column read is equal, so
 * a row that changed box or status compares unequal to its earlier reading.
 */
public class SmsMessage {

    public final Integer id;
    public final Integer threadId;
    public final String address;
    public final Integer contactId;
    public final Long timestamp;
    public final Integer protocol;
    public final Boolean status;
    public final Integer statusComplete;
    public final Integer type;
    public final Boolean locked;
    public final String subject;
    public final String body;
    public final Boolean reply;
    public final Integer errorCode;
    public final Long sentTimestamp;

    public SmsMessage(Integer id, Integer threadId, String address, Integer contactId, Long timestamp, Integer protocol,
                      Boolean status, Integer statusComplete, Integer type, Boolean locked, String subject, String body,
                      Boolean reply, Integer errorCode, Long sentTimestamp) {
        this.id = id;
        this.threadId = threadId;
        this.address = address;
        this.contactId = contactId;
        this.timestamp = timestamp;
        this.protocol = protocol;
        this.status = status;
        this.statusComplete = statusComplete;
        this.type = type;
        this.locked = locked;
        this.subject = subject;
        this.body = body;
        this.reply = reply;
        this.errorCode = errorCode;
        this.sentTimestamp = sentTimestamp;
    }

    public Integer getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getBody() {
        return body;
    }

    public Integer getType() {
        return type;
    }

    /**
     * The subscription column is not read, so the SIM is unknown (null).
     */
    public Long getSubscriptionId() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmsMessage)) {
            return false;
        }
        SmsMessage other = (SmsMessage) o;
        return Objects.equals(id, other.id) && Objects.equals(threadId, other.threadId)
                && Objects.equals(address, other.address) && Objects.equals(contactId, other.contactId)
                && Objects.equals(timestamp, other.timestamp) && Objects.equals(protocol, other.protocol)
                && Objects.equals(status, other.status) && Objects.equals(statusComplete, other.statusComplete)
                && Objects.equals(type, other.type) && Objects.equals(locked, other.locked)
                && Objects.equals(subject, other.subject) && Objects.equals(body, other.body)
                && Objects.equals(reply, other.reply) && Objects.equals(errorCode, other.errorCode)
                && Objects.equals(sentTimestamp, other.sentTimestamp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, timestamp);
    }

    @Override
    public String toString() {
        return "SmsMessage{id=" + id + ", type=" + type + ", timestamp=" + timestamp + ", status=" + statusComplete + "}";
    }
}
