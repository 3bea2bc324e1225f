/*
 * Keeps the HTTP client's cookies in a wrapped store and fills an OLUssoCookieIdentity from an XML
 * userinfo reply, turning that reply into a wassup cookie. The constructor picks the identity and
 * copies the client's cookies without any wassup cookie. It then installs this object as the
 * client's CookieStore, so every cookie passes through addCookie, which saves persistent wassup
 * cookies into the identity. getUserInfoUri or getUserInfoUriHttpConnection build the userinfo
 * request, and parseUserInfoResponse or parseUserInfoResponseString read its answer and end by
 * calling addCookie. process fails the authentication on 401 or 403, and shutdown hands the client
 * back a cleaned plain store.
 */
package com.orange.authentication.manager;

import android.content.Context;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation for cookie authentication
 *
 */
class UssoCookieManager extends Manager implements HttpResponseInterceptor, CookieStore {

	/**
	 * Backing store that every CookieStore method delegates to; the client itself holds this
	 * object, not this store, until shutdown.
	 */
	private CookieStore mCookieStore;
	/**
	 * Null when REUSE_LAST_IDENTITY is set and the last used identity is not a cookie identity;
	 * then addCookie never saves and parseUserInfoResponseString does nothing.
	 */
	private final OLUssoCookieIdentity mIdentity;

	// Attributes for Userinfo parsing
	private static final String DATE_FORMAT = "yyyyMMddHHmmss";
	/**
	 * Default wt-cvt value, also the one sent when long-term cookies are off.
	 */
	private static final String USE_WT_API_RESPONSE_NO_COOKIE_STORAGE = "1";
	/**
	 * wt-cvt value sent for implicit origins when long-term cookies are on.
	 */
	private static final String USE_WT_API_RESPONSE_DO_COOKIE_STORAGE = "2";
	/**
	 * aol code for which the server's wvd expiry is kept on implicit login instead of the
	 * two-month default.
	 */
	private static final String CONVERTED_TO_LKU = "100";
	/**
	 * Attribute names read from each ident element of the userinfo XML.
	 */
	private static final String NAME = "name";
	private static final String VALUE = "value";
	/**
	 * wct value that, unless STORE_SHORT_COOKIE is set, makes the new wassup cookie a session
	 * cookie.
	 */
	private static final String USE_WT_API_RESPONSE_NO_LONG_COOKIE = "1";
	/**
	 * Value the server sends for a field it cannot give; parsing turns it into an empty string.
	 */
	private static final String UNAVAILABLE = "UNAVAILABLE";

	/**
	 * Starts authentication as soon as the manager is built, so the identity and cookie store must
	 * be ready before the last call.
	 */
	UssoCookieManager(Context context, OLAuthenticationParameters parameters) {
		super(context, parameters);
		OLUssoCookieIdentity identity = null;
		// An explicit IDENTITY wins; otherwise REUSE_LAST_IDENTITY reuses the last identity only
		// if it is a cookie identity, and with neither a fresh identity is made.
		if (parameters.containsKey("IDENTITY")) {
			identity = (OLUssoCookieIdentity) parameters.get("IDENTITY");
		} else if (parameters.get("REUSE_LAST_IDENTITY", false)) {
            if (OLAuthenticationManager.getInstance().getLastUsedIdentity(context) instanceof OLUssoCookieIdentity) {
                identity = (OLUssoCookieIdentity) OLAuthenticationManager.getInstance().getLastUsedIdentity(context);
            }
		} else {
			identity = new OLUssoCookieIdentity();
		}
		mIdentity = identity;

		// ensure httpclient cookie store is clean (wassup cookie) without side effect on other cookies
		mCookieStore = cleanCookieStore(getAbstractHttpClient().getCookieStore());

		// Seeds the cleaned store with the identity's saved wassup cookie so the client can send
		// it again.
		if (mIdentity != null) {
			// add cookie of identity if it has one
			Cookie userCookie = mIdentity.getCookie();
			if (userCookie != null) {
				mCookieStore.addCookie(userCookie);
			}
		}

		// route the http client cookies through this store
		getAbstractHttpClient().setCookieStore(this);

		// mCookieStore and the store swap above are set first, since any cookie received after
		// this goes through addCookie, which needs them.
		startAsyncAuthentication();
	}

	/**
	 * Clean cookiestore by removing wassup cookies
	 * 
	 * @param cookieStore
	 *            : source
	 * @return : copy excepting wassup cookies
	 */
	private CookieStore cleanCookieStore(CookieStore cookieStore) {
		// The source store is only read, never changed; the copy leaves out every wassup cookie
		// and keeps all others.
		CookieStore myCookieStore = new BasicCookieStore();
		List<Cookie> cookies = cookieStore.getCookies();
		for (Cookie cookie : cookies) {
			// Names are compared ignoring case, so a cookie whose name differs from the wassup
			// name only in letter case is also dropped.
			if (!UssoPlatform.getWassupCookieName().equalsIgnoreCase(cookie.getName())) {
				myCookieStore.addCookie(cookie);
			}
		}
		return myCookieStore;
	}

	private static Date getLongCookieDefaultExpiryDate() {
		// Two months from now; Calendar clamps the day, so a start on the 31st of December gives
		// the last day of February.
		Calendar currentDate = Calendar.getInstance();
		currentDate.add(Calendar.MONTH, 2);
		return currentDate.getTime();
	}

	protected static Cookie getNewWassupCookie(String uiCooses, Date lCookieExpiry, String domain) {
		BasicClientCookie cookie = new BasicClientCookie(UssoPlatform.getWassupCookieName(), uiCooses);
		// With no expiry the cookie is not persistent, so addCookie keeps it in memory only and
		// does not save it into the identity.
		if (lCookieExpiry != null) {
			cookie.setExpiryDate(lCookieExpiry);
		}
		cookie.setSecure(false);
		cookie.setPath(UssoPlatform.getWassupCookiePath());
		cookie.setDomain(domain);
		return cookie;
	}

	protected static String getUriDomain(Uri uri) {
		// Keeps the last two host labels with a leading dot, so "a.b.example.com" and
		// "example.com" both give ".example.com", and a single-label host such as "localhost"
		// gives ".localhost".
		String[] domains = uri.getHost().split("\\.");
		String domain = (domains.length <= 2 ? uri.getHost() : domains[domains.length - 2] + "." + domains[domains.length - 1]);
		domain = "." + domain;
		return domain;
	}

    /**
     * Field names matched case-insensitively against each ident name; any name not listed here,
     * such as pulo or lulo from the info request, is stored through addExtraWassupField.
     */
    static enum NAMES {
        ufn, uln, uit, uid, uip, ulo, msisdn, dsn, mco, lang, cooses, uidpm, ucs, spr, usc, wct, wvd, uem, userGivenLogin, wrt, aol, tag
    }

	/**
	 * this method is used to check if mandatory fields are present and valid
	 * @param identity
	 * @param wassupExpiry
	 * @param cooses
	 * @param wct
	 * @return null if no mandatory field is missing and the field name else
	 */
	private String manageMandatoryFields(OLUssoCookieIdentity identity, Date wassupExpiry, String cooses, String wct) {
		// Every check runs and each later one overwrites the result, so with both aol and wct
		// missing the method returns "wct".
		String mandatoryField = null;
		if (TextUtils.isEmpty(identity.getAol())) {
			mandatoryField = "aol";
		}

		if (TextUtils.isEmpty(identity.getUserId())) {
			mandatoryField = "uid";
		}

		if (identity.getUserIdentityType() == OLUssoIdentityType.UNKNOWN_USER_TYPE) {
			mandatoryField = "uit";
		}

		if (wassupExpiry == null) {
			mandatoryField = "wvd";
		}

		if (TextUtils.isEmpty(cooses)) {
			mandatoryField = "cooses";
		}

		if (TextUtils.isEmpty(wct)) {
			mandatoryField = "wct";
		}

		return mandatoryField;
	}

	@Override
	public synchronized void addCookie(Cookie cookie) {
		// Stored first so the client sees the cookie even when it is not a wassup cookie or is not
		// saved.
		mCookieStore.addCookie(cookie);
		if (UssoPlatform.getWassupCookieName().equalsIgnoreCase(cookie.getName())) {
			// Only persistent wassup cookies reach the identity; the value "deleted" clears the
			// saved cookie instead of storing it, and either way the identity is saved.
			if (cookie.isPersistent() && (mIdentity != null)) {
				if ("deleted".equalsIgnoreCase(cookie.getValue())) {
					mIdentity.setCookie(null);
				} else {
					mIdentity.setCookie(cookie);
				}
				saveIdentity(mIdentity);
			}
		}
	}

	@Override
	protected void asyncAuthentication() {
		// From here on process sees every response of the shared client.
		super.getAbstractHttpClient().addResponseInterceptor(this);
	}

	@Override
	public synchronized void clear() {
		mCookieStore.clear();
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		return mCookieStore.clearExpired(date);
	}

	@Override
	public synchronized List<Cookie> getCookies() {
		return mCookieStore.getCookies();
	}

	@Override
	public OLAuthenticationIdentity getCurrentIdentity() {
		return mIdentity;
	}

	/**
	 * Builds a POST to the WT/userinfo/ path under the URI parameter, or under the given uri when
	 * that parameter is empty, with the fields sent as a UTF-8 form body.
	 */
	protected HttpPost getUserInfoUri(String uri, OLIdentityOrigin origin, boolean ignoreCookieValidity) {
		final String serviceId = (String) getParameters().get("SERVICE_ID");

		StringBuffer sbMco = new StringBuffer();
		sbMco.append("MCO=");

		String originUri = getParameters().get("URI", "");
		Uri.Builder url;
		if (TextUtils.isEmpty(originUri)) {
			url = (Uri.parse(uri)).buildUpon();
		} else {
			url = (Uri.parse(originUri)).buildUpon();
		}
		// Query parameters added to url after the HttpPost is built stay off its address; they are
		// used only by the fallback request in the catch below.
		url.appendEncodedPath("WT/userinfo/");

		HttpPost userInfoAuthenticationApiUri = new HttpPost(url.build().toString());

		if (OLAuthenticationManager.getInstance().getUserAgent() != null) {
			userInfoAuthenticationApiUri.addHeader("user-agent", OLAuthenticationManager.getInstance().getUserAgent());
		}

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("serv", serviceId));
		url.appendQueryParameter("serv", serviceId);
		nvps.add(new BasicNameValuePair("info", "ufn,uln,uit,uid,uip,ulo,msisdn,dsn,mco,lang,cooses,uidpm,ucs,spr,usc,wct,wvd,uem,wrt,aol,tag,pulo,ispr,ise2,sau,lulo"));
		url.appendQueryParameter("info", "ufn,uln,uit,uid,uip,ulo,msisdn,dsn,mco,lang,cooses,uidpm,ucs,spr,usc,wct,wvd,uem,wrt,aol,tag,pulo,ispr,ise2,sau,lulo");
		
		nvps.add(new BasicNameValuePair("charset", "utf_8"));
		url.appendQueryParameter("charset", "utf_8");

		// An MCO parameter is sent as given, e.g. "MCO=XYZ"; otherwise the manager's MCO name is
		// used, and OFR when there is no manager, giving "MCO=OFR".
		String mco = getParameters().get("MCO", null);
		if (mco == null) {
			if (OLAuthenticationManager.getInstance() != null) {
				sbMco.append(OLAuthenticationManager.getInstance().getMCO().name());
			} else {
				sbMco.append(OLUssoMCO.OFR.name());
			}
		} else {
			sbMco.append(mco);
		}
		nvps.add(new BasicNameValuePair("wt-mco", sbMco.toString()));
		url.appendQueryParameter("wt-mco", sbMco.toString());

		String loginType = getParameters().get("PARAMETER_LOGIN_TYPE", null);

		// add the LOGIN_TYPE, LOGIN_VALUE and PASSWORD parameters to make an implicit getUserInfo
		if (!TextUtils.isEmpty(loginType)) {
			nvps.add(new BasicNameValuePair(loginType, getParameters().get("PARAMETER_LOGIN_VALUE", "")));
			nvps.add(new BasicNameValuePair("wt-pwd", getParameters().get("PARAMETER_PASSWORD", "")));
			url.appendQueryParameter(loginType, getParameters().get("PARAMETER_LOGIN_VALUE", ""));
		}

		// Without long-term cookies wt-cvt is "1"; with them implicit mobile, monobal or
		// collective origins send "2", LOGIN_PASSWORD sends "4", and any other origin keeps "1".
		if (!ignoreCookieValidity) {
			String cvtValue = USE_WT_API_RESPONSE_NO_COOKIE_STORAGE;
			if (getParameters().get("PARAMETER_USE_LONGTERM_COOKIE", false)) {
				if ((origin != null) && ((origin == OLIdentityOrigin.MOBILE_IMPLICIT) || (origin == OLIdentityOrigin.MONOBAL_IMPLICIT) || (origin == OLIdentityOrigin.COLLECTIVE_IMPLICIT))) {
					cvtValue = USE_WT_API_RESPONSE_DO_COOKIE_STORAGE;
				} else if (origin == OLIdentityOrigin.LOGIN_PASSWORD) {
					cvtValue = "4";
				}
			}
			url.appendQueryParameter("wt-cvt", cvtValue);
			nvps.add(new BasicNameValuePair("wt-cvt", cvtValue));
		}

		// Collective implicit requests add an empty wt-idcoll flag whether or not cookie validity
		// is ignored.
		if (origin == OLIdentityOrigin.COLLECTIVE_IMPLICIT) {
			nvps.add(new BasicNameValuePair("wt-idcoll", ""));
			url.appendQueryParameter("wt-idcoll", "");
		}

		// If the form entity cannot be built, the request is replaced by one whose URL carries the
		// query string; that new request has no user-agent header.
		try {
			userInfoAuthenticationApiUri.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
		} catch (Exception exception) {
			// clear information about POST data
			userInfoAuthenticationApiUri = new HttpPost(url.build().toString());
		}

		return userInfoAuthenticationApiUri;
	}

	/**
	 * Same fields and rules as getUserInfoUri, but returned as the bare URL plus the field list so
	 * the caller sends them itself; the user agent becomes a user-agent entry in the list instead
	 * of a header, and no query string is added.
	 */
	protected Pair<String, List<NameValuePair>> getUserInfoUriHttpConnection(String uri, OLIdentityOrigin origin, boolean ignoreCookieValidity) {
		final String serviceId = (String) getParameters().get("SERVICE_ID");

		StringBuffer sbMco = new StringBuffer();
		sbMco.append("MCO=");

		String originUri = getParameters().get("URI", "");
		Uri.Builder url;
		if (TextUtils.isEmpty(originUri)) {
			url = (Uri.parse(uri)).buildUpon();
		} else {
			url = (Uri.parse(originUri)).buildUpon();
		}
		url.appendEncodedPath("WT/userinfo/");

		String retUrl = url.build().toString();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		if (OLAuthenticationManager.getInstance().getUserAgent() != null) {
			nvps.add(new BasicNameValuePair("user-agent", OLAuthenticationManager.getInstance().getUserAgent()));
		}

		nvps.add(new BasicNameValuePair("serv", serviceId));
		nvps.add(new BasicNameValuePair("info", "ufn,uln,uit,uid,uip,ulo,msisdn,dsn,mco,lang,cooses,uidpm,ucs,spr,usc,wct,wvd,uem,wrt,aol,tag,pulo,ispr,ise2,sau,lulo"));
		nvps.add(new BasicNameValuePair("charset", "utf_8"));

		String mco = getParameters().get("MCO", null);
		if (mco == null) {
			if (OLAuthenticationManager.getInstance() != null) {
				sbMco.append(OLAuthenticationManager.getInstance().getMCO().name());
			} else {
				sbMco.append(OLUssoMCO.OFR.name());
			}
		} else {
			sbMco.append(mco);
		}
		nvps.add(new BasicNameValuePair("wt-mco", sbMco.toString()));

		String loginType = getParameters().get("PARAMETER_LOGIN_TYPE", null);

		// add the LOGIN_TYPE, LOGIN_VALUE and PASSWORD parameters to make an implicit getUserInfo
		if (!TextUtils.isEmpty(loginType)) {
			nvps.add(new BasicNameValuePair(loginType, getParameters().get("PARAMETER_LOGIN_VALUE", "")));
			nvps.add(new BasicNameValuePair("wt-pwd", getParameters().get("PARAMETER_PASSWORD", "")));
		}

		if (!ignoreCookieValidity) {
			String cvtValue = USE_WT_API_RESPONSE_NO_COOKIE_STORAGE;
			if (getParameters().get("PARAMETER_USE_LONGTERM_COOKIE", false)) {
				if ((origin != null) && ((origin == OLIdentityOrigin.MOBILE_IMPLICIT) || (origin == OLIdentityOrigin.MONOBAL_IMPLICIT) || (origin == OLIdentityOrigin.COLLECTIVE_IMPLICIT))) {
					cvtValue = USE_WT_API_RESPONSE_DO_COOKIE_STORAGE;
				} else if (origin == OLIdentityOrigin.LOGIN_PASSWORD) {
					cvtValue = "4";
				}
			}
			nvps.add(new BasicNameValuePair("wt-cvt", cvtValue));
		}

		if (origin == OLIdentityOrigin.COLLECTIVE_IMPLICIT) {
			nvps.add(new BasicNameValuePair("wt-idcoll", ""));
		}

		return new Pair<String, List<NameValuePair>>(retUrl, nvps);
	}

	/**
	 * Fixes the stored identities when the server's convergence status disagrees with the status
	 * of the matching stored identity.
	 */
	protected void manageMerge(OLUssoCookieIdentity identity) {
		// ensure identity is the right one (according to convergence status)
		final OLAuthenticationManager lAuthenticationManager = OLAuthenticationManager.getInstance();
		OLUssoConvergenceStatusState currentStatus = identity.getConvergenceStatus();
		// A missing status is treated as CREATED and written back, so later code always finds a
		// status.
		if (currentStatus == null) {
			currentStatus = OLUssoConvergenceStatusState.CREATED;
			identity.setConvergenceStatus(currentStatus);
		}
		OLUssoCookieIdentity lKnownConvergenceStateIdentity = null;

		// CREATED and MERGED look up the stored identity by user id; every other status looks it
		// up by a stored uidpm equal to this user id.
		switch (currentStatus) {
		case CREATED:
		case MERGED:
			lKnownConvergenceStateIdentity = lAuthenticationManager.getIdentityByUserId(getContext(), identity.getUserId());
			break;
		case DOWNGRADED_to_I:
		case DOWNGRADED_to_M:
		case UNMERGED:
		default:
			lKnownConvergenceStateIdentity = lAuthenticationManager.getIdentityByUidpm(getContext(), identity.getUserId());
			break;
		}
		OLUssoConvergenceStatusState lKnownConvergenceState = (lKnownConvergenceStateIdentity == null ? null : lKnownConvergenceStateIdentity.getConvergenceStatus());
		// Nothing changes when the status is CREATED, no stored match exists, or the stored match
		// already has the same status.
		if ((currentStatus != OLUssoConvergenceStatusState.CREATED) && (lKnownConvergenceState != null) && (currentStatus != lKnownConvergenceState)) {
			// Case where the local view is not coherent with userinfo value
			switch (currentStatus) {
			case MERGED:
				// Merged now: the stored mobile identity whose user id is this identity's uidpm is
				// deleted.
				if (!TextUtils.isEmpty(identity.getUidpm())) {
					OLUssoCookieIdentity identityMobile = lAuthenticationManager.getIdentityByUserId(getContext(), identity.getUidpm());
					if ((identityMobile != null) && (identityMobile.getUserIdentityType() == OLUssoIdentityType.MOBILE)) {
						lAuthenticationManager.forceDeleteIdentity(getContext(), identityMobile);
					}
				}
				break;
			case UNMERGED:
				// Unmerged mobile: a stored merged identity pointing at this user id through uidpm
				// is deleted; otherwise only the stored tag is copied.
				if (identity.getUserIdentityType() == OLUssoIdentityType.MOBILE) {
					OLUssoCookieIdentity identityMerged = lAuthenticationManager.getIdentityByUidpm(getContext(), identity.getUserId());
					if ((identityMerged != null) && (identityMerged.getUserIdentityType() == OLUssoIdentityType.MERGED)) {
						lAuthenticationManager.forceDeleteIdentity(getContext(), identityMerged);
					}
				} else {
					// reuse the tag of the stored identity with the same user id
					OLUssoCookieIdentity identityWithTag = lAuthenticationManager.getIdentityByUserId(getContext(), identity.getUserId());
					if (identityWithTag != null) {
						identity.setTag(identityWithTag.getTag(), false);
					}
				}
				break;
			case DOWNGRADED_to_M:
				// Downgraded to M: any stored merged identity that points at this user id through
				// uidpm is deleted.
				OLUssoCookieIdentity identityMerged = lAuthenticationManager.getIdentityByUidpm(getContext(), identity.getUserId());
				if ((identityMerged != null) && (identityMerged.getUserIdentityType() == OLUssoIdentityType.MERGED)) {
					lAuthenticationManager.forceDeleteIdentity(getContext(), identityMerged);
				}
				break;
			case DOWNGRADED_to_I:
				// Downgraded to I: a stored merged identity with this user id gives its tag to
				// this identity and is then deleted.
				OLUssoCookieIdentity identityFtisidentityMobile = lAuthenticationManager.getIdentityByUserId(getContext(), identity.getUserId());
				if ((identityFtisidentityMobile != null) && (identityFtisidentityMobile.getUserIdentityType() == OLUssoIdentityType.MERGED)) {
					identity.setTag(identityFtisidentityMobile.getTag(), false);
					lAuthenticationManager.forceDeleteIdentity(getContext(), identityFtisidentityMobile);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Called before manageMerge, so a stored identity with the same user id overrides any tag the
	 * response just set.
	 */
	protected void manageTags(OLUssoCookieIdentity identity) {
		// reuse the tag of the stored identity with the same user id
		OLUssoCookieIdentity identityWithTag = OLAuthenticationManager.getInstance().getIdentityByUserId(getContext(), identity.getUserId());
		if (identityWithTag != null) {
			identity.setTag(identityWithTag.getTag(), false);
		}
	}

	protected void parseUserInfoResponse(HttpResponse response, OLIdentityOrigin origin, String domain, boolean storeCookie, String login) {
		try {
			// A null response counts as status 0, so it fails the same way as a non-200 status or
			// a missing body.
			int statusCode = response == null ? 0 : response.getStatusLine().getStatusCode();
			HttpEntity entity = response == null ? null : response.getEntity();
			if ((statusCode != HttpStatus.SC_OK) || (entity == null)) {
				throw new OLUssoCookieHttpException(response);
			}
			parseUserInfoResponseString(entity.getContent(), origin, domain, storeCookie, login);
		} catch (Throwable throwable) {
			// Every failure, checked or not, leaves as thrown without a throws clause.
			throw rethrowUnchecked(throwable);
		}
	}

	/**
	 * Reads ident elements into the current identity, checks the mandatory fields and stores the
	 * resulting wassup cookie; with no current identity the stream is not read.
	 */
	protected void parseUserInfoResponseString(InputStream responseStream, OLIdentityOrigin origin, String domain, boolean storeCookie, String login) {
		try {
			if (responseStream == null) {
				throw new OLUssoCookieHttpException("Error parsing null responseStream");
			}
			// check requirements and update identity with userinfo
			OLUssoCookieIdentity currentIdentity = (OLUssoCookieIdentity) getCurrentIdentity();
			if (currentIdentity != null) {

				if (!TextUtils.isEmpty(login)) {
					currentIdentity.setUserGivenLogin(login);
				}
				// Initialize the products subscription
				currentIdentity.setProductsSubscribtion(0);

				// Initialize the origin of the identity
				if (origin != null) {
					currentIdentity.setOrigin(origin);
				}

				NodeList list = null;
				Document xmlDoc = null;
				// variables for wassup part
				Date wassupExpiry = null;
				String uiCooses = null;
				String email = null;
				String wct = null;

				// Create a new document builder using the Java XML parser
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// refuse external entities where the parser supports it
				try {
					// Each feature is tried on its own; a parser that lacks them still parses,
					// with its defaults.
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException e) {
					// parser without these features
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				// Parse the document
				xmlDoc = builder.parse(responseStream);
				// Retrieving the root element
				Element root = xmlDoc.getDocumentElement();
				list = root.getElementsByTagName("ident");

				// A reply with no ident element is rejected before any field is applied.
				if (list.getLength() == 0) {
					throw new ParseException("bad response");
				}

				// Taken before the loop so the uid check compares with the user id the identity
				// had before this response.
				String currentUserId = currentIdentity.getUserId();
				if (list != null) {
					for (int i = 0; i < list.getLength(); i++) {
						Node node = list.item(i);

						if (node != null) {
							NamedNodeMap map = node.getAttributes();
							if (map != null) {

								String currentName = null;
								String currentValue = null;

								if (map.getNamedItem(NAME) != null) {
									currentName = map.getNamedItem(NAME).getNodeValue();
								}
								if (map.getNamedItem(VALUE) != null) {
									currentValue = map.getNamedItem(VALUE).getNodeValue();
									// A value attribute that is absent leaves currentValue null,
									// while UNAVAILABLE becomes "" so the isEmpty checks treat it
									// as missing.
									if (currentValue.equals(UNAVAILABLE)) {
										currentValue = "";
									}
								}

								if (currentName != null) {
									NAMES responseField = null;
									boolean recognizedValue = true;

									try {
										// The whole enum is scanned and the last case-insensitive
										// match wins; no match means the field is kept as an
										// extra.
										for (NAMES candidate : NAMES.values()) {
											if (candidate.name().equalsIgnoreCase(currentName)) {
												responseField = candidate;
											}
										}
										recognizedValue = (responseField != null);
									} catch (Exception e) {
										recognizedValue = false;
									}

									if (recognizedValue) {

										switch (responseField) {
										case wvd:
											try {
												// wvd must follow yyyyMMddHHmmss; any other form
												// fails the whole parse.
												wassupExpiry = DateUtils.parseDate(currentValue, new String[] { DATE_FORMAT });
											} catch (DateParseException e) {
												throw new ParseException("Invalid wassup date format e:" + e.getMessage());
											}
											break;
										case userGivenLogin:
											currentIdentity.setUserGivenLogin(currentValue);
											break;
										case aol:
											currentIdentity.setAol(currentValue);
											break;
										case cooses:
											uiCooses = currentValue;
											break;
										case spr:
											currentIdentity.setProductsSubscription(currentValue);
											break;
										case mco:
											currentIdentity.setMco(currentValue);
											break;
										case uem:
											email = currentValue;
											break;
										// ulo fills the email directly; uem is only held and used
										// after the loop.
										case ulo:
											currentIdentity.setEmail(currentValue);
											break;
										case wrt:
											currentIdentity.setWrt(currentValue);
											break;
										case dsn:
											currentIdentity.setDisplayName(currentValue);
											break;
										case ufn:
											currentIdentity.setFirstName(currentValue);
											break;
										case uln:
											currentIdentity.setLastName(currentValue);
											break;
										case msisdn:
											currentIdentity.setMsisdn(currentValue);
											break;
										case lang:
											currentIdentity.setUserLanguage(currentValue);
											break;
										case uidpm:
											currentIdentity.setUidpm(currentValue);
											break;
										case uid:
											// A reply for a different user than the identity
											// already holds throws, so its user id is never
											// overwritten by another user's.
											if ((currentUserId == null) || currentUserId.equals(currentValue)) {
												currentIdentity.setUserId(currentValue);
											} else {
												throw new OLUssoCookieHttpException("Invalid User Id");
											}
											break;
										case usc:
											currentIdentity.setCommercialSegment(currentValue);
											break;
										case ucs:
											// ucs and uit are parsed as integers; a non-numeric
											// value throws NumberFormatException, which is
											// rethrown unchecked.
											if (!TextUtils.isEmpty(currentValue)) {
												currentIdentity.setConvergenceStatus(OLUssoConvergenceStatusState.valueOf(Integer.parseInt(currentValue)));
											}
											break;
										case uip:
											currentIdentity.setUserHierarchicalLevel(currentValue);
											break;
										case uit:
											if (!TextUtils.isEmpty(currentValue)) {
												currentIdentity.setUserIdentityType(Integer.parseInt(currentValue));
											}
											break;
										case tag:
											currentIdentity.setTag(currentValue);
											break;
										case wct:
											wct = currentValue;
											break;
										}
									} else {
										currentIdentity.addExtraWassupField(currentName, currentValue);
									}
								}
							}
						}
					}

					// fall back on uem when no ulo was given
					if ((email != null) && (currentIdentity.getEmail() == null)) {
						currentIdentity.setEmail(email);
					}
				}

				manageTags(currentIdentity);

				manageMerge(currentIdentity);

				// For implicit origins with storeCookie, any aol other than "100" replaces the
				// server expiry with two months from now, which also satisfies the wvd check even
				// if wvd was absent.
				if ((origin != null) && ((origin == OLIdentityOrigin.MOBILE_IMPLICIT) || (origin == OLIdentityOrigin.MONOBAL_IMPLICIT) || (origin == OLIdentityOrigin.COLLECTIVE_IMPLICIT))) {
					// Take care of LKU devices, we check the presence of the aol and if the code is different from 100 we set the expiry
					// date to two months. This case is only valid in the case of implicit authentication.
					if (storeCookie && (currentIdentity.getAol() != null) && (!currentIdentity.getAol().equalsIgnoreCase(CONVERTED_TO_LKU))) {
						wassupExpiry = getLongCookieDefaultExpiryDate();
					}
				}

				// Checked after merge and tag handling, so a failure here still leaves those
				// changes made to stored identities.
				String missingField = manageMandatoryFields(currentIdentity, wassupExpiry, uiCooses, wct);
				if (missingField != null) {
					throw new ParseException("Mandatory field missing :" + missingField);
				}

				// Example: wct "1" with STORE_SHORT_COOKIE false gives a session cookie; wct "2",
				// or STORE_SHORT_COOKIE true, keeps wassupExpiry and the cookie is saved into the
				// identity.
				boolean storeShortCookie = getParameters().get("STORE_SHORT_COOKIE", false);
				// store the new wassup cookie received
				addCookie(getNewWassupCookie(uiCooses, (wct != null) && (wct.equalsIgnoreCase(USE_WT_API_RESPONSE_NO_LONG_COOKIE)) && !storeShortCookie ? null : wassupExpiry, domain));
			}
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	@Override
	public void process(HttpResponse response, HttpContext context) {
		try {
			int statusCode = response.getStatusLine().getStatusCode();
			// Only 401 and 403 act: the state becomes FAILURE first and the exception is then
			// thrown into the client's request; other codes pass through.
			if ((statusCode == 401) || (statusCode == 403)) {
				OLUssoCookieHttpException ussoCookieHttpException = new OLUssoCookieHttpException(response);
				setState(OLAuthenticationState.FAILURE, new OLStateChangedException(ussoCookieHttpException));
				throw ussoCookieHttpException;
			}
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	@Override
	public boolean setMCO(OLUssoMCO mco) {
		// Returns false unconditionally; the MCO sent to the server comes from parameters or the
		// manager in getUserInfoUri instead.
		return false;
	}

	@Override
	public boolean setPlatform(OLUssoPlatformType platformType) {
		return false;
	}

	/**
	 * proxyState 5 always tries the system proxy, 0 does so only below API 14, 1 removes any
	 * proxy, and any other value leaves the request parameters untouched.
	 */
	protected void setProxyParams(HttpRequest request, int proxyState) {
		HttpParams params = request.getParams();
		boolean useProxy = (proxyState == 5) || ((proxyState == 0) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH));
		if (useProxy) {
			String hostnameProxy = null;
			int portProxy = -1;
			// From API 11 the proxy comes from system properties; a non-numeric port throws
			// NumberFormatException.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				hostnameProxy = System.getProperty("http.proxyHost");
				String mPort = System.getProperty("http.proxyPort");
				if (mPort != null) {
					portProxy = Integer.parseInt(mPort);
				}
			} else {
				// getDefaultHost method is deprecated but it is required in order
				// to be compliant with the API before API 11
				hostnameProxy = Proxy.getDefaultHost();
				portProxy = Proxy.getDefaultPort();
			}

			// A missing host or a port of 0 or less removes the proxy instead of setting a partial
			// route.
			boolean hasProxy = (hostnameProxy != null) && (portProxy > 0);
			if (hasProxy) {
				HttpHost proxy = new HttpHost(hostnameProxy, portProxy);
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			} else {
				params.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
			}
		} else {
			if (proxyState == 1) {
				params.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
			}
		}
	}

	@Override
	public void shutdown() {
		super.shutdown();
		// The interceptor is removed by class, so any other interceptor of this class on the
		// client is removed too.
		getAbstractHttpClient().removeResponseInterceptorByClass(getClass());
		// clean HTTP client
		getAbstractHttpClient().setCookieStore(cleanCookieStore(mCookieStore));
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// Generic erasure makes the cast unchecked, so checked exceptions leave without a throws
		// clause; the RuntimeException return type lets callers write "throw rethrowUnchecked(t)"
		// so the compiler sees the branch end.
		throw (T) thrown;
	}
}
