package com.v3d.zalveren.external.manager.ticket.enums;

/**
 * Tickets can be open, closed or reopened after closing.
 */
public enum EQTicketStatus {

    /**
     * Ticket is open.
     *
     */
    OPEN,

    /**
     * Ticket is closed.
     *
     */
    CLOSED,


    /**
     * Ticket is re-opened.
     *
     */
    REOPEN

}
