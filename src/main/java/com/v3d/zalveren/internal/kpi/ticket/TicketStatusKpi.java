package com.v3d.zalveren.internal.kpi.ticket;

import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import app.net2.StringUtils;

/**
 * Reports a ticket's status with the creation time in whole seconds, serialized as four
 * semicolon-separated fields.
 */
public class TicketStatusKpi implements EQKpiInterface{

	private static final long serialVersionUID = 1L;
	
	public static final String TICKET_STATUS = "TICKET_STATUS";
	
	/**
	 * Timestamp in seconds
	 */
	private Long mTimestamp = null;

	/**
	 * Kpi type static field
	 */
	private String mType = TICKET_STATUS; 
	
	/**
	 * Id of ticket
	 */
	private String mTicketId = null;
	
	/**
	 * status of ticket
	 */
	private Integer mTicketStatus = 0;
	
    /**
     * Constructor with the ticket id and its status
     */
    public TicketStatusKpi(String ticketId, int status) {
    	// Truncated to whole seconds, e.g. 1700000000999 ms becomes 1700000000.
    	mTimestamp = System.currentTimeMillis()/1000;
    	mTicketId = ticketId;
    	mTicketStatus = status;
    }
    
    /**
	 * Generate the bundle of this object
	 * @return the bundle 
	 */
	@Override
	public Bundle generateBundle() {
		
		Bundle b = new Bundle();
		//insert this object in the bundle
		b.putSerializable("DATA", this);
		
		return b;
	}

	@Override
	public String toString() {
	
		StringBuilder registerBuilder = new StringBuilder();

		registerBuilder.append(StringUtils.toNullableString(mTimestamp)).append(";");
		registerBuilder.append(StringUtils.toNullableString(mType)).append(";");
		registerBuilder.append(StringUtils.toNullableString(mTicketId)).append(";");
		// Status is appended as a plain integer, keeping the field order timestamp;type;ticket
		// id;status.
		registerBuilder.append(mTicketStatus);

		return registerBuilder.toString();
	}
	
	@Override
	public String formatKpi() {
		return toString();
	}
	
	@Override
	public int getId() {
		return -1;
	}
    
	/* PROTOCOL BUFFER MESSAGE */
	/* ======================= */
	
	/**
	 * Get the {@link Long} value of the timestamp of the kpi
	 * @return
	 * 			The timestamp of the Kpi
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
	 * Get the {@link String} value of ticket id
	 * @return
	 * 			The id of ticket as {@link String}
	 */
	public String getProtoTicketId() {
		return mTicketId;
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
