package com.orange.authentication.manager.highLevelApi.client.api;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;

import java.net.HttpCookie;

/**
 * Entry point for triggering the client authentication.
 * It mainly provides methods to trigger sign-in and keep the user informed of the result.
 */
public interface ClientAuthenticationApi {

    /**
     * Register for activity results.
     */
    void registerForResult(ActivityResultLauncher activityResultLauncher) throws ClientAuthenticationApiException;

    /**
     * Returns the version of the Client Authentication API.
     *
     * @return the version.
     */
    @NonNull String getApiVersion();

    /**
     * Triggers authentication using UI where needed.
     *
     * @param listener the listener which will be notified of authentication result.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    void signInWithUI(@NonNull ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException;

    /**
     * triggers sign-in with enforcement.
     *
     * @param password the user password.
     * @param listener the listener which will be notified of authentication result.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    void signInEnforcement(@Nullable String password, @NonNull ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException;

    /**
     * Destroy all authentication context and do not keep any data.
     *
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    void signOut() throws ClientAuthenticationApiException;

    /**
     * Trigger authentication silently (i.e without UI) with the last saved identity.
     *
     * @param listener the listener which will be notified of authentication result.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    void signInSilentlyUsingLastIdentity(@NonNull ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException;

    /**
     * Trigger authentication silently (i.e without UI) with the given identity.
     *
     * @param listener the listener which will be notified of authentication result.
     * @param identity the identity to use to authenticate the user.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    void signInSilentlyUsingStoredIdentity(@NonNull String identity, @NonNull ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException;

    /**
     * Set the listener which is notified of authentication errors.
     *
     * @param errorListener the listener to notify of errors.
     */
    void setAuthenticationErrorListener(@NonNull ClientAuthenticationApiErrorListener errorListener);

    /**
     * Set the optional listener which is in charge of sending event to an analytics system.
     *
     * @param listener an optional listener in order to plug any analytics system.
     */
    void setAnalyticsListener(@NonNull ClientAuthenticationApiAnalyticsListener listener);

    /**
     * Set the listener of the TF features.
     *
     * @param tfFeaturesListener the TF features listener.
     */
    void setTFFeaturesListener(@NonNull ClientAuthenticationApiTFFeaturesListener tfFeaturesListener);

    /**
     * @return the identity of the current session, or null if no session is existing.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    @Nullable LowLevelAuthenticationIdentity getCurrentSessionIdentity() throws ClientAuthenticationApiException;

    /**
     * @return the configuration of the client authentication API.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    @NonNull ClientAuthenticationApiConfiguration getAuthenticationConfiguration() throws ClientAuthenticationApiException;

    /**
     * Set the configuration of the client authentication API.
     *
     * @param configuration the configurationToUse.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    void setAuthenticationConfiguration(@NonNull ClientAuthenticationApiConfiguration configuration) throws ClientAuthenticationApiException;

    /**
     * Check the mobile connect is available for the given MSISDN.
     *
     * @param msisdn client MSISDN.
     * @param countryCode the country code ("fra", "usa"...) used by SIM card.
     * @param listener the listener which will be notified of the result.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    void checkMobileConnectAvailability(@NonNull String msisdn, @NonNull String countryCode, @NonNull ClientAuthenticationApiMobileConnectListener listener) throws ClientAuthenticationApiException;

    /**
     * Return the identity from which it is possible to perform authentication without any UI.
     *
     * @return the identity.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    @Nullable LowLevelAuthenticationIdentity getLastStoredIdentityWithNoSyncWithSso() throws ClientAuthenticationApiException;

    /**
     * Return the identity from which it is possible to perform authentication without any UI.
     *
     * @return the identity.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    @Nullable LowLevelAuthenticationIdentity getLastStoredIdentity() throws ClientAuthenticationApiException;

    /**
     * Return the string list of all emails or telephone numbers which can be used by current SSO in order to authenticate.
     *
     * @return the list of emails and telephone numbers which can be used by current SSO in order to authenticate.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    @NonNull String[] getEmailsOrTelsOfSsoIdentities() throws ClientAuthenticationApiException;

    /**
     * Returns the identity which can be used by the client authentication API in order to authenticate with enforcement.
     *
     * @param emailOrTel an email or a telephone number of the user.
     * @return the identity or null if not available.
     */
    @Nullable LowLevelAuthenticationIdentity getStoredIdentityWithNoSyncWithSso(@NonNull String emailOrTel) throws ClientAuthenticationApiException;

    /**
     * Return the string list of all emails or telephone numbers which can be used by API in order to authenticate with enforcement.
     *
     * @return the list of emails and telephone numbers which can be used by API in order to authenticate with enforcement.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    @NonNull String[] getEmailsOrTelsOfStoredIdentitiesWithNoSyncWithSso() throws ClientAuthenticationApiException;

    /**
     * Returns the identity which can be used by the client authentication API in order to authenticate with enforcement.
     *
     * @param emailOrTel an email or a telephone number of the user.
     * @return the identity or null if not available.
     */
    @Nullable LowLevelAuthenticationIdentity getStoredIdentity(@NonNull String emailOrTel) throws ClientAuthenticationApiException;

    /**
     * Return the string list of all emails or telephone numbers which can be used by API in order to authenticate with enforcement.
     *
     * @return the list of emails and telephone numbers which can be used by API in order to authenticate with enforcement.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    @NonNull String[] getEmailsOrTelsOfStoredIdentities() throws ClientAuthenticationApiException;

    /**
     * Remove the stored identity which can be used by the client authentication API in order to authenticate.
     *
     * @param emailOrTel an email or a telephone number of the user.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    void removeStoredIdentity(@NonNull String emailOrTel) throws ClientAuthenticationApiException;

    /**
     * Retrieve the last known error
     *
     * @return the last known error.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    @Nullable String getLastKnownError() throws ClientAuthenticationApiException;

    /**
     * Retrieve the password of user who succeeded to login at last attempt.
     *
     * @return the last password.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    @Nullable
    @Deprecated
    String getUserPasswordOfLastSuccessFulAuthentication() throws ClientAuthenticationApiException;

    /**
     * Create a new authentication configuration.
     *
     * @return the configuration.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    @NonNull ClientAuthenticationApiConfiguration createAuthenticationConfiguration() throws ClientAuthenticationApiException;

    /**
     * Set the new value of the Web App Continuity (WAC) cookie for a connected SSO Identity.
     *
     * @param identity the identity to be updated.
     * @param newCookieValue the new cookie value to store.
     */
    void setNewCookieValueForIdentity(@NonNull LowLevelAuthenticationIdentity identity, @Nullable String newCookieValue);

    /**
     * Check updates and proceed them if available.
     *
     * @param identity the identity for which the account must be updated.
     * @param listener the optional class which will be notified of success and errors.
     * @throws ClientAuthenticationApiException if the API is not ready.
     */
    void forceUpdate(@NonNull LowLevelAuthenticationIdentity identity, @Nullable ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException;

    /**
     * Remove a previously added listener.
     *
     * @param listener the listener to remove.
     */
    void removeAuthenticationApiListener(@NonNull ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException;

    /**
     * Obtain the cookie data matching a specific identity.
     *
     * @param identity the identity to look up.
     * @return the cookie or null if not found.
     * @throws ClientAuthenticationApiException if any error occurs.
     */
    @Nullable
    HttpCookie getHttpCookieOfIdentity(@NonNull LowLevelAuthenticationIdentity identity) throws ClientAuthenticationApiException;

    /**
     * Confirm authent by getting a fresh cookie value
     *
     * @param msisdnOrEmail the identity to updated.
     * @param listener the listener for success or errors.
     * @throws ClientAuthenticationApiException if any error occurs.
     */
    void signInConfirmationAuthent(@NonNull String msisdnOrEmail, @NonNull ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException;

    /**
     * Forge a URL which can be used by an embedded web view in order to display a login with the web app continuity cookie.
     *
     * @param iClientAuthenticationApiWebAppContinuityListener a listener which will be notified of forged URL or errors.
     * @param lowLevelAuthenticationIdentity an optional identity to add to the URL in order to avoid an input text field.
     * @param mode to select treatment accordingly.
     * @param redirectUrl the URL to open when the login result is reached.
     */
    void forgeWebAppContinuityUrl(@NonNull final MutableLiveData<WebAppContinuityData> iClientAuthenticationApiWebAppContinuityListener,
                                         @Nullable final LowLevelAuthenticationIdentity lowLevelAuthenticationIdentity,
                                         @NonNull String mode,
                                         @NonNull String redirectUrl);
}
