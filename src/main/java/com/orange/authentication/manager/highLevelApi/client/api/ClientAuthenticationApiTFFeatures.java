package com.orange.authentication.manager.highLevelApi.client.api;

/**
 * The figures gathered during an authentication (typing rhythm, counters, connection, errors) that
 * are traced to the host's ClientAuthenticationApiTFFeaturesListener. FeatureEvent names the keys
 * of the traced bundle, FeatureEventValue the numeric codes put under them.
 */
public interface ClientAuthenticationApiTFFeatures {

    enum FeatureEvent {
        deviceId,
        errorOrUserCancellation,
        frequencyInteractionLogging,
        frequencyInteractionPassword,
        frequencyTypingLogging,
        frequencyTypingPassword,
        hasAccessibility,
        isEndingAsAuthenticationSuccess,
        messageErrorOrException,
        nbCumulatedAuthenticationDeny,
        nbCumulatedAuthenticationSuccess,
        nbCumulatedNsruAccountCreation,
        nbCumulatedPasswordChange,
        nbCumulatedRequest,
        nbCumulatedTemporaryPasswordChange,
        nbCumulatedUserBlackListed,
        nbCumulatedUserFP,
        signingChain,
        timestamp,
        totalTimeInteractionLogging,
        totalTimeInteractionPassword,
        totalTimeTypingLogging,
        totalTimeTypingPassword,
        typeOfConnexion,
        userAgent
    }

    enum FeatureEventValue {
        Error_air_plane_mode(0),
        Error_authent(1),
        Error_blacklisted(2),
        Error_configuration(3),
        Error_dialog_message_expired(4),
        Error_dialog_message_temporary(5),
        Error_empty_login_authent(6),
        Error_enrollment(7),
        Error_fingerprint(8),
        Error_max_try_reached(9),
        Error_mc_block_title(10),
        Error_mc_contractunavailable(11),
        Error_mc_doubleconnect_title(12),
        Error_mc_error_johndoe(13),
        Error_mc_error_title(14),
        Error_mc_mobileunavailable(15),
        Error_mc_newcodeblock_title(16),
        Error_mc_sim_title(17),
        Error_mc_tm_title(18),
        Error_no_connectivity(19),
        Error_no_footer(20),
        Error_no_identity(21),
        Error_other(22),
        Error_pwd_mandatory(23),
        Error_sso_fingerprint(24),
        Error_wait(25),
        Error_wrong_date(26),
        Error_wrong_login_authent(27),
        Exception_other(28),
        No_error(29),
        No_signature_debug_apk(30),
        hasAccessibility_OFF(31),
        hasAccessibility_ON(32),
        httpProxy_OFF(33),
        httpProxy_ON(34),
        isAirplaneMode(35),
        isBadParameterValueInResponse(36),
        isBiometricEnrolment(37),
        isBiometricPwd(38),
        isBiometricSso(39),
        isBlacklisted(40),
        isCertificateIssue(41),
        isCheckedIdentityDoNotMatch(42),
        isEmptyLoginInPasswordActivity(43),
        isEndingAsAuthenticationSuccess_NO(44),
        isEndingAsAuthenticationSuccess_YES(45),
        isExpiredTemporaryPassword(46),
        isExtraProcess(47),
        isFirstConnect(48),
        isForceUpdateFailed(49),
        isHlInternalError(50),
        isInvalidCredentials(51),
        isInvalidLogin(52),
        isInvalidPwd(53),
        isLlInternalError(54),
        isMaximumPhoneTimeOffsetOutdated(55),
        isMcBlockAccount(56),
        isMcCancel(57),
        isMcContractUnavailable(58),
        isMcDateIssue(59),
        isMcDuplicateAuthent(60),
        isMcMobileUnavailable(61),
        isMcNewCodeNotAvailable(62),
        isMcOther(63),
        isMcSimChanged(64),
        isMcTimeOut(65),
        isMissingParameterInResponse(66),
        isNetworkError(67),
        isNoAuthenticatedUser(68),
        isNoConfiguration(69),
        isNoConnectivity(70),
        isNoIdentity(71),
        isNoLocalUserStorage(72),
        isNoValidBackendResponse(73),
        isNotReachable(74),
        isPasswordCompliant(75),
        isTemporaryPassword(76),
        isUserCancelAuthentication(77),
        isUserCancelBiometricEnrolment(78),
        isUserCancelMc(79),
        isUserCancelPassword(80),
        isUserNotFoundInSharedStorage(81),
        noUserOrCancelError(82),
        typeOfConnexion_MOBILE_DATA(83),
        typeOfConnexion_OTHER(84),
        typeOfConnexion_WIFI(85),
        typeOfDesign_ORANGE(86),
        typeOfDesign_SOSH(87);

        private final int value;

        FeatureEventValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    String getDeviceId();

    float getFrequencyInteractionLogging();

    float getFrequencyInteractionPassword();

    float getFrequencyTypingLogging();

    float getFrequencyTypingPassword();

    boolean getHasAccessibility();

    boolean getHasHttpProxy();

    String getHttpProxy();

    String[] getHttpSigningChain();

    String getHttpUserAgent();

    int getNbCumulatedAuthenticationDeny();

    int getNbCumulatedAuthenticationSuccess();

    int getNbCumulatedNsruAccountCreation();

    int getNbCumulatedPasswordChange();

    int getNbCumulatedRequest();

    int getNbCumulatedTemporaryPasswordChange();

    int getNbCumulatedUserBlackListed();

    int getNbCumulatedUserFP();

    String getStackTraceOfException();

    long getTotalTimeInteractionLogging();

    long getTotalTimeInteractionPassword();

    long getTotalTimeTypingLogging();

    long getTotalTimeTypingPassword();

    int getTypeOfConnexion();

    int getTypeOfDesign();

    int getTypeOfException();

    int getUserCancelOrError();

    boolean isEndingAsAuthenticationSuccess();
}
