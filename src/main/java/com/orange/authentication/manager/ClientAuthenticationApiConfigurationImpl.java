/*
 * Holds the client login-screen settings and keeps part of them in a wrapped low-level
 * configuration. Filter types, service id, country code, platform and extra authentication
 * parameters are forwarded to that configuration. The constructor fills in defaults, several of
 * them read from the low-level platform config. A filter rule is never kept here as such:
 * setFilterRule stores only its filter-type array below, and getFilterRule, getFilterHint,
 * getHelpMessage and hasPhoneNumberLoginOnly recover the rule by comparing that array with each
 * rule's. Setting an extra process also registers this object with the low-level layer, so
 * account-removal events reach the client callback through it.
 */
package com.orange.authentication.manager;

import static com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule.BUSINESS;
import static com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule.INTERNET_OR_MERGED;
import static com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule.INTERNET_OR_MERGED_NSRU;
import static com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule.MOBILE_OR_INTERNET_OR_MERGED;
import static com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule.MOBILE_OR_INTERNET_OR_MERGED_NSRU;
import static com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule.MOBILE_OR_MERGED;
import static com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule.NONE;
import static com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule.NO_RULE;
import static com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule.NSRU;
import static com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiSsoConfiguration.RE_AUTHENTICATION_WITH_FP_OR_MC_OR_PWD;

import android.content.Context;
import android.text.TextUtils;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiExtraProcess;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform;
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationConfigurationImpl;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiEnforcementConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFingerPrintConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiMobileConnectConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiNsruConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiSsoConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the client configuration interface and the low-level extra-process interface, so the
 * low-level layer calls into this object, which passes events on to the client's callback.
 */
public class ClientAuthenticationApiConfigurationImpl implements ClientAuthenticationApiConfiguration, LowLevelAuthenticationApiExtraProcess {

    /**
     * Constructor defaults: no preset login and no extra process, so the removal callback does
     * nothing until setExtraProcess supplies one.
     */
    private static final String defaultLogin = null;
    private static final ClientAuthenticationApiExtraProcess defaultExtraProcess = null;
    /**
     * Wrapped low-level settings; the filter, service id, country, platform and extra-parameter
     * accessors read or write through it, so the filter types live only there.
     */
    private LowLevelAuthenticationConfiguration lowLevelConfiguration;
    private boolean orangeDesign;
    private String login;
    private String imageFooter;
    private String forgottenUrl;
    private String createPasswordUrl;
    private boolean defaultStaySignedOptIn;
    private ClientAuthenticationApiExtraProcess extraProcess;
    /**
     * Account type string passed as a format argument to some hint and help texts; the constructor
     * and setOrangeDesign choose one of two fixed values.
     */
    private String accountType;
    private ClientAuthenticationApiNsruConfiguration nsruConfiguration;
    private ClientAuthenticationApiFingerPrintConfiguration fpConfiguration;
    private ClientAuthenticationApiMobileConnectConfiguration mobileConnectConfiguration;
    private boolean loginWithElbedexPrimaryAccount;
    /**
     * Left unset by the constructor, so getEnforcementMessage returns null until a non-empty
     * message is set.
     */
    private String enforcementMessage;
    private ClientAuthenticationApiEnforcementConfiguration enforcementConfiguration;
    private String alternativeTitle;
    /**
     * EMPTY is static, so it is already initialised when these instance fields are assigned, even
     * though it is declared further down.
     */
    private String shortSessionWarning = EMPTY;
    private String shortSessionWarningTitle = EMPTY;
    private Boolean backArrowVisible;
    private Boolean helpOpenAtStartup;
    private static String EMPTY = "";
    private String helpMessage;
    private Boolean enforcementWithCookie;
    private Boolean firstConnection;
    /**
     * Last value computed by getFilterHint; it is overwritten on every call and no other method
     * here reads it.
     */
    private String filterHint;

    /**
     * Builds the low-level configuration from the context and sets the defaults: design flag on,
     * stay-signed opt-in on, back arrow shown, help closed at startup, first connection true, and
     * no cookie enforcement. The forgotten-password, create-password, sign-up and mobile-connect
     * URLs are read from the low-level platform config, so that config must be available when this
     * runs.
     */
    public ClientAuthenticationApiConfigurationImpl(Context context) {
        lowLevelConfiguration = new LowLevelAuthenticationConfigurationImpl(context);
        orangeDesign = true;
        login = defaultLogin;
        // The default forgotten-password URL gets a trailing '?'; a URL given later through
        // setForgottenUrl is stored as is.
        forgottenUrl = LowLevelAuthenticationPlatform.Companion.getConfig().getLostPasswordWebJourney() + "?";
        createPasswordUrl = LowLevelAuthenticationPlatform.Companion.getConfig().getCreatePasswordWebJourney();
        defaultStaySignedOptIn = true;
        extraProcess = defaultExtraProcess;
        accountType = "Acmetel";
        nsruConfiguration = new NsruUrlConfiguration(LowLevelAuthenticationPlatform.config.getSignupWebJourney());
        fpConfiguration = new ClientAuthenticationApiFingerPrintConfigurationImpl();
        // By default, fingerprint is not required for SSO.
        fpConfiguration.setFingerPrintMandatoryForSso(false);
        mobileConnectConfiguration = new MobileConnectConfig(LowLevelAuthenticationPlatform.config.getMobileConnectWebJourney());
        loginWithElbedexPrimaryAccount = true;
        enforcementConfiguration = ClientAuthenticationApiEnforcementConfiguration.STANDARD_MODE_MC_FP_PWD;
        alternativeTitle = null;
        backArrowVisible = true;
        helpOpenAtStartup = false;
        // Starting from EMPTY lets the first getHelpMessage call derive the text from the filter
        // rule.
        helpMessage = EMPTY;
        enforcementWithCookie = false;
        firstConnection = true;
    }

    /**
     * Get the filter hint depending of set filter rule
     * @return hint to display
     */
    public String getFilterHint(Context context) {
        // Starts from the default hint, so an array that matches none of the branches below keeps
        // it. The hint is recomputed from the current low-level filter types on every call, unlike
        // getHelpMessage, which keeps its first result.
        filterHint = context.getResources().getString(R.string.wass_login_filter_default_hint);
        if( Arrays.equals(BUSINESS.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
            filterHint = context.getResources().getString(R.string.wass_login_filter_business_hint);
        }
        else if( Arrays.equals(INTERNET_OR_MERGED.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
            filterHint = context.getResources().getString(R.string.wass_login_filter_internet_hint);
        }
        else if( Arrays.equals(INTERNET_OR_MERGED_NSRU.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
            filterHint = context.getResources().getString(R.string.wass_login_filter_internet_and_nsru_hint);
        }
        else if( Arrays.equals(MOBILE_OR_INTERNET_OR_MERGED.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
            filterHint = context.getResources().getString(R.string.wass_login_filter_public_hint);
        }
        else if( Arrays.equals(MOBILE_OR_INTERNET_OR_MERGED_NSRU.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
            filterHint = context.getResources().getString(R.string.wass_login_filter_default_hint);
        }
        else if( Arrays.equals(MOBILE_OR_MERGED.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
            // Only this hint takes the account type as a format argument.
            filterHint = context.getResources().getString(R.string.wass_login_filter_mobile_hint, getAccountType());
        }
        else if( Arrays.equals(NO_RULE.getFilterTypes(),lowLevelConfiguration.getFilterTypes()) || Arrays.equals(NONE.getFilterTypes(),lowLevelConfiguration.getFilterTypes()) ) {
            filterHint = context.getResources().getString(R.string.wass_login_filter_default_hint);
        }
        else if( Arrays.equals(NSRU.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
            filterHint = context.getResources().getString(R.string.wass_login_filter_internet_and_nsru_hint);
        }
        return filterHint;
    }

    @Override
    public void addExtraAuthenticationParameter(String parameter) {
        lowLevelConfiguration.addExtraAuthenticationParameter(parameter);
    }

    @Override
    public void disableLowLevelTrustManagerServerCheck() {
        lowLevelConfiguration.disableLowLevelTrustManagerServerCheck();
    }

    @Override
    public String getAccountType() {
        return accountType;
    }

    @Override
    public String getAlternativeTitle() {
        return alternativeTitle;
    }

    @Override
    public String[] getAvailableForgottenUrls() {
        // Wraps the single current forgotten-password URL in a one-element array; if that URL was
        // set to null, the element is null.
        String[] result = new String[1];

        result[0] = forgottenUrl;

        return result;
    }

    @Override
    public String[] getAvailablePlatforms() {
        return lowLevelConfiguration.getAvailablePlatforms();
    }

    @Override
    public String getCountryHeader() {
        return lowLevelConfiguration.getCountryCode();
    }

    @Override
    public String getCreatePasswordUrl() {
        return createPasswordUrl;
    }

    @Override
    public ClientAuthenticationApiEnforcementConfiguration getEnforcementConfiguration() {
        return enforcementConfiguration;
    }

    @Override
    public String getEnforcementMessage() {
        // Stays null for a null or empty message.
        String result = null;

        if (!TextUtils.isEmpty(enforcementMessage)) {
            // For example, a 239-character message is returned whole, while a 300-character one is
            // cut to characters 0 to 239, so the result never exceeds 240 characters.
            if (enforcementMessage.length() < 240) {
                result = enforcementMessage;
            } else {
                // Longer messages are truncated to 240 characters
                result = enforcementMessage.substring(0, 240);
            }
        }

        return result;
    }

    @Override
    public ArrayList getExtraAuthenticationParameters() {
        return lowLevelConfiguration.getExtraAuthenticationParameters();
    }

    @Override
    public ClientAuthenticationApiExtraProcess getExtraProcess() {
        return extraProcess;
    }

    @Override
    @Deprecated
    public ClientAuthenticationApiFingerPrintConfiguration getFPConfiguration() {
        return fpConfiguration;
    }

    @Override
    public ClientAuthenticationApiFilterRule getFilterRule() {
        // Starts from NO_RULE, which is returned when no rule's filter types equal the stored
        // ones.
        ClientAuthenticationApiFilterRule filter=ClientAuthenticationApiFilterRule.NO_RULE;
        List<ClientAuthenticationApiFilterRule> listOfRule = Arrays.asList(ClientAuthenticationApiFilterRule.values());
        // Rules are tried in declaration order and the first match wins, so if two rules had equal
        // arrays the earlier one would always be reported; Arrays.equals also counts two null
        // arrays as equal.
        for (ClientAuthenticationApiFilterRule rule : listOfRule) {
            if( Arrays.equals(rule.getFilterTypes(), lowLevelConfiguration.getFilterTypes()) ) {
                filter = rule;
                break;
            }

        }
        return filter;
    }

    @Override
    public String[] getFilterRuleNames() {
        // Names are collected in the enum's declaration order, the same order getFilterRule
        // searches.
        List<String> listOfRuleName = new ArrayList<String>();
        for (ClientAuthenticationApiFilterRule rule : ClientAuthenticationApiFilterRule.values()) {
            listOfRuleName.add(rule.name());
        }
        return listOfRuleName.toArray(new String[listOfRuleName.size()]);
    }

    @Override
    public String getForgottenUrl() {
        return forgottenUrl;
    }

    /**
     * Get the help message depending of login account filter type and account type
     */
    @Override
    public String getHelpMessage(Context context) {
        // A text is computed only while helpMessage still equals EMPTY. Once a branch sets it,
        // later calls return it even after the filter rule or account type changes, until
        // setHelpMessage puts back an empty string. A null set through setHelpMessage fails this
        // test and is returned as null. If no branch matches, the empty string is returned and the
        // next call tries again.
        if( EMPTY.equals(helpMessage)) {
            if( Arrays.equals(BUSINESS.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
                helpMessage = context.getResources().getString(R.string.wass_login_filter_business_help);
            }
            else if( Arrays.equals(INTERNET_OR_MERGED.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
                helpMessage = context.getResources().getString(R.string.wass_login_filter_internet_help);
            }else if( Arrays.equals(INTERNET_OR_MERGED_NSRU.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
                helpMessage = context.getResources().getString(R.string.wass_login_filter_internet_and_nsru_help);
            }
            else if( Arrays.equals(MOBILE_OR_INTERNET_OR_MERGED.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
                // The public, default and mobile texts take the account type as a format argument;
                // the business, internet and NSRU texts do not.
                helpMessage = context.getResources().getString(R.string.wass_login_filter_public_help,getAccountType());
            }
            else if( Arrays.equals(MOBILE_OR_INTERNET_OR_MERGED_NSRU.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
                helpMessage = context.getResources().getString(R.string.wass_login_filter_default_help, getAccountType());
            }
            else if( Arrays.equals(MOBILE_OR_MERGED.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
                helpMessage = context.getResources().getString(R.string.wass_login_filter_mobile_help,getAccountType());
            }
            else if( Arrays.equals(NO_RULE.getFilterTypes(),lowLevelConfiguration.getFilterTypes()) ) {
                helpMessage = context.getResources().getString(R.string.wass_login_filter_default_help,getAccountType());
            }
            else if( Arrays.equals(NONE.getFilterTypes(),lowLevelConfiguration.getFilterTypes()) ) {
                helpMessage = context.getResources().getString(R.string.wass_login_filter_default_help, getAccountType());
            }
            else if( Arrays.equals(NSRU.getFilterTypes(),lowLevelConfiguration.getFilterTypes())) {
                helpMessage = context.getResources().getString(R.string.wass_login_filter_nsru_help);
            }
        }
        return helpMessage;
    }

    @Override
    public String getImageFooter() {
        return imageFooter;
    }

    @Override
    public String getLogin() {
        return login;
    }

    @Override
    public String getLowLevelApiVersion() {
        return lowLevelConfiguration.getLowLevelApiVersion();
    }

    @Override
    public LowLevelAuthenticationConfiguration getLowLevelAuthenticationConfiguration() {
        return lowLevelConfiguration;
    }

    @Override
    public LowLevelAuthenticationPlatform getLowLevelAuthenticationPlatform() {
        return lowLevelConfiguration.getLowLevelAuthenticationPlatform();
    }

    @Override
    public ClientAuthenticationApiMobileConnectConfiguration getMobileConnectConfiguration() {
        return mobileConnectConfiguration;
    }

    @Override
    public ClientAuthenticationApiNsruConfiguration getNsruConfiguration() {
        return nsruConfiguration;
    }

    @Override
    public String getServiceId() {
        return lowLevelConfiguration.getServiceId();
    }

    @Override
    public String getShortSessionWarning() {
        return shortSessionWarning;
    }

    @Override
    public String getShortSessionWarningTitle() {
        return shortSessionWarningTitle;
    }

    @Override
    public ClientAuthenticationApiSsoConfiguration getSsoConfiguration() {
        return RE_AUTHENTICATION_WITH_FP_OR_MC_OR_PWD;
    }

    @Override
    public boolean hasDefaultStaySignedOptIn() {
        return defaultStaySignedOptIn;
    }

    @Override
    public boolean hasEnforcementWithCookie() {
        // The field is boxed but is only ever assigned from primitive booleans (constructor and
        // setter), so this unboxing never meets null.
        return enforcementWithCookie;
    }

    @Override
    public boolean hasFirstConnection() {
        // Boxed like enforcementWithCookie and likewise assigned only from primitives.
        return firstConnection;
    }

    @Override
    public boolean hasLoginWithElbedexPrimaryAccount() {
        return loginWithElbedexPrimaryAccount;
    }

    @Override
    public boolean hasOrangeDesign() {
        return orangeDesign;
    }

    @Override
    public boolean hasPhoneNumberLoginOnly() {
        // Phone-number-only login is reported for exactly two rules, BUSINESS and
        // MOBILE_OR_MERGED, found by comparing the stored filter-type array.
        return (Arrays.equals(BUSINESS.getFilterTypes(),lowLevelConfiguration.getFilterTypes()) || Arrays.equals(MOBILE_OR_MERGED.getFilterTypes(),lowLevelConfiguration.getFilterTypes()) ) ;
    }

    @Override
    public void setBackArrowVisibility(Boolean backArrowVisible) {
        this.backArrowVisible = backArrowVisible;
    }

    @Override
    public Boolean isBackArrowVisible() {
        // Boxed value; it is null if null was passed to setBackArrowVisibility.
        return backArrowVisible;
    }

    @Override
    public Boolean isHelpOpenAtStatup() {
        return helpOpenAtStartup;
    }

    @Override
    public void removeAllExtraAuthenticationParameter() {
        lowLevelConfiguration.removeAllExtraAuthenticationParameter();
    }

    @Override
    public void runExtraProcessOnAccountRemovedFromStoredIdentities(LowLevelAuthenticationIdentity storedIdentity) {
        // Called by the low-level layer once setExtraProcess has registered this object; it
        // forwards the removed identity to the client callback and skips the call when no callback
        // is set.
        if (extraProcess != null) {
            extraProcess.runExtraProcessOnAccountRemoved(storedIdentity);
        }
    }

    @Override
    public void setAlternativeTitle(String alternativeTitle) {
        this.alternativeTitle = alternativeTitle;
    }

    @Override
    public void setCountryHeader(String countryHeader) {
        lowLevelConfiguration.setCountryCode(countryHeader);
    }

    @Override
    public void setDefaultStaySignedOptIn(boolean defaultStaySignedOptIn) {
        this.defaultStaySignedOptIn = defaultStaySignedOptIn;
    }

    @Override
    public void setEnforcementConfiguration(ClientAuthenticationApiEnforcementConfiguration enforcementConfiguration) {
        this.enforcementConfiguration = enforcementConfiguration;
    }

    @Override
    public void setEnforcementMessage(String enforcementMessage) {
        this.enforcementMessage = enforcementMessage;
    }

    @Override
    public void setEnforcementWithCookie(boolean enforcementWithCookie) {this.enforcementWithCookie = enforcementWithCookie; }

    @Override
    public void setExtraProcess(ClientAuthenticationApiExtraProcess extraProcess) {
        // The client callback is stored before registration. Passing null still registers this
        // object, whose forwarding then does nothing.
        this.extraProcess = extraProcess;

        // Register to the low level API to catch specific event like "account deleted"
        lowLevelConfiguration.setExtraProcess(this);
    }

    @Override
    @Deprecated
    public void setFPConfiguration(ClientAuthenticationApiFingerPrintConfiguration fpConfiguration) {
        this.fpConfiguration = fpConfiguration;
    }

    @Override
    public void setFilterRule(ClientAuthenticationApiFilterRule filterRule) {
        // Only the rule's filter-type array is stored, in the low-level configuration, and
        // getFilterRule maps it back to a rule; a null rule throws here on getFilterTypes.
        lowLevelConfiguration.setFilterTypes(filterRule.getFilterTypes());
    }

    @Override
    public void setFirstConnection(boolean firstConnection){this.firstConnection = firstConnection; }

    @Override
    public void setHelpMessage(String helpMessage) {
        this.helpMessage = helpMessage;
    }

    @Override
    public void setHelpOpenAtStartup(Boolean helpOpenAtStartup) {
        this.helpOpenAtStartup = helpOpenAtStartup;
    }

    @Override
    public void setImageFooter(String imageFooter) {
        this.imageFooter = imageFooter;
    }

    @Override
    public void setForgottenUrl(String forgottenUrl) {
        // Stored as given; unlike the constructor default, no '?' is appended.
        this.forgottenUrl = forgottenUrl;
    }

    @Override
    public void setLogin(String login) {
        this.login = login;
    }

    @Override
    public void setLoginWithElbedexPrimaryAccount(boolean loginWithElbedexPrimaryAccount) {
        this.loginWithElbedexPrimaryAccount = loginWithElbedexPrimaryAccount;
    }

    @Override
    public void setLowLevelAuthenticationPlatform(LowLevelAuthenticationPlatform platform) {
        lowLevelConfiguration.setLowLevelAuthenticationPlatform(platform);
    }

    @Override
    public void setMobileConnectConfiguration(ClientAuthenticationApiMobileConnectConfiguration mobileConnectConfiguration) {
        this.mobileConnectConfiguration = mobileConnectConfiguration;
    }

    @Override
    public void setNsruConfiguration(ClientAuthenticationApiNsruConfiguration nsruConfiguration) {
        this.nsruConfiguration = nsruConfiguration;
    }

    @Override
    public void setOrangeDesign(boolean orangeDesign) {
        this.orangeDesign = orangeDesign;
        // The design flag also picks the account type, which feeds the mobile hint and several
        // help texts; a help text already resolved by getHelpMessage is not recomputed.
        accountType = orangeDesign ? "Acmetel": "Budgetel";
    }


    @Override
    public void setServiceId(String serviceId) {
        lowLevelConfiguration.setServiceId(serviceId);
    }

    @Override
    public void setShortSessionWarning(String shortSessionWarning) {
        this.shortSessionWarning = shortSessionWarning;
    }

    @Override
    public void setShortSessionWarningTitle(String shortSessionWarningTitle) {
        this.shortSessionWarningTitle = shortSessionWarningTitle;
    }

    @Override
    public void setSsoConfiguration(ClientAuthenticationApiSsoConfiguration ssoConfiguration) {

    }
}
