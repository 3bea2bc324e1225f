/*
 * Adapts a library TicketManager to the EQTicketManager interface. Each ticket action is forwarded
 * to the library with a lambda that turns the ApiResult into onSuccess, or into onError with an
 * ErrorParcel, on the caller's optional callback. createTicket first builds a protobuf Radio
 * snapshot from the SIM information and the KPI provider, and sends it with the ticket.
 * updateTickets passes the full ticket list to the listener and broadcasts any changed tickets to
 * the UI. The configuration queries read the library's own configuration, while equality and
 * hashing depend only on the TicketSettings given to the constructor.
 */
package com.v3d.zalveren.internal.ticket;

import android.content.Context;

import com.v3d.android.library.core.client.ApiResult;
import com.v3d.android.library.radio.sim.SimInformationProvider;
import com.v3d.android.library.ticket.TicketManager;
import com.v3d.android.library.ticket.apis.TicketApiResponse;
import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Message;
import com.v3d.android.library.ticket.model.Ticket;
import com.v3d.android.library.ticket.protobuf.ProtocolBufferWrapper;
import com.v3d.zalveren.external.manager.EQTicketManager;
import com.v3d.zalveren.internal.exception.ErrorParcel;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPartExtended;

import fr.v3d.model.proto.agent.Radio;

import sim.SimInformationExtended;

import java.util.ArrayList;
import java.util.List;

import kpi.provider.KpiProviderService;

import app.agent2.ServiceBase;

import config2.TicketSettings;

import app.ticket.callback.TicketActionCallback;

import app.ticket.callback.TicketListCallback;

import app.net2.ExtrasBuilder;

import app.binder.BroadcastSender;

/**
 * Implementation of ticket manager.
 */

public class EQTicketManagerImpl implements ServiceBase, EQTicketManager {

    // ticket components
    private final TicketSettings mTicketConfiguration;
    /**
     * All network and storage work is delegated here, and its configuration, not
     * mTicketConfiguration, answers the location, answer-mode, questionnaire and status queries.
     */
    private final TicketManager mTicketManager;

   // context
    private final Context mContext;

    // ui broadcaster
    private final BroadcastSender mBroadcastUIHelper;

    // kpi provider
    private final KpiProviderService mKpiProviderService;

    // provider of sim information
    private final SimInformationProvider mSimInformationProvider;

    /**
     * Constructor.
     * @param config The configuration
     */
    public EQTicketManagerImpl(Context context, TicketManager ticketManager, TicketSettings config,
                               BroadcastSender broadcastUIHelper, KpiProviderService kpiProviderService) {

        // Save our context
        mContext = context;

        // Save ticket manager
        mTicketManager = ticketManager;

        // Save configuration
        mTicketConfiguration = config;

        // ui broadcaster
        mBroadcastUIHelper = broadcastUIHelper;

        // kpi provider
        mKpiProviderService = kpiProviderService;

        // from kpi provider
        mSimInformationProvider = mKpiProviderService.getInformationProviders().getSimProvider();
    }

    @Override
    public boolean isServiceActivated() {
        // Returns true unconditionally; no setting is checked.
        return true;
    }


    @Override
    public void createTicket(Ticket ticket, final TicketActionCallback callback) {

        // When no SIM information is found, buildRadio returns null and that null Radio is passed
        // on to the library unchanged.
        Radio radio = buildRadio(mSimInformationProvider.findSimInformation(null));

        // Every non-Success result is treated as a failure and converted by toEqException; with a
        // null callback the outcome is dropped, and the lambda returns null only to satisfy the
        // library callback's return type.
        mTicketManager.createTicket(ticket, radio, (result) -> {
            if (callback != null) {
                if (result instanceof ApiResult.Success) {
                    callback.onSuccess();
                } else {
                    callback.onError(toEqException(result));
                }
            }

            return null;
        });
    }


    @Override
    public void deleteTicket(DatabaseTicket ticket, final TicketActionCallback callback) {
        // Same result mapping as createTicket, with no radio data attached.
        mTicketManager.deleteTicket(ticket, (result) -> {
            if (callback != null) {
                if (result instanceof ApiResult.Success) {
                    callback.onSuccess();
                } else {
                    callback.onError(toEqException(result));
                }
            }

            return null;
        });
    }

    @Override
    public void addMessage(String message, DatabaseTicket ticket, final TicketActionCallback callback) {
        // The raw text is wrapped in a new Message before being handed to the library.
        mTicketManager.addMessage(new Message(message), ticket, (result) -> {
            if (callback != null) {
                if (result instanceof ApiResult.Success) {
                    callback.onSuccess();
                } else {
                    callback.onError(toEqException(result));
                }
            }

            return null;
        });
    }

    @Override
    public void acknowledgeMessage(DatabaseMessage message, DatabaseTicket ticket, final TicketActionCallback callback) {
        // Same success or error mapping as the other actions; the message and its ticket are
        // passed through as given.
        mTicketManager.acknowledgeMessage(message, ticket, (result) -> {
            if (callback != null) {
                if (result instanceof ApiResult.Success) {
                    callback.onSuccess();
                } else {
                    callback.onError(toEqException(result));
                }
            }

            return null;
        });
    }


    @Override
    public void updateTickets(TicketListCallback listCallback) {

                // Unlike the action methods, the listener is called without a null check, so
                // callers must pass one; it always receives the full list, even when nothing
                // changed.
                mTicketManager.getTickets(((tickets, updatedTickets) -> {
                    listCallback.onTicketsReceived(tickets);

                    // A broadcast goes out only when at least one ticket changed, with the changed
                    // tickets copied into a new ArrayList for the extras.
                    if (updatedTickets.size() > 0) {
                        mBroadcastUIHelper.sendBroadcast(mContext,
                                "com.v3d.equalone.ACTION_TICKETS_UPDATED",
                                new ExtrasBuilder().putArrayList("com.v3d.vallelix.equalone.EXTRA_TICKETS",
                                        new ArrayList<>(updatedTickets))
                                            .putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "PERCENT")
                                            .build());
                    }

                    return null;
                }));
    }

    @Override
    public DatabaseTicket getTicket(String id) {
        return mTicketManager.getTicket(id);
    }

    @Override
    public List<DatabaseTicket> getTickets() {
        return mTicketManager.getTickets();
    }

    @Override
    public boolean isLocationEnabled() {
        // Reads the GPS flag from the library configuration rather than from mTicketConfiguration.
        return mTicketManager.getConfiguration().getGpsConfiguration().isEnabled();
    }

    @Override
    public boolean isAnswerModeEnabled() {
        return mTicketManager.getConfiguration().getTwoWaysEnabled();
    }

    @Override
    public Questionnaire getQuestionnaire() {
        return mTicketManager.getConfiguration().getQuestionnaire();
    }

    @Override
    public boolean isShowStatus() {
        return mTicketManager.getConfiguration().getShowStatus();
    }


    /**
     * These are the settings given at construction, and they alone decide equals and hashCode.
     */
    public TicketSettings getTicketConfiguration() {
        return mTicketConfiguration;
    }


    @Override
    public boolean equals(Object o) {
        // Check reference
        if (this == o) {
            return true;
        }

        // Check null and class
        if ((o == null) || (EQTicketManagerImpl.class != o.getClass())) {
            return false;
        }

        EQTicketManagerImpl ticketManager = (EQTicketManagerImpl) o;

        // Two managers with equal settings compare equal even if they wrap different contexts,
        // ticket managers or providers.
        return (mTicketConfiguration.equals(ticketManager.mTicketConfiguration));
    }


    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing the same single field.
        return mTicketConfiguration.hashCode();
    }


    /**
     * Converts a failed API result into an {@link ErrorParcel}.
     *
     * @param result - response of api surface
     * @return {@link ErrorParcel}
     */
    public final ErrorParcel toEqException(ApiResult<Void, TicketApiResponse> result) {
        // The fallback code Integer.MAX_VALUE is returned when the failure carries neither a
        // throwable nor an error body.
        ErrorParcel exception = new ErrorParcel(Integer.MAX_VALUE, "Something unexpected happened");

        // The result must be an ApiResult.Failure, or this cast throws ClassCastException; callers
        // pass only results that are not Success.
        Throwable cause = ((ApiResult.Failure)result).getThrowable();
        if(cause != null) {
            // A throwable takes precedence over the body: for example, a failure whose throwable
            // has the message "timeout" becomes ErrorParcel(14005, "timeout").
            exception = new ErrorParcel(14005, cause.getMessage());
        } else {
            TicketApiResponse errorBody = (TicketApiResponse) ((ApiResult.Failure)result).getValue();
            if(errorBody != null) {
                // Reached only when there is no throwable; the server response message is reported
                // with code 14006.
                exception = new ErrorParcel(14006, errorBody.getMessage());
            }
        }

        return exception;
    }

    /**
     * Returns null for null SIM information; otherwise combines the KPI radio values for that
     * SIM's slot with the SIM's own identifiers.
     */
    public final Radio buildRadio(SimInformationExtended information) {
        Radio radio = null;
        if (information != null) {

            final ProtocolBufferWrapper protoBufferWrapper = ProtocolBufferWrapper.INSTANCE;

            Radio.Builder radioBuilder = Radio.newBuilder();
            // A null slot index is passed as -1, and the KPI provider fills a fresh part, so no
            // values are carried over from an earlier call.
            final EQLorviNexPart mLorviNexPart = mKpiProviderService.fillKpiForSim(information.getSlotIndex() != null ? information.getSlotIndex() : -1, new EQLorviNexPart());
            final EQLorviNexPartExtended mLorviNexPartExt = mLorviNexPart.getLorviNexPartExtended();

            // Each optional field is copied only when it is non-null, leaving the builder's
            // default in place otherwise; the cell identity alone goes through getInt64FromInt.
            if (mLorviNexPart.getProtoCid() != null) {
                radioBuilder.setCellIdentity(protoBufferWrapper.getInt64FromInt(mLorviNexPart.getProtoCid()));
            }
            if (mLorviNexPart.getProtoLac() != null) {
                radioBuilder.setLacTac(protoBufferWrapper.getValue(mLorviNexPart.getProtoLac()));
            }

            if (mLorviNexPartExt.getRnc() != null) {
                radioBuilder.setRnc(protoBufferWrapper.getValue(mLorviNexPartExt.getRnc()));
            }

            if (mLorviNexPart.getProtoTechnologyKey() != null) {
                radioBuilder.setBearer(protoBufferWrapper.getValue(mLorviNexPart.getProtoTechnologyKey()));
            }

            if (mLorviNexPartExt.getEnodeB() != null) {
                radioBuilder.setEnodeB(protoBufferWrapper.getValue(mLorviNexPartExt.getEnodeB()));
            }

            if (mLorviNexPartExt.getServedSignal() != null) {
                radioBuilder.setServedSignal(protoBufferWrapper.getValue(mLorviNexPartExt.getServedSignal()));
            }

            if (mLorviNexPartExt.getServedQuality() != null) {
                radioBuilder.setSignalQuality(protoBufferWrapper.getValue(mLorviNexPartExt.getServedQuality()));
            }

            // IMSI and MSISDN come from the SIM information itself, not from the KPI part.
            if (information.getImsi() != null) {
                radioBuilder.setImsi(protoBufferWrapper.getValue(information.getImsi()));
            }
            if (information.getMsisdn() != null) {
                radioBuilder.setMsisdn(protoBufferWrapper.getValue(information.getMsisdn()));
            }

            // Unlike the fields above, MCC and MNC are set without a null check.
            radioBuilder.setMcc(protoBufferWrapper.getValue(mLorviNexPart.getProtoMcc()));
            radioBuilder.setMnc(protoBufferWrapper.getValue(mLorviNexPart.getProtoMnc()));

            radio = radioBuilder.build();
        }

        return radio;
    }
}
