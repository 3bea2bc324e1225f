/*
 * String constants naming the columns of the ticket part, each value prefixed with ticket_part_;
 * the class only groups these constants and cannot be instantiated.
 */
package com.v3d.zalveren.internal.kpi.naming;

/**
 * Class to stock the naming value for the TicketKpiPart
 */

public class TicketDatabaseNaming {

    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * fields.
     */
    private TicketDatabaseNaming() {
    }

    /**
     * Each value is a column name, so editing one renames that column wherever the constant is
     * used.
     */
    public static final String COLUMN_NAME_TICKET_PART_ID = "ticket_part_id";
    public static final String COLUMN_NAME_TICKET_PART_TIMESTAMP = "ticket_part_id_timestamp";
    public static final String COLUMN_NAME_TICKET_PART_CLOSE_DATE = "ticket_part_close_date";
    public static final String COLUMN_NAME_TICKET_PART_ADDRESS = "ticket_part_address";
    public static final String COLUMN_NAME_TICKET_PART_REOPENED_DATE = "ticket_part_reopened_date";
    public static final String COLUMN_NAME_TICKET_PART_LAST_UPDATE_DATE = "ticket_part_last_update_date";
    public static final String COLUMN_NAME_TICKET_PART_EXTERNAL_STATUS = "ticket_part_external_status";
    public static final String COLUMN_NAME_TICKET_PART_SURVEY = "ticket_part_survey";
    public static final String COLUMN_NAME_TICKET_PART_STATUS = "ticket_part_status";
    public static final String COLUMN_NAME_TICKET_PART_ISSUE_TIMESTAMP = "ticket_part_issue_time";
}
