package com.v3d.zalveren.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import java.util.List;

import kpi.provider.KpiProviderService;

import mail.step.MailStepExecutor;

import permission.PermissionChecker;

/**
 * Defines parameters needed to execute a mail bip step (sending & receiving a mail)
 */
public class MailStepConfig extends BaseStepConfig {

    private final int mTimeout;
    /**
     * The password is held as a plain String in a Serializable object, so it is written out with
     * any serialized form.
     */
    private final String mPassword;
    private final String mFrom;
    private final String mTo;
    private final String mSubject;
    private final String mIncomingServer;
    private final String mOutgoingServer;
    private final int mPort;
    /**
     * An int, documented as the attachment size; no unit or range is checked.
     */
    private final int mAttachment;
    private final String mFilename;
    private final String mContent;

    /**
     * Constructor
     *
     * @param pMustByPassUserActivity boolean - true if step must not wait for current activity to end
     * @param pIsDataAllowedInRoaming boolean : true if step can be performed in a WiFi network
     * @param pTriggers               list of triggers needed to execute mail test
     * @param pFilters                list of filters needed to execute mail test
     * @param pGpsConfiguration       gps configuration needed to execute mail test
     * @param pTimeout                timeout used to stop test
     * @param pPassword               password used for connection
     * @param pFrom                   id of user probe
     * @param pTo                     id of user probe
     * @param pSubject                subject of the mail
     * @param pPort                   port used for connection
     * @param pIncomingServer         incoming server used for connection
     * @param pOutgoingServer         outgoing server used for connection
     * @param pAttachment             size of attachment
     * @param pFilename               name of attachment file
     * @param pContent                content of mail
     */
    public MailStepConfig(boolean pMustByPassUserActivity,
                          boolean pIsDataAllowedInRoaming,
                          List<StepTriggerConfig> pTriggers,
                          List<StepFilterConfig> pFilters,
                          GpsConfiguration pGpsConfiguration,
                          int pTimeout,
                          String pPassword,
                          String pFrom,
                          String pTo,
                          String pSubject,
                          int pPort,
                          String pIncomingServer,
                          String pOutgoingServer,
                          int pAttachment,
                          String pFilename,
                          String pContent,
                          RoamingMode pRoamingMode) {

        // No field is validated: null strings, a zero timeout or an out-of-range port are stored
        // as given.
        super(pMustByPassUserActivity, pIsDataAllowedInRoaming, pTriggers, pFilters, pGpsConfiguration, pRoamingMode);
        mTimeout = pTimeout;
        mPassword = pPassword;
        mFrom = pFrom;
        mTo = pTo;
        mSubject = pSubject;
        mPort = pPort;
        mIncomingServer = pIncomingServer;
        mOutgoingServer = pOutgoingServer;
        mAttachment = pAttachment;
        mFilename = pFilename;
        mContent = pContent;
    }

    public int getAttachment() {
        return mAttachment;
    }

    public String getContent() {
        return mContent;
    }

    public String getFilename() {
        return mFilename;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getIncomingServer() {
        return mIncomingServer;
    }

    public String getOutgoingServer() {
        return mOutgoingServer;
    }

    public String getPassword() {
        return mPassword;
    }

    public int getPort() {
        return mPort;
    }

    @Override
    public EQService getService() {
        return EQService.MAIL;
    }

    @Override
    public EQBaseStepExecutor getStepExecutor(Context pContext,
                                              ExecutorHost globalConfigCtx,
                                              PermissionChecker permissionChecker,
                                              AnonymousConfig pAnonymousConfig,
                                              ManagerRegistry agentCtx,
                                              KpiProviderService contextProvider,
                                              Looper looper) {
        // The permission checker is not passed to the mail executor.
        return new MailStepExecutor(pContext, this, pAnonymousConfig, globalConfigCtx, agentCtx, contextProvider, looper);
    }

    public String getSubject() {
        return mSubject;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public String getTo() {
        return mTo;
    }

    @Override
    public boolean requiresNetwork() {
        // Sending and receiving mail needs an active network.
        return true;
    }
}
