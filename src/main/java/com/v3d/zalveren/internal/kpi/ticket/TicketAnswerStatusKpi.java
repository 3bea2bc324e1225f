package com.v3d.zalveren.internal.kpi.ticket;

import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import app.net2.StringUtils;

/**
 * Status of a ticket answer message.
 * <pre>
 * <table>
 * 	<TR><TD>timestamp</TD><TD>Time of kpi generation</TD></TR>
 * 	<TR><TD>type</TD><TD>kpi type</TD></TR>
 * 	<TR><TD>idMessage</TD><TD>Id message</TD></TR>
 * 	<TR><TD>ticketStatus</TD><TD>Ticket status</TD></TR>
 * </table>
 * </pre>
 */
public class TicketAnswerStatusKpi implements EQKpiInterface {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Type 
	 */
	public static final String TICKET_ANSWER_STATUS = "TICKET_ANSWER_STATUS";
	
	/**
	 * Timestamp : time of kpi generation (in seconds)
	 */
	private Long mTimestamp;
	
	/**
	 * Kpi type
	 */
	private String mType = TICKET_ANSWER_STATUS;
	
	/**
	 * idMessage
	 */
	private String mTicketAnswerMessageId = null;
	
	/**
	 * ticketStatus
	 */
	private Integer mTicketStatus = null;
	
	/**
	 * Constructor 
	 * @param ticketAnswerMessageId
	 * 			message Id 
	 * @param ticketStatus 
	 * 			ticket status
	 */
	public TicketAnswerStatusKpi(String ticketAnswerMessageId, int ticketStatus){
		// Converts milliseconds to seconds here, while the other constructor stores whatever it is
		// given, so callers of that one must already pass seconds.
		this(System.currentTimeMillis()/1000, ticketAnswerMessageId, ticketStatus);
	}
	
	/**
	 * Constructor 
	 */
	public TicketAnswerStatusKpi(Long timeStamp, String ticketAnswerMessageId, Integer ticketStatus){
		mTimestamp = timeStamp;
		mTicketAnswerMessageId = ticketAnswerMessageId;
		mTicketStatus = ticketStatus;
	}
	
	/**
	 * Generate data bundle
	 * @return bundle
	 */
	@Override
	public Bundle generateBundle() {
		Bundle b = new Bundle();
		b.putSerializable("DATA", this);
		return b;
	}
	
	@Override
	public int getId() {
		// Not a persisted row, so there is no generated id to report.
		return -1;
	}
	
	/**
	 * Format the kpi as a semicolon-separated string.
	 * @return
	 * 			EQTicketAnswerStatusKpi formatted string
	 */
	@Override
	public String toString() {
		StringBuilder registerBuilder = new StringBuilder();
		
		// Output is seconds;type;message id;status with no timezone or version, unlike the message
		// kpi.
		registerBuilder.append(StringUtils.toNullableString(mTimestamp)).append(";");
		registerBuilder.append(StringUtils.toNullableString(mType)).append(";");
		registerBuilder.append(StringUtils.toNullableString(mTicketAnswerMessageId)).append(";");
		// Appended directly, so a null status prints as the text "null".
		registerBuilder.append(mTicketStatus);
						
		return registerBuilder.toString();
	}

	@Override
	public String formatKpi() {
		return toString();
	}
	
	/* PROTOCOL BUFFER MESSAGE */
	/* ======================= */
	
	/**
	 * Get the timestamp of kpi
	 * @return
	 * 			Timestamp.
	 */
	public Long getProtoTimestampInSeconds() {
		return mTimestamp;
	}
	
	/**
	 * Get the {@link String} value of KPI type
	 * @return
	 * 			The kpi type
	 */
	public String getProtoType() {
		return mType;
	}
	
	/**
	 * Get the {@link String} value of the answer message id
	 * @return
	 * 			The id of the answer message as {@link String}
	 */
	public String getProtoTicketAnswerMessageId() {
		return mTicketAnswerMessageId;
	}
	
	/**
	 * Get the {@link Integer} value of ticket status
	 * @return
	 * 			The ticket status
	 */
	public Integer getProtoTicketStatus() {
		return mTicketStatus;
	}
}
