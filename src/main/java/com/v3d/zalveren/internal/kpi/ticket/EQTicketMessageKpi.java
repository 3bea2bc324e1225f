/*
 * Describes one message in a ticket conversation, stored as a row of the ticket_message_kpi table
 * and also handed on as a KPI. It is built either from a ticket id or from a ticket KPI's ticket
 * id. It can be carried in a Bundle or written as one semicolon-separated line. Plain getters
 * replace null with "0", 0L or false, while the getProto* getters return the raw fields, null
 * included.
 */
package com.v3d.zalveren.internal.kpi.ticket;

import android.os.Bundle;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQTicketKpi;

import java.util.TimeZone;

import app.net2.StringUtils;

@DatabaseTable(tableName = "ticket_message_kpi")
public class EQTicketMessageKpi implements EQKpiInterface {

	/**
	 * Needed because generateBundle stores the whole object as a Serializable.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Filled in by the database on insert, so it stays 0 until the row is saved; getId returns it.
	 */
	@DatabaseField(columnName = "ticket_message_id", generatedId = true)
	private int mIdBase;
	
	@DatabaseField(columnName = "ticket_message_idmessage")
	private String mId = null;
	
	@DatabaseField(columnName = "ticket_message_id_ticket")
	private String mIdTicket = null;

	@DatabaseField(columnName = "ticket_message_timestamp")
	private Long mTimestamp = null;

	
	@DatabaseField(columnName = "ticket_message_readtimestamp")
	private Long mReadTimestamp = null;
	
	@DatabaseField(columnName = "ticket_message_isfromremote")
	private Boolean isFromRemote = null;
	
	@DatabaseField(columnName = "ticket_message_content")
	private String mContent = null;
	
	@DatabaseField(columnName = "ticket_message_isread")
	private Boolean isRead = null;
	
	
	@DatabaseField(columnName = "ticket_message_operatorname")
	private String mOperatorName = null;
	
	private String mType = "TICKET_ANSWER";

    private TimeZone mTimezone = TimeZone.getDefault();

	private String mKpiVersion = "1.0.0";

	/**
	 * Used when rows are rebuilt from the table; every field then comes from its column or its
	 * initializer.
	 */
	public EQTicketMessageKpi(){}
	
	public EQTicketMessageKpi(EQTicketKpi ticketKpi, String content, boolean fromRemote, String operatorName, String messageIdPrefix){
		// Only the ticket id is taken from the ticket KPI; nothing else of it is kept.
		this(ticketKpi.getTicketKpiPart().getTicketId(), content, fromRemote, operatorName, messageIdPrefix);
	}
	
	public EQTicketMessageKpi(String ticketId, String content, boolean fromRemote , String operatorName, String messageIdPrefix){
		
		// One clock reading feeds both the id and mTimestamp, so the two always agree to the
		// second.
		long ts = System.currentTimeMillis();

		// The id is the prefix plus whole seconds, for example prefix "A" and ts 12345678 give
		// "A12345". Two messages made in the same second with the same prefix get the same id.
		mId = messageIdPrefix + ts / 1000;
		mIdTicket = ticketId;
		// New messages start as read, and mReadTimestamp stays null.
		isRead = true;
		mContent = content;
		isFromRemote = fromRemote;
		mTimestamp = ts;
		mOperatorName = operatorName;
		
	}

	@Override
	public Bundle generateBundle() {
		Bundle b = new Bundle();
		// The object itself travels under the key "DATA".
		b.putSerializable("DATA", this);
		return b;
	}

	public String getContent() {
		// A missing value comes back as the string "0", not null.
		return (mContent != null) ? mContent : String.valueOf(0);
	}

	public String getIdTicket() {
		return (mIdTicket != null) ? mIdTicket : String.valueOf(0);
	}

	public String getKpiVersion() {
		return (mKpiVersion != null) ? mKpiVersion : String.valueOf(0);
	}

	public String getMessageId() {
		return (mId != null) ? mId : String.valueOf(0);
	}

	public Long getReadTimestamp() {
		if (mReadTimestamp != null) { return mReadTimestamp; }
		return 0L;
	}

	public Long getTimestamp() {
		if (mTimestamp != null) { return mTimestamp; }
		return 0L;
	}

	public String getType() {
		return (mType != null) ? mType : String.valueOf(0);
	}

	public Boolean isFromRemote() {
		if (isFromRemote != null) { return isFromRemote; }
		return false;
	}

	public Boolean isRead() {
		if (isRead != null) { return isRead; }
		return false;
	}
	
	public void setOperatorName(String operatorName){
		// Reads isFromRemote, so it must be set first, by a constructor or setFromRemote. Local
		// messages are always named "Me", whatever argument is passed.
		if(isFromRemote){
			mOperatorName = operatorName;
		}else{
			mOperatorName = "Me";
		}
	}
	
	@Override
	public String toString() {
		StringBuilder registerBuilder = new StringBuilder();

		// The order is seconds, version, type, zone ID, message id, ticket id, then content.
		// Content comes last, with no separator after it.
		registerBuilder.append(StringUtils.toNullableString(mTimestamp / 1000)).append(";");
		registerBuilder.append(StringUtils.toNullableString(mKpiVersion)).append(";");
		registerBuilder.append(StringUtils.toNullableString(mType)).append(";");
		registerBuilder.append(mTimezone.getID()).append(";");
		registerBuilder.append(StringUtils.toNullableString(mId)).append(";");
		registerBuilder.append(StringUtils.toNullableString(mIdTicket)).append(";");
		registerBuilder.append(StringUtils.toNullableString(mContent));

		return registerBuilder.toString();
	}

	@Override
	public String formatKpi() {
		return toString();
	}

	@Override
	public int getId() {
		return mIdBase;
	}

	public String getOperatorName() {
		return mOperatorName;
	}
	
	/* PROTOCOL BUFFER MESSAGE */
	/* ======================= */
	public String getProtoContent() {
		return mContent;
	}

	public Boolean getProtoFromRemote() {
		return isFromRemote;
	}

	public String getProtoId() {
		return mId;
	}

	public String getProtoIdTicket() {
		return mIdTicket;
	}

	public String getProtoKpiVersion() {
		return mKpiVersion;
	}
	
	public String getProtoOperatorName() {
		return mOperatorName;
	}

	public Boolean getProtoRead() {
		return isRead;
	}

	public Long getProtoReadTimestamp() {
		return mReadTimestamp;
	}

	public Long getProtoTimestamp() {
		return mTimestamp;
	}

	/**
	 * Integer division drops the milliseconds, so 12345678 gives 12345.
	 */
	public Long getProtoTimestampInSeconds() {
		return mTimestamp / 1000;
	}

	public TimeZone getProtoTimezone() {
		return mTimezone;
	}

	public String getProtoType() {
		return mType;
	}

	public TimeZone getTimezone() {
		return mTimezone;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public void setFromRemote(boolean fromRemote) {
		isFromRemote = fromRemote;
	}

	/**
	 * Writes the same field as setMessageId.
	 */
	public void setId(String id) {
		mId = id;
	}

	public void setIdTicket(String idTicket) {
		mIdTicket = idTicket;
	}

	public void setKpiVersion(String version) {
		mKpiVersion = version;
	}

	public void setMessageId(String messageId) {
		mId = messageId;
	}

	public void setRead(boolean read) {
		isRead = read;
	}

	public void setReadTimestamp(final long timestamp) {
		mReadTimestamp = timestamp;
	}

	public void setTimestamp(final long timestamp) {
		mTimestamp = timestamp;
	}

	public void setTimezone(TimeZone timezone) {
		mTimezone = timezone;
	}

	public void setType(String type) {
		mType = type;
	}
}
