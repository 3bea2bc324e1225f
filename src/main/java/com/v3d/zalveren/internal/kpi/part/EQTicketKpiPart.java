package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyKpi;
import com.v3d.zalveren.internal.kpi.ticket.EQTicketMessageKpi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Ticket state stored with a generated row id that is separate from the ticket's own string id.
 */
@DatabaseTable(tableName = EQTicketKpiPart.TABLE_NAME)
public class EQTicketKpiPart extends KpiPart{
	
	/**
	 * Table name
	 */
	public static final String TABLE_NAME = "ticket_kpipart";
	/**
	 * Base ID field column
	 */
	public static final String FIELD_ID = "ticket_part_id";
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Id in database
	 */
	@DatabaseField(columnName = FIELD_ID, generatedId = true)
	private int mIdBase;
	
	/**
	 * Ticket Id
	 */
	@DatabaseField(columnName = "ticket_part_id_timestamp")
	private String mId = null;
	
	
	/**
	 * Issue timestamp of the ticket
	 */
	@DatabaseField(columnName = "ticket_part_issue_time")
	private Long mIssueTimestamp = null;
	
	/**
	 * Survey linked to the ticket
	 */
	@DatabaseField(columnName = "ticket_part_survey", dataType = DataType.SERIALIZABLE)
	private EQSurveyKpi mSurvey = null;

	/**
	 * Current status of the ticket
	 */
	@DatabaseField(columnName = "ticket_part_status")
	private Integer mTicketStatus = 0;
	
	/**
	 * External Ticket Status
	 */
	@DatabaseField(columnName = "ticket_part_external_status")
	private String mExternalStatus = null;
	
	/**
	 * Address of the ticket
	 */
	@DatabaseField(columnName = "ticket_part_address")
	private String mAddress = null;
	
	/**
	 * Date of closure (not if reopen)
	 */
	@DatabaseField(columnName = "ticket_part_close_date", dataType = DataType.DATE)
	private Date mCloseDate = null;
	
	/**
	 * Date of reopening after closure
	 */
	@DatabaseField(columnName = "ticket_part_reopened_date", dataType = DataType.DATE)
	private Date mReopenedDate = null;
	
	/**
	 * Last time the ticket has been updated
	 */
	@DatabaseField(columnName = "ticket_part_last_update_date", dataType = DataType.DATE)
	private Date mLastUpdateDate = null;
	
	/**
	 * List of messages linked to the ticket
	 */
	private ArrayList<EQTicketMessageKpi> mListMessages = null;
	

	
	/**
	 * address of the ticket
	 * @return
	 */
	public String getAddress() {
		// Falls back to "0" when no address is set; getProtoAddress returns the raw null instead.
		String address = "0";
		if (mAddress != null) {
			address = mAddress;
		}
		return address;
	}
	
	/**
	 * issue timestamp
	 * @return
	 */
	public Long getIssueTimestamp() {
		Long timestamp = 0L;
		if (mIssueTimestamp != null) {
			timestamp = mIssueTimestamp;
		}
		return timestamp;
	}
	
	/**
	 * Ticket Id
	 * @return
	 */
	public String getTicketId() {
		// Like getAddress, an unset id reads as "0" while getProtoId keeps null.
		String ticketId = "0";
		if (mId != null) {
			ticketId = mId;
		}
		return ticketId;
	}
	
	/**
	 * Status of the ticket, when changing we update the last updated date.
	 */
	public void setTicketStatus(Integer pStatus) {
		Date date = Calendar.getInstance().getTime();
		// Switching on an Integer unboxes it, so a null status throws NullPointerException before
		// any field changes.
		switch (pStatus) {
		/*
		 * un-close the ticket
		 */
		case 1:
			mCloseDate = null;
			break;
		/*
		 * is close the ticket 
		 */
        case 2:
        // Statuses 2 and 3 both count as closed; the first close date is kept when the ticket is
        // closed again.
        case 3:
        	 if (mCloseDate == null) {
        		 mCloseDate = date;
        	 }
            break;
        /*
		 * re open after it was close
		 */
		case 4:
			// A reopen stamps its own date and clears the close date, so a later close records a
			// fresh close date.
			mReopenedDate = date;
			mCloseDate = null;
			break;
		/*
		 * by default we do nothing
		 */
		default:
			break;
		}
		// Every call, including unlisted statuses, stores the value and moves the last update date
		// to now.
		mTicketStatus = pStatus;
		mLastUpdateDate = date;
	}
	
	
	/**
	 * Format as the string form
	 */
	@Override
	public String formatKpi() {
		return toString();
	}
	
	/**
	 * ticket close date
	 * @return
	 */
	public Date getCloseDate() {
		return mCloseDate;
	}
	

	/**
	 * external status of the ticket
	 * @return
	 */
	public String getExternalStatus() {
		return mExternalStatus;
	}

	/**
	 * ticket ID
	 */
	@Override
	public int getId() {
		return mIdBase;
	}

	public Date getLastUpdateDate() {
		return mLastUpdateDate;
	}
	
	/**
	 * list of messages linked to the ticket
	 * @return
	 */
	public ArrayList<EQTicketMessageKpi> getListMessages() {
		return mListMessages;
	}
	
	public String getProtoAddress() {
		return mAddress;
	}
	
	public String getProtoId() {
		return mId;
	}
	
	public Long getProtoIssueTimestampInSecond() {
		// Integer division truncates, so 1999 ms gives 1 s; an unset timestamp throws on unboxing,
		// unlike getIssueTimestamp.
		return (mIssueTimestamp / 1000);
	}
	
	/**
	 * Date the ticket has been re opened
	 * @return
	 */
	public Date getReopenedDate() {
		return mReopenedDate;
	}
	
	/**
	 * Survey linked to the ticket
	 */
	public EQSurveyKpi getSurvey() {
		return mSurvey;
	}
	
	/**
	 * get the ticket status
	 * @return
	 */
	public Integer getTicketStatus() {
		return mTicketStatus;
	}
	
	
	/**
	 * sets the ticket address
	 * @param pString
	 */
	public void setAddress(String pString) {
		mAddress = pString;
	}
	
	/**
	 *  sets the ticket's external status
	 * @param pString
	 */
	public void setExternalStatus(String pString) {
		mExternalStatus = pString;
	}
	
	/**
	 * Sets the ticket's issue timestamp
	 * @param pTime
	 */
	public void setIssueTimestamp(long pTime) {
		mIssueTimestamp = pTime;
	}

	/**
	 * Sets the ticket's last update date
	 * @param pLastUpdateDate
	 */
	public void setLastUpdateDate(Date pLastUpdateDate) {
		mLastUpdateDate = pLastUpdateDate;
	}
	
	/**
	 * Sets the ticket's list of messages
	 * @param pList
	 */
	public void setListMessages(ArrayList<EQTicketMessageKpi> pList) {
		mListMessages = pList;
	}
	
	/**
	 * Sets the ticket's survey
	 * @param pSurvey
	 */
	public void setSurvey(EQSurveyKpi pSurvey) {
		mSurvey = pSurvey;
	}

	/**
	 * Sets the ticket's Id
	 * @param pTicketId
	 */
	public void setTicketId(String pTicketId) {
		mId = pTicketId;		
	}
	
	
	/**
	 * return string: id and issue time in seconds
	 */
	@Override
    public String toString() {
        // Uses the null-safe timestamp getter but the raw id, so an unset id prints as "null",
        // e.g. "null;0".
        return mId + ";" + getIssueTimestamp() / 1000;
    }

}
