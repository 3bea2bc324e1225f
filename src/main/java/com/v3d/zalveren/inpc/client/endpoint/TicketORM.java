package com.v3d.zalveren.inpc.client.endpoint;

import android.content.Context;

import com.v3d.zalveren.internal.kpi.base.EQTicketKpi;
import com.v3d.zalveren.internal.kpi.ticket.EQTicketMessageKpi;

import java.sql.SQLException;

import app.database.KpiDatabaseHelper;
import app.log.LogHelper;

/**
 * Tickets of the versions before 9.7 were kept in the KPI database. Since then the ticket library
 * keeps them in its own database and reads them again from the ticket server, so the old rows are
 * removed from the KPI database.
 */
public class TicketORM {

    public final KpiDatabaseHelper helper;

    public TicketORM(KpiDatabaseHelper helper) {
        this.helper = helper;
    }

    public void migrateTickets(Context context) {
        try {
            int messages = helper.getDaoFor(EQTicketMessageKpi.class).deleteBuilder().delete();
            int tickets = helper.getDaoFor(EQTicketKpi.class).deleteBuilder().delete();
            LogHelper.info("V3D-EQ-TICKET", "Legacy tickets removed from the KPI database: " + tickets + " (" + messages + " messages)");
        } catch (SQLException | RuntimeException e) {
            LogHelper.error("V3D-EQ-TICKET", "Unable to migrate tickets (" + e + ")");
        }
    }
}
