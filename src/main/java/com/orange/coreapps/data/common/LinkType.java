/*
 * Describes a link as a Type plus a map from Params to string values. The nested enums turn wire
 * names such as intra_appli or urlWeb back into constants through their fromString methods.
 */
package com.orange.coreapps.data.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LinkType implements Serializable {

	private static final long serialVersionUID = -5213241360625576880L;

	private Map<Params, String> params;
	private Type type;

	/**
	 * Starts with an empty HashMap so params can be filled at once, while the two-argument
	 * constructor keeps whatever map it is given, null included.
	 */
	public LinkType() {
		this.params = new HashMap<Params, String>();
	}

	public LinkType(Type type, Map<Params, String> params) {
		this.type = type;
		this.params = params;
	}

	public Map<Params, String> getParams() {
		return this.params;
	}

	public Type getType() {
		return this.type;
	}

	public void setParams(final Map<Params, String> params) {
		this.params = params;
	}

	public void setType(final Type type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Quotes the type but prints the map as HashMap renders it, in no fixed key order.
		return "LinkType{" + "type='" + this.type + '\'' + ", params=" + this.params + '}';
	}

	public enum DisplayMode {

		SIMPLE("simple"),
		TUNNEL("tunnel"),
		TUNNEL_WITH_ALERT("tunnelWithAlert");

		private String nameValue;

		DisplayMode(String nameValue) {
			this.nameValue = nameValue;
		}

		/**
		 * Matches case-insensitively against nameValue, not the constant name: tunnelwithalert
		 * gives TUNNEL_WITH_ALERT, but TUNNEL_WITH_ALERT gives null because its underscores are
		 * not in tunnelWithAlert. Null or unknown text also gives null.
		 */
		public static DisplayMode fromString(final String text) {
			if (text != null) {
				for (final DisplayMode mode : DisplayMode.values()) {
					if (text.equalsIgnoreCase(mode.nameValue)) {
						return mode;
					}
				}
			}
			return null;
		}

		public String getNameValue() {
			return this.nameValue;
		}

	}

	public enum Params {

		PATHINAPP("pathInapp"),
		PARAMINAPP("paramInapp"),
		URLWEB("urlWeb"),
		URLSCHEME("urlScheme"),
		URLSTORE("urlStore"),
		AUTHENTICATION("authentication"),
		DISPLAY_MODE("displayMode"),
		CHARGED_URL("chargedUrl"),
		WEBVIEWTITLE("webviewTitle"),
		TITLE("title"),
		SUBTITLE("subTitle"),
		DESCRIPTION("description"),
		URL_PDF("urlPdf"),
		CONTEXT_HELP_ME("contextHelpMe");

		private String nameValue;

		Params(String nameValue) {
			this.nameValue = nameValue;
		}

		public String getNameValue() {
			return nameValue;
		}

		/**
		 * Uses the same lookup rule: urlpdf finds URL_PDF, and null or unknown names return null,
		 * so callers must handle a missing result.
		 */
		public static Params fromString(final String text) {
			if (text != null) {
				for (final Params param : Params.values()) {
					if (text.equalsIgnoreCase(param.nameValue)) {
						return param;
					}
				}
			}
			return null;
		}

	}

	public enum Type {

	    INTRAAPP("intra_appli"),
	    BROWSEREXT("browser_ext"),
	    APPEXT("app_ext"),
	    WEBVIEW("webview"),
	    MARKET("market"),
	    DEEP_LINK("deep_link");

		private String nameValue;

		Type(String nameValue) {
			this.nameValue = nameValue;
		}

		public String getNameValue() {
			return this.nameValue;
		}

		/**
		 * INTRA_APPLI finds INTRAAPP, whereas INTRAAPP itself finds nothing, because the wire
		 * names are matched and not the enum names.
		 */
		public static Type fromString(final String text) {
			if (text != null) {
				for (final Type type : Type.values()) {
					if (text.equalsIgnoreCase(type.nameValue)) {
						return type;
					}
				}
			}
			return null;
		}

	}
}
