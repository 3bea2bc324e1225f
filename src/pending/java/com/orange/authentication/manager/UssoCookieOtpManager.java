/*
 * Runs a two-pass SMS one-time-password login against the OTP server. The first pass posts msisdn,
 * service id, a millisecond timestamp and an MD5 signature, and a status of 1 moves the state to
 * WAIT_FOR_OTP. setOtp stores the received code and restarts authentication, so the second pass
 * adds the code and targets the Verify/ path. On success it fills the current identity from the
 * JSON reply and adds a cookie. Server error codes map to specific exceptions.
 */
package com.orange.authentication.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.orange.authentication.util.HexEncoder;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It will try to authenticate using an sms OTP scheme.
 * <p>
 * It will wait for the OTP SMS.
 * <p>
 * Once available, the OTP must be provided through the <code>setOtp()</code>
 * method.
 */
final class UssoCookieOtpManager extends UssoCookieManager {

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	UssoCookieOtpManager(Context context,
			OLUssoCookieWithOtpParameters parameters) {
		super(context, parameters);
	}

	// -------------------------------------------------------------------------
	// Internal methods
	// -------------------------------------------------------------------------

	private String getJsonStringIfAvailable(JSONObject object, String key)
			throws JSONException {
		// getString throws JSONException when the key is missing, so every field read through this
		// helper is required in the reply; only the literal UNAVAILABLE becomes an empty string.
		String value = object.getString(key);

		return ((TextUtils.equals(value, "UNAVAILABLE")) ? "" : value);
	}

	// -------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------

	@SuppressLint("DefaultLocale")
	@Override
	protected void asyncAuthentication() {
		try {
			// Elements needed for computing the signature.

			// Shared means secret shared between client and servers.
			String shared = getParameters().get("PARAMETER_SHARED_KEY", "");

			// Service id must match OTP server's expectations.
			String serviceId = getParameters().get("SERVICE_ID", "");

			String msisdn = getParameters().get("PARAMETER_MSISDN", "");

			// OTP code.
			String otp = getParameters().get("PARAMETER_OTP", null);

			// Partial signature.
			String signature = shared + '-' + serviceId + '-' + msisdn + '-';

			// OTP server's url.
			String baseUri = getParameters().get("URI", "");

			Uri.Builder uriBuilder;

			// An empty URI parameter falls back to the platform OTP URI.
			if (TextUtils.isEmpty(baseUri)) {
				uriBuilder = Uri.parse(UssoPlatform.getOtpUri()).buildUpon();
			} else {
				uriBuilder = Uri.parse(baseUri).buildUpon();
			}
			uriBuilder.appendEncodedPath("otp/bin/otp.cgi/");

			// A null otp means the first, code-request pass; a non-null one means verification,
			// which is why the path and form fields differ.
			if (otp != null) {
				uriBuilder.appendEncodedPath("Verify/");
			}

			Uri uri = uriBuilder.build();

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);

			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));
			nameValuePairs.add(new BasicNameValuePair("service", serviceId));

			if (otp != null) {
				nameValuePairs.add(new BasicNameValuePair("code", otp));

				// Signature parts are joined with dashes in a fixed order: shared key, service id,
				// msisdn, then the code when verifying, then the time.
				signature += otp + '-';
			}

			Calendar tcal = Calendar.getInstance();
			String t = Long.toString(tcal.getTimeInMillis());

			// Example: shared k, service s, msisdn 33600, code 1234 and t 1000 give
			// k-s-33600-1234-1000, which is MD5-hashed and sent as lowercase hex.
			signature += t;

			nameValuePairs.add(new BasicNameValuePair("t", t));

			MessageDigest digester = MessageDigest.getInstance("MD5");

			byte[] md5 = digester.digest(signature.getBytes());
			String hexa = HexEncoder.toHex(md5).toLowerCase();

			nameValuePairs.add(new BasicNameValuePair("signature", hexa));

			HttpEntity entity = null;

			// An interrupted thread skips the request, leaving entity null so the check below
			// throws OLStateChangedException.
			if (!Thread.currentThread().isInterrupted()) {
				HttpPost httpPost = new HttpPost(uri.toString());
				UrlEncodedFormEntity encodedFormEntity;

				encodedFormEntity = new UrlEncodedFormEntity(nameValuePairs);
				httpPost.setEntity(encodedFormEntity);

				HttpResponse response;

				response = getAbstractHttpClient().execute(httpPost);

				// Any non-200 status is surfaced with the whole response before the body is read.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					throw new OLUssoCookieHttpException(response);
				}

				entity = response.getEntity();
			}

			if (entity == null) {
				throw new OLStateChangedException("Invalid OTP response");
			}

			String otpResponse = EntityUtils.toString(entity);
			JSONObject json = new JSONObject(otpResponse);

			// status is required; error is optional and defaults to empty, which lands in the
			// final branch unless status is 1.
			int status = json.getInt("status");
			String info = json.optString("error", "");

			if (status == 1) {
				if (otp == null) {
					// No identity or cookie is written in the first pass; execution still
					// continues to the base authentication below.
					setState(OLAuthenticationState.WAIT_FOR_OTP, null);
				} else {
					OLUssoCookieIdentity identity = (OLUssoCookieIdentity) getCurrentIdentity();

					identity.setFirstName(getJsonStringIfAvailable(json, "ufn"));
					identity.setLastName(getJsonStringIfAvailable(json, "uln"));
					// uit, uid and spr are read with strict getters, so a missing value aborts
					// with JSONException, and uit and spr must also be numeric.
					identity.setUserIdentityType(json.getInt("uit"));
					identity.setUserId(json.getString("uid"));
					identity.setUserHierarchicalLevel(getJsonStringIfAvailable(
							json, "uip"));
					identity.setUserGivenLogin(msisdn);
					identity.setEmail(getJsonStringIfAvailable(json, "ulo"));
					identity.setMsisdn(getJsonStringIfAvailable(json, "msisdn"));
					identity.setDisplayName(getJsonStringIfAvailable(json, "dsn"));
					identity.setMco(getJsonStringIfAvailable(json, "mco"));
					identity.setUserLanguage(getJsonStringIfAvailable(json, "lang"));
					identity.setProductsSubscribtion(json.getInt("spr"));
					identity.setCommercialSegment(getJsonStringIfAvailable(json,"usc"));
					identity.setUidpm(getJsonStringIfAvailable(json, "uidpm"));
					String ucs = getJsonStringIfAvailable(json, "ucs");
					if (!TextUtils.isEmpty(ucs)) {
						// ucs, when present, must parse as an integer; a non-numeric value throws
						// NumberFormatException.
						identity.setConvergenceStatus(OLUssoConvergenceStatusState
								.valueOf(Integer.parseInt(ucs)));
					}

					identity.setOrigin(OLIdentityOrigin.OTP);

					String cooses = json.optString("cooses", "");
					String[] strings = cooses.split(";");
					Date expires = null;

					// Example: cooses a=b;expires=X gives a=b as the cookie part and X as the date
					// to parse. Any other part count leaves expires null and uses the first part.
					if (strings.length == 2) {
						String dateStr = strings[1].split("=")[1];
						expires = DateUtils.parseDate(dateStr);
					}

					manageTags(identity);
					manageMerge(identity);

					addCookie(getNewWassupCookie(strings[0], expires,
							getUriDomain(uri)));
				}
			} else if (info.equals("ERR_MISSING_MSISDN")
					|| info.equals("ERR_UNKNOWN_MSISDN")) {
				// Missing and unknown numbers share one exception.
				throw new OLUssoCookieOtpInvalidMsisdnException();
			} else if (info.equals("ERR_BLACKLISTED")) {
				throw new OLUssoCookieOtpBlackListedMsisdnException();
			} else if (info.equals("ERR_CODE_EXPIRED")) {
				throw new OLUssoCookieOtpExpiredCodeException();
			} else if (info.equals("ERR_MISSING_CODE")
					|| info.equals("ERR_INVALID_CODE")) {
				throw new OLUssoCookieOtpInvalidCodeException();
			} else {
				// Any other error text, including an empty one, becomes the exception message.
				throw new OLStateChangedException(info);
			}

			super.asyncAuthentication();
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Resume an interrupted OTP procedure by setting the OTP value.
	 */
	@Override
	public boolean setOtp(String otp) {
		boolean otpAccepted = false;

		// Only a manager waiting for the code accepts it; in any other state the value is dropped
		// and false is returned.
		if (getState() == OLAuthenticationState.WAIT_FOR_OTP) {
			otpAccepted = true;
		}

		if (otpAccepted) {
			((OLUssoCookieWithOtpParameters) getParameters()).setOtp(otp);

			// Restarting reruns asyncAuthentication, which now sees a non-null otp and takes the
			// Verify path.
			startAsyncAuthentication();
		}

		return otpAccepted;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
