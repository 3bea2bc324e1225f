/*
 * Holds a user identity obtained through cookie-based authentication: profile strings, a bit-mask
 * user type, a map of extra fields and the cookie split into separate fields. Package-private
 * setters fill it and public getters expose it; getCookie rebuilds the cookie and getValidity
 * judges it by its expiry date. The integer mask is translated to and from OLUssoIdentityType and
 * drives the is* checks, isInitialized and equals. Equality and hashing both key on the user id.
 * setTag can write the identity back through the authentication manager singleton.
 */
package com.orange.authentication.manager;

import android.text.TextUtils;

import com.orange.authentication.util.BaseParameters;
import com.orange.authentication.util.WassupCodec;

import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class OLUssoCookieIdentity extends OLAuthenticationIdentity {
	
	/**
	 * Types are bit masks: internet is bit 0 (1), mobile is bit 1 (2), merged is both (3), fixed
	 * is bit 2 (4), and NSRU has no bits (0).
	 */
	private static final int TYPE_NSRU      = 0;
	private static final int TYPE_INTERNET  = 1;
	private static final int TYPE_MOBILE    = 1 << 1;
	private static final int TYPE_MERGED    = TYPE_INTERNET | TYPE_MOBILE;
	private static final int TYPE_FIXED		= 1 << 2;
	
	/**
	 * Created by addExtraWassupField on first use; it stays null until then.
	 */
	private BaseParameters mExtraFields;
	private OLIdentityOrigin mOrigin;
	private String mDisplayName;
	private String mFirstName;
	private String mLastName;
	private String mMsisdn;
	private String mEmail;
	private String mUserId;
	/**
	 * Holds one of the TYPE_ masks, or -1 when the enum setter gets an unknown type; any other int
	 * from the int setter reads back as UNKNOWN_USER_TYPE.
	 */
	private int mUserIdentityType;
	private String mUserHierarchicalLevel;
	private String mMco;
	private String mLang;
	/**
	 * The cookie parts are kept as separate fields; setCookie splits a Cookie into them and
	 * getCookie builds a new BasicClientCookie from them.
	 */
	private String mCookieName;
	private String mCookieValue;
	private Date mCookieExpiryDate;
	private String mCookieDomain;
	private String mCookiePath;
	private boolean mCookieSecure;
	private String mUserGivenLogin;
	private String mUserCommercialSegment;
	private int mProductsSubscribtion;
	private String mTag;
	private String mWrt;
	private String mAol;
	private String mUidpm;
	/**
	 * Set by name or by constant; read only through the package-private getter.
	 */
	private OLUssoConvergenceStatusState mUserConvergenceStatus;
	
	/**
	 * <p>Returns local AOL key if provided by {@code Wassup}, or {@code null} otherwise.
	 * 
	 * @return Local AOL key, {@code null} if not provided
	 */
	public String getAol() {
		return mAol;
	}
	
	/**
	 * <p>Returns the commercial segment associated to the login identity.</p> 
	 * 
	 * @return A string containing the commercial segment associated to the current identity if 
	 * a commercial segment exists for the current identity, {@code null} otherwise
	 */
	public String getCommercialSegment() {
		return mUserCommercialSegment;
	}
	
	OLUssoConvergenceStatusState getConvergenceStatus() {
		return mUserConvergenceStatus;
	}
	
	/**
	 * Returns null when no cookie name is stored; setCookie(null) clears the name and the other
	 * cookie fields.
	 */
	Cookie getCookie() {
		BasicClientCookie cookie = null;
		
		if (mCookieName != null) {
			cookie = new BasicClientCookie(mCookieName, mCookieValue);
			cookie.setDomain(mCookieDomain);
			cookie.setPath(mCookiePath);
			cookie.setSecure(mCookieSecure);
			cookie.setExpiryDate(mCookieExpiryDate);
		}
		
		return cookie;
	}
	
	public String getDecodedWassupCookie() {
		// Decodes the stored cookie value with WassupCodec; the result is null when no cookie
		// value is stored.
		return mCookieValue != null ? new String(WassupCodec.decode(mCookieValue)) : null;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getEmail() {
		return mEmail;
	}
	
	public BaseParameters getExtraWassupFields() {
		return mExtraFields;
	}
	
	public String getExtraWassupValue(String key) {
		// The stored value is cast to String, which matches entries added through
		// addExtraWassupField; the result is null while no extra field has been added.
		return mExtraFields != null ? (String)mExtraFields.get(key) : null;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public String getLastName() {
		return mLastName;
	}
	
	public String getMco() {
		return mMco;
	}
	
	public String getMsisdn() {
		return mMsisdn;
	}

	public OLIdentityOrigin getOrigin() {
		return mOrigin;
	}
	
	public int getProductsSubscription() {
		return mProductsSubscribtion;
	}
	
	public String getTag() {
		return mTag;
	}
	
	String getUidpm() {
		return mUidpm;
	}
	
	public String getUserGivenLogin() {
		return mUserGivenLogin;
	}
	
	public String getUserHierarchicalLevel() {
		return mUserHierarchicalLevel;
	}
	
	public String getUserId() {
		return mUserId;
	}
	
	public OLUssoIdentityType getUserIdentityType() {
		OLUssoIdentityType userIdentityType;
	
		// Maps the stored mask back to the enum; 3 gives MERGED, while -1, 5 or 6 fall to
		// UNKNOWN_USER_TYPE.
		switch (mUserIdentityType) {
		case TYPE_NSRU:
			userIdentityType = OLUssoIdentityType.NSRU;
			break;
			
		case TYPE_INTERNET:
			userIdentityType = OLUssoIdentityType.INTERNET;
			break;
			
		case TYPE_MOBILE:
			userIdentityType = OLUssoIdentityType.MOBILE;
			break;
			
		case TYPE_MERGED:
			userIdentityType = OLUssoIdentityType.MERGED;
			break;
			
		case TYPE_FIXED:
			userIdentityType = OLUssoIdentityType.FIXED;
			break;
			
		default:
			userIdentityType = OLUssoIdentityType.UNKNOWN_USER_TYPE;
		}
		
		return userIdentityType;
	}
	
	public String getUserLanguage() {
		return mLang;
	}

	@Override
	protected boolean getValidity() {
		// A missing expiry date, which is also the case when no cookie is stored, counts as valid;
		// otherwise the identity is valid only while the expiry is strictly after the current
		// time.
		return mCookieExpiryDate == null || mCookieExpiryDate.after(new Date());
	}
	
	public String getWassupCookie() {
		return mCookieValue;
	}
	
	/**
	 * <p>Returns WRT value if provided by {@code Wassup}, or {@code null} otherwise.
	 * 
	 * @return WRT value, {@code null} if not provided
	 */
	public String getWrt() {
		return mWrt;
	}
	
	public boolean isFixed() {
		return mUserIdentityType == TYPE_FIXED;
	}
	
	@Override
	boolean	isInitialized() {
		// Requires a cookie name, a non-empty user id and a mask that maps to a known type; NSRU
		// (0) qualifies, -1 does not.
		return mCookieName != null && !TextUtils.isEmpty(mUserId) && getUserIdentityType() != OLUssoIdentityType.UNKNOWN_USER_TYPE;
	}
	
	/**
	 * Each is* check compares the whole mask, so a merged identity (3) answers false to both
	 * isInternet and isMobile.
	 */
	public boolean isInternet() {
		return mUserIdentityType == TYPE_INTERNET;
	}
	
	public boolean isMerged() {
		return mUserIdentityType == TYPE_MERGED;
	}
	
	public boolean isMobile() {
		return mUserIdentityType == TYPE_MOBILE;
	}
	
	public boolean isNSRU() {
		return mUserIdentityType == TYPE_NSRU;
	}
	
	public void setAol(String aol) {
		mAol = aol;
	}
	
	void setCommercialSegment(String userCommercialSegment) {
		mUserCommercialSegment = userCommercialSegment;
	}
	
	void setConvergenceStatus(OLUssoConvergenceStatusState status) {
		mUserConvergenceStatus = status;
	}
	
	void setConvergenceStatus(String status) {
		// Resolves the name through the enum's built-in valueOf(String), not the index overload;
		// an unknown or differently cased name throws IllegalArgumentException, and a null name
		// throws NullPointerException.
		setConvergenceStatus(OLUssoConvergenceStatusState.valueOf(status));
	}
	
	void setCookie(Cookie cookie) {
		if (cookie == null) {
			mCookieName = null;
			mCookieValue = null;
			mCookieDomain = null;
			mCookiePath = null;
			mCookieSecure = false;
			mCookieExpiryDate = null;
		} else {
			mCookieName = cookie.getName();
			mCookieValue = cookie.getValue();
			mCookieDomain = cookie.getDomain();
			mCookiePath = cookie.getPath();
			mCookieSecure = cookie.isSecure();
			mCookieExpiryDate = cookie.getExpiryDate();
			// setValid is called only when a cookie is stored; clearing the cookie does not call
			// it.
			setValid();
		}
	}

	void setDisplayName(String displayName) {
		mDisplayName = displayName;
	}

	void setEmail(String email) {
		mEmail = email;
	}

	void setFirstName(String firstName) {
		mFirstName = firstName;
	}
	
	void setLastName(String lastName) {
		mLastName = lastName;
	}

	void setMco(String mco) {
		mMco = mco;
	}
	
	void setMsisdn(String msisdn) {
		mMsisdn = msisdn;
	}

	void setOrigin(OLIdentityOrigin origin) {
		mOrigin = origin;
	}

	void setProductsSubscribtion(int productsSubscribtion) {
		mProductsSubscribtion = productsSubscribtion;
	}
	
	void setProductsSubscription(String productsSubscription) {
		// Parses a decimal string; a null or non-numeric value throws NumberFormatException and
		// leaves the field unchanged.
		setProductsSubscribtion(Integer.parseInt(productsSubscription));
	}
	
	/**
	 * <p>Store a custom string tag with current identity.</p>
	 * 
	 * <p><b>Note</b>: the identity is updated in the authentication manager when this method is called.</p>
	 * 
	 * @param tag Custom identity tag
	 */
	public void setTag(String tag) {
		setTag(tag, true);
	}
	
	/**
	 * The tag is stored first, and only when persist is true is this identity passed to the
	 * manager singleton's updateIdentity; false changes this object alone.
	 */
	void setTag(String tag, boolean persist) {
		mTag = tag;
		if (persist) {
			OLAuthenticationManager.getInstance().updateIdentity(this);
		}
	}
	
	void setUidpm(String uidpm) {
		mUidpm = uidpm;
	}
	
	void setUserGivenLogin(String userGivenLogin) {
		mUserGivenLogin = userGivenLogin;
	}
	
	void setUserHierarchicalLevel(String userHierarchicalLevel) {
		mUserHierarchicalLevel = userHierarchicalLevel;
	}
	
	void setUserId(String userId) {
		mUserId = userId;
	}
	
	void setUserIdentityType(int userIdentityType) {
		mUserIdentityType = userIdentityType;
	}
	
	/**
	 * Unknown types map to -1; FIXED maps to 4 like the int form.
	 */
	void setUserIdentityType(OLUssoIdentityType userIdentityType) {
		// A null type throws NullPointerException from the switch before any field changes.
		switch (userIdentityType) {
		case NSRU:
			mUserIdentityType = TYPE_NSRU;
			break;

		case INTERNET:
			mUserIdentityType = TYPE_INTERNET;
			break;

		case MOBILE:
			mUserIdentityType = TYPE_MOBILE;
			break;

		case MERGED:
			mUserIdentityType = TYPE_MERGED;
			break;
			
		case FIXED:
			mUserIdentityType = TYPE_FIXED;
			break;
			
		default:
			mUserIdentityType = -1;
			break;
		}
	}
	
	void setUserLanguage(String lang) {
		mLang = lang;
	}
	
	public void setWrt(String wrt) {
		mWrt = wrt;
	}
	
	public void addExtraWassupField(String key, String value) {
		// Identities without extras keep mExtraFields null, which toString and getExtraWassupValue
		// handle.
		if (mExtraFields == null) {
			mExtraFields = new BaseParameters();
		}
		mExtraFields.put(key, value);
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("OLUssoCookieIdentity [mDisplayName=");
		builder.append(mDisplayName);
		builder.append(", mFirstName=");
		builder.append(mFirstName);
		builder.append(", mLastName=");
		builder.append(mLastName);
		builder.append(", mEmail=");
		builder.append(mEmail);
		builder.append(", mMsisdn=");
		builder.append(mMsisdn);
		builder.append(", mUserId=");
		builder.append(mUserId);
		builder.append(", mUserIdentityType=");
		builder.append(mUserIdentityType);
		builder.append(", mUserHierarchicalLevel=");
		builder.append(mUserHierarchicalLevel);
		builder.append(", mMco=");
		builder.append(mMco);
		builder.append(", mLang=");
		builder.append(mLang);
		builder.append(", mCookieName=");
		builder.append(mCookieName);
		builder.append(", mCookieDomain=");
		builder.append(mCookieDomain);
		builder.append(", mCookiePath=");
		builder.append(mCookiePath);
		builder.append(", mCookieSecure=");
		builder.append(mCookieSecure);
		builder.append(", mCookieExpiryDate=");
		builder.append(mCookieExpiryDate);
		builder.append(", mOrigin=");
		builder.append(mOrigin);
		builder.append(", mUserGivenLogin=");
		builder.append(mUserGivenLogin);
		builder.append(", mUserCommercialSegment=");
		builder.append(mUserCommercialSegment);
		builder.append(", mProductsSubscribtion=");
		builder.append(mProductsSubscribtion);
		builder.append(", mTag=");
		builder.append(mTag);
		builder.append(", mWrt=");
		builder.append(mWrt);
		builder.append(", mAol=");
		builder.append(mAol);
		builder.append(", mExtraFields=");
		// A missing map and an empty map both print "null"; otherwise the entries are listed as
		// key:value followed by a space. The cookie value, uidpm and convergence status are not
		// printed.
		if (mExtraFields == null || mExtraFields.keySet().size() <= 0) {
			builder.append("null");
		} else {
			for (String key : mExtraFields.keySet()) {
				builder.append(key);
				builder.append(":");
				builder.append(mExtraFields.get(key));
				builder.append(" ");
			}
		}
		builder.append("]");
		return builder.toString();
	}

	@Override
	public int hashCode() {
		// Requires mUserId to be set; identities that compare equal always share a user id, so
		// they also hash alike.
		return mUserId.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Same id matches when types are equal, when either side is merged (3), or when the
		// masks share a bit; so a merged identity equals a mobile one and the reverse.
		// NSRU (0) only matches NSRU or merged.
		boolean result = false;
		
		if (o instanceof OLUssoCookieIdentity) {
			OLUssoCookieIdentity identity = (OLUssoCookieIdentity)o;
			
			// Requires both user ids to be set; this side's mUserId is dereferenced first.
			if (mUserId.equals(identity.mUserId)) {
				if (mUserIdentityType == identity.mUserIdentityType) {
					result = true;
				} else if (identity.mUserIdentityType == TYPE_MERGED || mUserIdentityType == TYPE_MERGED) {
					result = true;
				} else if ((mUserIdentityType & identity.mUserIdentityType) != 0) {
					result = true;
				}
			}
		}
		
		return result;
	}
}
