package com.orange.authentication.manager.highLevelApi.client.api;

/**
 * Each value carries its own name as the reauthentication type string.
 */
public enum ClientAuthenticationApiSsoConfiguration {

    /**
     * No re-authentication.
     */
    NO_RE_AUTHENTICATION("NO_RE_AUTHENTICATION"),

    /**
     * Re-authentication with Mobile Connect or password.
     */
    RE_AUTHENTICATION_WITH_MC_OR_PWD("RE_AUTHENTICATION_WITH_MC_OR_PWD"),

    /**
     * Re-authentication with fingerprint, Mobile Connect or password.
     */
    RE_AUTHENTICATION_WITH_FP_OR_MC_OR_PWD("RE_AUTHENTICATION_WITH_FP_OR_MC_OR_PWD");

    /**
     * Matches the constant name; keep them equal when adding a value.
     */
    private String _ssoReauthentType;

    private ClientAuthenticationApiSsoConfiguration(String ssoReauthentType) {

        _ssoReauthentType = ssoReauthentType;
    }

    public String getSsoReauthentType() {

        return _ssoReauthentType;
    }
}
