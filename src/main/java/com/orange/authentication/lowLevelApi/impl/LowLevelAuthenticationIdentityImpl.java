/*
 * Serializable holder of one authenticated identity: session cookie attributes, tokens, user type,
 * account level, origin and raw fields received from the server. The setters for user type,
 * hierarchical level and origin wrap their input in ConnectionType, AccountType or AuthMethod
 * objects, and the matching getters call methods on those objects. Those getters therefore need
 * the corresponding setter to have run first. getFilterType derives a filter category from mss and
 * the user type, and isEqualsTo compares identities by identityId alone.
 */
package com.orange.authentication.lowLevelApi.impl;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;
import com.orange.authentication.lowLevelApi.api.LowLevelFilterType;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class LowLevelAuthenticationIdentityImpl implements LowLevelAuthenticationIdentity, Serializable {

    private boolean storable;
    private String wassupSession = null;
    private String identityId;
    /**
     * A raw HashMap from field names to string values, created on the first putRawWassupField call
     * and null until then.
     */
    private HashMap rawWassupFields;
    private boolean authenticated;
    private boolean cookieSecure;
    /**
     * Wall-clock milliseconds stamped by setStartTimer; the value is zero if that method never
     * ran.
     */
    private long startTimer;
    private String email;

    private AccountType hierarchicalLevel = null;
    private ConnectionType userType = null;
    private String userGivenLogin = null;
    private String msisdn = null;
    private String cookieValue;
    private String userId;
    private String cookieName = null;
    private String cookieDomain = null;
    private String cookiePath = null;
    /**
     * Kept as text: either formatted by setCookieExpiryDate or stored verbatim by
     * setCookieExpiryDateText.
     */
    private String cookieExpiryDate = null;
    private String accessToken;
    private AuthMethod origin = null;
    private String ussoUri;
    /**
     * Null when never set or when the text given to setMss is not an integer.
     */
    private Integer mss;
    private String avatarUrl = null;
    private String tag;
    private String token;
    private String hash;
    private String ssoId;
    private boolean current;
    private boolean longCookie;

    /**
     * Only ussoUri is taken here; every other reference field starts null and every boolean false,
     * so isUit is true until a user type is set.
     */
    public LowLevelAuthenticationIdentityImpl(String ussoUri)
    {
        this.ussoUri = ussoUri;
        this.cookieValue = null;
    }


    public String getIdentityId() {
        return identityId;
    }

    public void setIntType(int type) {
        // isMobile, isHybrid, getType, getIntType and getFilterType read the ConnectionType built
        // here.
        this.userType = new ConnectionType(type);
    }

    public void setCookieDomain(String cookieDomain) {
        this.cookieDomain = cookieDomain;
    }

    public void putRawWassupField(String key, String value) {
        // The map is created even when the key is null and skipped, so after such a call
        // getRawWassupFields returns an empty map rather than null.
        if (rawWassupFields == null) {
            rawWassupFields = new HashMap();
        }
        if (key != null) {
            rawWassupFields.put(key, value);
        }
    }

    public void setCookieExpiryDate(Date date) {

        if (date == null) {
            cookieExpiryDate = null;
        } else {
            // The pattern gives 14 digits: four for the year, then two each for month, day,
            // 24-hour hour, minute and second. It is always rendered in GMT whatever the device
            // zone is, and a null date clears the field instead.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            cookieExpiryDate = dateFormat.format(date);
        }
    }

    public void setCookieSecure(boolean cookieSecure) {
        this.cookieSecure = cookieSecure;
    }

    public String getWassupSession() {
        return this.wassupSession;
    }

    public void setCookieExpiryDateText(String text) {
        cookieExpiryDate = text;
    }

    public void setAuthenticated(boolean b) {
        this.authenticated = b;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setCookieName(String name) {
        cookieName = name;
    }

    public void setStorable(boolean b) {
        this.storable = b;
    }

    public void setCookiePath(String cookiePath) {
        this.cookiePath = cookiePath;
    }

    public boolean isMobile() {
        return userType.isMobile();
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    public boolean isHybrid() {
        return userType.isAll();
    }

    public void setIdentityId(String id) {
        this.identityId = id;
    }

    public void setHierarchicalLevel(String level) {
        hierarchicalLevel = new AccountType(level);
    }

    @Override
    public String[] getAvailableHierarchicalLevel() {
        return AccountType.Companion.getTypeNames();
    }

    @Override
    public String[] getAvailableOrigins() {
        return AuthMethod.Companion.getMethodNames();
    }

    @Override
    public String[] getAvailableTypes() {
        return ConnectionType.Companion.getTypeNames();
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public String getCookieDomain() {
        return cookieDomain;
    }

    @Override
    public String getCookieExpiryDate() {
        return cookieExpiryDate;
    }

    @Override
    public String getCookieName() {
        return cookieName;
    }

    @Override
    public String getCookiePath() {
        return cookiePath;
    }

    @Override
    public String getCookieValue() {
        return cookieValue;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public LowLevelFilterType getFilterType() {
        // An mss of 1 to 3 takes priority and yields business whatever the user type. Otherwise
        // the first matching user type check wins, in the order mobile, internet, merged, nsru,
        // with null when none match. For example, mss 4 on a mobile user gives mobile. When mss is
        // not 1 to 3, userType must be set.
        if (mss != null && mss > 0 && mss < 4) {
            return LowLevelFilterType.business;
        } else if (userType.isMobile()) {
            return LowLevelFilterType.mobile;
        } else if (userType.isInternet()) {
            return LowLevelFilterType.internet;
        } else if (userType.isMerged()) {
            return LowLevelFilterType.merged;
        } else if (userType.isNsru()) {
            return LowLevelFilterType.nsru;
        } else {
            return null;
        }
    }

    @Override
    public String getHierarchicalLevel() {
        // hierarchicalLevel stays null until setHierarchicalLevel runs, so this call needs that
        // setter to have run first.
        return hierarchicalLevel.getType();
    }

    public int getIntType() {
        return userType.getIntvalue();
    }

    @Override
    public String getMsisdn() {
        return msisdn;
    }

    @Override
    public Integer getMss() {
        return mss;
    }

    @Override
    public String getOrigin() {
        // origin stays null until setOrigin runs; this getter and the three origin checks below
        // all need it set first.
        return origin.getMethod();
    }

    @Override
    public HashMap getRawWassupFields() {
        return rawWassupFields;
    }

    @Override
    public String getRawWassupValue(String key) {
        // A missing map and a missing key both yield null. The cast holds because
        // putRawWassupField accepts only string values.
        if (rawWassupFields != null && rawWassupFields.containsKey(key)) {
            return (String) rawWassupFields.get(key);
        } else {
            return null;
        }
    }

    public long getStartTimer() {
        return startTimer;
    }

    @Override
    public String getType() {
        return userType.getName();
    }

    @Override
    public String getUserGivenLogin() {
        return userGivenLogin;
    }

    @Override
    public String getUssoUri() {
        return ussoUri;
    }

    public void setMss(String mss) {
        // Any parse failure, including null or non-numeric text, leaves mss null instead of
        // throwing. For example, "2" gives 2 and "x" gives null.
        try {
            this.mss = Integer.parseInt(mss);
        } catch (Exception e) {
            this.mss = null;
        }

    }

    public void setOrigin(String origin) {
        this.origin = new AuthMethod(origin);
    }

    @Override
    public boolean isCollectiveImplicitAuthenticationOrigin() {
        return origin.isCollectiveImplicit();
    }

    @Override
    public boolean isCookieSecure() {
        return cookieSecure;
    }

    @Override
    public boolean isEqualsTo(LowLevelAuthenticationIdentity identity) {
        // The argument is cast to this class, so it must be this implementation, and identityId
        // must be non-null on this instance; no other field is compared.
        LowLevelAuthenticationIdentityImpl other = (LowLevelAuthenticationIdentityImpl) identity;
        return identityId.equals(other.identityId);
    }

    @Override
    public boolean isLoginPasswordAuthenticationOrigin() {
        return origin.isLoginPassword();
    }

    @Override
    public boolean isMobileConnectAuthenticationOrigin() {
        return origin.isMobileConnect();
    }

    @Override
    public boolean isMobileType() {
        // True for mobile users, and for merged users only when no user-given login is set. A null
        // userType gives false here instead of failing.
        return userType != null && (userType.isMobile() || ((userType.isMerged() && userGivenLogin == null)));
    }

    @Override
    public boolean isStorable() {
        return storable;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWassupSession(String wassupSession) {
        this.wassupSession = wassupSession;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserGivenLogin(String userGivenLogin) {
        this.userGivenLogin = userGivenLogin;
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setStartTimer(){
        // Records the current wall-clock time in milliseconds, which getStartTimer then returns.
        this.startTimer=System.currentTimeMillis();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The SDK token (tokenSDK of the response), kept in the shared SSO store.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The SDK hash (hashSDK of the response); it identifies the identity in both stores.
     */
    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getSsoId() {
        return ssoId;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }

    public boolean getCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    /**
     * True while no uit (user type) was received, so that the mandatory field check names it.
     */
    public boolean isUit() {
        return userType == null;
    }

    /**
     * True once the identity was obtained with a long-lived session cookie and stored.
     */
    public boolean getLongCookie() {
        return longCookie;
    }

    public void setLongCookie(boolean longCookie) {
        // Nothing in this class sets the flag on its own, so it changes only through this setter.
        this.longCookie = longCookie;
    }
}
