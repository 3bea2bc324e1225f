package com.orange.authentication.manager.highLevelApi.client.api;

/**
 * Each value carries its own name as a string, so renaming a constant does not change the type
 * string sent on.
 */
public enum ClientAuthenticationApiEnforcementConfiguration {

    /**
     * Show MC + FP enforcement, will be password if MC and FP not possible
     */
    STANDARD_MODE_MC_FP_PWD("STANDARD_MODE_MC_FP_PWD"),

    /**
     * Show MC enforcement without FP, will be password if MC not possible
     */
    STRICT_MODE_MC_PWD_NO_FP("STRICT_MODE_MC_PWD_NO_FP");

    /**
     * Matches the constant name in both values; keep them equal when adding a value.
     */
    private String _ssoEnforcementType;

    private ClientAuthenticationApiEnforcementConfiguration(String ssoEnforcementType) {

        _ssoEnforcementType = ssoEnforcementType;
    }

    public String getSsoEnforcementType() {

        return _ssoEnforcementType;
    }
}
