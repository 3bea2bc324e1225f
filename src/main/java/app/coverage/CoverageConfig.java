package app.coverage;

import android.content.Context;

import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.zalveren.internal.ticket.EQTicketManagerImpl;
import com.v3d.zalveren.internal.utils.EQManagerUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.agent2.ManagerRegistry;
import app.binder.BroadcastSender;
import app.log.LogHelper;
import app.scheduling.params.ScheduleParams;
import app.ticket.callback.TicketListCallback;
import kpi.provider.KpiProviderService;
import task.TaskExecutor;

/**
 * Scheduled refresh of the coverage tickets: asks the ticket manager for the tickets changed on
 * the server since the last refresh (it stores them and broadcasts the changed ones to the UI),
 * when the Wi-Fi and roaming rules of the task allow it.
 */
public class CoverageConfig {

    private static final String TAG = "V3D-EQ-TICKET";

    /** Longest wait, in ms, for the ticket server's answer before the refresh is given up. */
    private static final long UPDATE_TIMEOUT_MS = 60000L;

    public final Context context;
    public final ScheduleParams params;
    public final TaskExecutor executor;
    public final KpiProviderService kpiProviderService;
    public final ManagerRegistry managerRegistry;
    public final BroadcastSender broadcastSender;

    public CoverageConfig(Context context, ScheduleParams params, TaskExecutor executor,
                          KpiProviderService kpiProviderService, ManagerRegistry managerRegistry,
                          BroadcastSender broadcastSender) {
        this.context = context;
        this.params = params;
        this.executor = executor;
        this.kpiProviderService = kpiProviderService;
        this.managerRegistry = managerRegistry;
        this.broadcastSender = broadcastSender;
    }

    /**
     * Runs one refresh on the executor; done runs once it is over, whatever the outcome.
     *
     * @return the pending refresh, null when the executor refused it
     */
    public Future<?> updateTickets(final Runnable done) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                refresh();
                done.run();
            }
        }, new TaskExecutor.ErrorCallback() {
            @Override
            public void onError(Exception e) {
                LogHelper.warn(TAG, "Tickets update failed (" + e + ")");
                done.run();
            }
        });
    }

    private void refresh() {
        final EQTicketManagerImpl ticketManager = managerRegistry.getTicketManager();
        if (ticketManager == null || !ticketManager.isServiceActivated()) {
            LogHelper.debug(TAG, "Ticket service disabled, no update");
            return;
        }
        try {
            if (!EQManagerUtils.checkRoamingAndWiFi(context, kpiProviderService, params.isWifiOnly(), params.getRoamingMode())) {
                return;
            }
        } catch (EQManagerUtils.RoamingModeEnabledException | EQManagerUtils.WiFiModeEnabledException e) {
            LogHelper.debug(TAG, "Tickets update not allowed on this network (" + e + ")");
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        ticketManager.updateTickets(new TicketListCallback() {
            @Override
            public void onTicketsReceived(List<DatabaseTicket> tickets) {
                LogHelper.debug(TAG, "Tickets updated: " + (tickets != null ? tickets.size() : 0));
                latch.countDown();
            }
        });
        try {
            if (!latch.await(UPDATE_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                LogHelper.warn(TAG, "No answer from the ticket server");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
