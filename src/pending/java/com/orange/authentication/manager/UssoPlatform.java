/*
 * Maps the platform chosen on the OLAuthenticationManager singleton to the base URIs and cookie
 * settings used by the managers. Each platform-dependent getter starts from a default and
 * overrides it in a switch on the current platform. Any platform not listed in a switch therefore
 * keeps that getter's default.
 */
package com.orange.authentication.manager;

/**
 * Wraps USSO platform URLs.
 * 
 */
final class UssoPlatform {
	// -------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------

	private UssoPlatform() {
	}

	static OLUssoPlatformType getCurrentPlatform() {
		// Returns null when no manager instance exists.
		return OLAuthenticationManager.getInstance() != null ? OLAuthenticationManager.getInstance().getPlatform() : null;
	}

	static String getUssoUri() {
		String uri = "https://sso-f.provider-fr.example/";

		// PROD_OFR_PLATFORM has no case here, so it gets the default URI, as does any other
		// unlisted type.
		switch (getCurrentPlatform()) {
		case DEFAULT_PROD_OFR_PLATFORM:
			uri = "https://sso.provider-fr.example/";
			break;
		case PROD_COM_PLATFORM:
			uri = "https://sso.provider-com.example/";
			break;
		case PREPROD_OFR_PLATFORM:
			uri = "https://sso-ftb1.provider-fr.example/";
			break;
		case PREPROD_COM_PLATFORM:
			uri = "https://ssl-tb1n.provider-com.example/";
			break;
		case INTEG_OFR_PLATFORM:
			uri = "https://tb2n1.provider-fr.example/";
			break;
		case INTEG_COM_PLATFORM:
			uri = "https://tb2n1.provider-com.example/";
			break;
		default:

			break;
		}

		return uri;
	}

	static String getOtpUri() {
		String uri = "https://eui.provider-fr.example/";

		// Both production types keep the default; preproduction and integration each share one
		// host across their two variants.
		switch (getCurrentPlatform()) {
		case PREPROD_OFR_PLATFORM:
		case PREPROD_COM_PLATFORM:
			uri = "https://eui-rec.provider-fr.example/";
			break;
		case INTEG_OFR_PLATFORM:
		case INTEG_COM_PLATFORM:
			uri = "https://eui-natnext.provider-fr.example/";
			break;
		}

		return uri;
	}

	static String getUssoImplicitUri() {

		String uri = "http://sso-f.provider-fr.example/";

		// Same platform cases as getUssoUri, but with http URIs for the implicit flows.
		switch (getCurrentPlatform()) {
		case DEFAULT_PROD_OFR_PLATFORM:
			uri = "http://sso.provider-fr.example/";
			break;
		case PROD_COM_PLATFORM:
			uri = "http://sso.provider-com.example/";
			break;
		case PREPROD_OFR_PLATFORM:
			uri = "http://sso-ftb1.provider-fr.example/";
			break;
		case PREPROD_COM_PLATFORM:
			uri = "http://tb1n.provider-com.example/";
			break;
		case INTEG_OFR_PLATFORM:
			uri = "http://tb2n1.provider-fr.example/";
			break;
		case INTEG_COM_PLATFORM:
			uri = "http://tb2n1.provider-com.example/";
			break;
		default:

			break;
		}

		return uri;
	}

	static String getWassupCookiePath() {
		return "/";
	}

	static String getWassupCookieDomain() {
		String domain = ".provider-fr.example";

		// Only the three COM platforms switch domain; every other value keeps the default one.
		switch (getCurrentPlatform()) {
		case PROD_COM_PLATFORM:
		case INTEG_COM_PLATFORM:
		case PREPROD_COM_PLATFORM:
			domain = ".provider-com.example";
			break;
		}
		return domain;
	}

	static String getWassupCookieName() {
		return "wassup";

	}
}
