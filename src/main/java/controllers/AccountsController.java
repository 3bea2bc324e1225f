/*
 * Keeps one AmsAccount per brand id and answers per-brand questions about connection settings,
 * tokens, authentication and mode by looking the brand up and delegating to that account. A brand
 * must be added with addAccount before any other call finds it; otherwise each lookup logs an
 * error and returns a neutral value: null, an empty list or false. setCSDSMap stores the brand's
 * connector parameters and then calls updateLogging, which reads the service urls and pinning keys
 * back through getServiceUrl and getCertificatePinningKeys and hands them to the logging and event
 * services. getConnectionUrl builds the socket address from the connector property
 * asyncMessagingEnt, the brand id and a version query, and returns null until both that property
 * and a token are present.
 */
package controllers;

import android.net.Uri;
import android.text.TextUtils;

import com.evdedex.infra.Infra;
import com.evdedex.infra.LPAuthenticationParams;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.messaging.controller.ClientProperties;

import app.logging.Logger2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cache.ConnectionParamsCache;

import app.profile.AmsAccount;

public class AccountsController {
    /**
     * Keyed by brand id. addAccount only inserts when the key is absent, so there is at most one
     * account per brand. It is a plain HashMap, and nothing in this class locks it.
     */
    public Map<String, AmsAccount> accounts = new HashMap<>();
    public ClientProperties clientProperties;

    /**
     * The client properties are stored here only so getClientProperties can hand them out.
     */
    public AccountsController(ClientProperties clientProperties) {
        this.clientProperties = clientProperties;
    }

    public void addAccount(String brandId) {
        // Adding a brand that already exists does nothing, so the existing account keeps its
        // stored token, auth params and connector parameters.
        if (getAccount(brandId) == null) {
            Logger2.INSTANCE.info("AccountsController", "Adding new account: " + brandId);
            accounts.put(brandId, new AmsAccount(brandId));
        }
    }

    /**
     * Returns the account's scopes as the pinning key list. An unknown brand gets an immutable
     * empty list rather than null, so updateLogging can pass the result on without a null check.
     */
    public List<String> getCertificatePinningKeys(String brandId) {
        AmsAccount account = getAccount(brandId);
        if (account == null) {
            Logger2.INSTANCE.error("AccountsController", ErrorCode.ERR_00000162, "getCertificatePinningKeys: getAccount returns null for brand with id: " + brandId);
            return Collections.emptyList();
        }
        return account.getScopes();
    }

    public ConnectionParamsCache getConnectionParamsCache(String brandId) {
        AmsAccount account = getAccount(brandId);
        if (account == null) {
            Logger2.INSTANCE.error("AccountsController", ErrorCode.ERR_00000162, "getConnectionParamsCache: getAccount returns null for brand with id: " + brandId);
            return null;
        }
        return account.getConnectorProvider();
    }

    public String getConnectionUrl(String brandId) {
        AmsAccount account = getAccount(brandId);
        if (account == null) {
            Logger2.INSTANCE.error("AccountsController", ErrorCode.ERR_00000162, "getConnectionUrl: getAccount returns null for brand with id: " + brandId);
            return null;
        }
        String asyncMessagingEnt = account.getConnectorProperty("asyncMessagingEnt");
        String token = account.getToken();
        // Both the socket domain and a token are required. If either is null or empty, no url is
        // built and the caller gets null, the same as for an unknown brand.
        if (TextUtils.isEmpty(asyncMessagingEnt) || TextUtils.isEmpty(token)) {
            return null;
        }

        //  Build the URI. A domain given with its scheme (http://host:port, as the other chat domains
        // may be) is reached over a plain socket (ws://), else over wss.
        String host = asyncMessagingEnt.startsWith("http://") ? asyncMessagingEnt.substring(7) : asyncMessagingEnt;
        String scheme = asyncMessagingEnt.startsWith("http://") ? "ws" : "wss";
        return Uri.parse(String.format("%1$s://%2$s/ws_api/account/%3$s/messaging/consumer", scheme, host, brandId))
                .buildUpon()
                .appendQueryParameter("v", String.valueOf(3))
                .build().toString();
    }

    public String getConnectionUrlForLogs(String brandId) {
        AmsAccount account = getAccount(brandId);
        if (account == null) {
            Logger2.INSTANCE.error("AccountsController", ErrorCode.ERR_00000162, "getConnectionUrlForLogs: getAccount returns null for brand with id: " + brandId);
            return null;
        }
        String asyncMessagingEnt = account.getConnectorProperty("asyncMessagingEnt");
        String token = account.getToken();
        if (TextUtils.isEmpty(asyncMessagingEnt) || TextUtils.isEmpty(token)) {
            return null;
        }
        return String.format("wss://%1$s/ws_api/account/%2$s/messaging/consumer", asyncMessagingEnt, brandId);
    }

    public LPAuthenticationParams getLPAuthenticationParams(String brandId) {
        AmsAccount account = getAccount(brandId);
        if (account == null) {
            Logger2.INSTANCE.error("AccountsController", ErrorCode.ERR_00000162, "getLPAuthenticationParams: getAccount returns null for brand with id: " + brandId);
            return null;
        }
        return account.getAuthParams();
    }

    /**
     * Reads any connector property by name. This class uses it for the keys fenratec, eventManager
     * and tokenizer; an unknown brand gives null.
     */
    public String getServiceUrl(String brandId, String serviceName) {
        AmsAccount account = getAccount(brandId);
        if (account == null) {
            Logger2.INSTANCE.error("AccountsController", ErrorCode.ERR_00000162, "getServiceUrl: getAccount returns null for brand with id: " + brandId);
            return null;
        }
        return account.getConnectorProperty(serviceName);
    }

    public String getToken(String brandId) {
        AmsAccount account = getAccount(brandId);
        if (account == null) {
            Logger2.INSTANCE.error("AccountsController", ErrorCode.ERR_00000162, "getToken: getAccount returns null for brand with id: " + brandId);
            return null;
        }
        return account.getToken();
    }

    public String getTokenizerUrl(String brandId) {
        AmsAccount account = getAccount(brandId);
        if (account == null) {
            Logger2.INSTANCE.error("AccountsController", ErrorCode.ERR_00000162, "getTokenizerUrl: getAccount returns null for brand with id: " + brandId);
            return null;
        }
        return account.getConnectorProperty("tokenizer");
    }

    // Update the Fenratec and EMS url with the values retrieved from the CSDS
    public final void updateLogging(String brandId) {
        String fenratecConfigKey = "fenratec";
        String fenratecUrl = getServiceUrl(brandId, fenratecConfigKey);
        List<String> pinningKeys = getCertificatePinningKeys(brandId);
        // A missing fenratec url is passed as an empty string. The pinning key list is never null
        // here, because getCertificatePinningKeys falls back to an empty list.
        Infra.instance.getFenratec().initialize(brandId, fenratecUrl != null ? fenratecUrl : "", pinningKeys);
        // The event manager domain is passed exactly as getServiceUrl returns it, so it is null
        // when the brand or the key is missing.
        Infra.instance.getEventManagerService().setDomain(getServiceUrl(brandId, "eventManager"));
    }

    public boolean isAutoMessagesEnabled(String brandId) {
        AmsAccount account = getAccount(brandId);
        if (account == null) {
            Logger2.INSTANCE.error("AccountsController", ErrorCode.ERR_00000162, "isAutoMessagesEnabled: getAccount returns null for brand with id: " + brandId);
            return false;
        }
        // The result is the account's connected flag; an unknown brand counts as not enabled.
        return account.isConnected();
    }

    public boolean isCsdsDataMissing(String brandId) {
        AmsAccount account = getAccount(brandId);
        if (account == null) {
            Logger2.INSTANCE.error("AccountsController", ErrorCode.ERR_00000162, "isCsdsDataMissing: getAccount returns null for brand with id: " + brandId);
            return false;
        }
        // An unknown brand logs an error and answers false, the same answer as a brand whose
        // connector data is present.
        return account.isConnectorMissing();
    }

    public boolean isInUnAuthMode(String brandId) {
        AmsAccount account = getAccount(brandId);
        if (account == null) {
            Logger2.INSTANCE.error("AccountsController", ErrorCode.ERR_00000162, "isInUnAuthMode: getAccount returns null for brand with id: " + brandId);
            return false;
        }
        return account.isUnAuthType();
    }

    public boolean setCSDSMap(String brandId, HashMap<String, String> csdsMap) {
        AmsAccount account = getAccount(brandId);

        if (account == null) {
            Logger2.INSTANCE.error("AccountsController", ErrorCode.ERR_00000162, "setCSDSMap: getAccount returns null for brand with id: " + brandId);
            return false;
        }
        // The account reports whether the map changed anything. updateLogging then runs in either
        // case, so once a map is applied to a known brand the logging services have been given the
        // current urls.
        boolean isUpdated = account.setConnectorParams(csdsMap);
        // Runs after the parameters are stored, because updateLogging reads the new fenratec and
        // eventManager urls back through getServiceUrl.
        updateLogging(brandId);
        return isUpdated;
    }

    public void setLPAuthenticationParams(String brandId, LPAuthenticationParams authParams) {
        AmsAccount account = getAccount(brandId);
        if (account == null) {
            Logger2.INSTANCE.error("AccountsController", ErrorCode.ERR_00000162, "setLPAuthenticationParams: getAccount returns null for brand with id: " + brandId);
            return;
        }
        account.setAuthParams(authParams);
    }

    /**
     * Drops every account. Until addAccount is called again, every per-brand method logs an error
     * and returns its fallback.
     */
    public void clear() {
        accounts.clear();
    }

    /**
     * The conversation screen shows the open conversation only (no closed history), per the view
     * params given at connect.
     */
    public boolean isSingleChatMode(String brandId) {
        // The view params come from the messaging manager in the service locator, not from the
        // account; the account is only checked for existence.
        com.evdedex.infra.ConversationViewParams params = core.ServiceLocator.getInstance().getMessagingManager().getConversationViewParams();
        // True only when the brand is known, view params exist, and they ask to display OPEN
        // conversations. A null params object gives false.
        return getAccount(brandId) != null && params != null
                && params.getStateToDisplay() == com.evdedex.infra.LPConversationsHistoryStateToDisplay.OPEN;
    }

    public AmsAccount getAccount(String brandId) {
        return accounts.get(brandId);
    }

    public ClientProperties getClientProperties() {
        return clientProperties;
    }
}
