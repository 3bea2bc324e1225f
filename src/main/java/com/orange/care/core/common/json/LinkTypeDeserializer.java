/*
 * Turns a JSON link object into a Link. When the object has "linkType", its "params" array of
 * name/value pairs is collected into a Params map, and the link type chooses which Link target is
 * built from those values. Without "linkType", the whole object is bound to Link by a plain Gson
 * instance.
 */
package com.orange.care.core.common.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.orange.care.app.data.common.link.App;
import com.orange.care.app.data.common.link.Webview;
import com.orange.care.core.common.data.link.Browser;
import com.orange.care.core.common.data.link.Link;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class LinkTypeDeserializer implements JsonDeserializer<Link> {

	@Override
	public Link deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// Gson throws if the element is not a JSON object.
		JsonObject item = json.getAsJsonObject();
		if (item.has("linkType")) {
			JsonArray jsonparams = item.getAsJsonArray("params");

			Map<Params, String> params = new HashMap<>();
			// JSON nulls are skipped, and names that match no Params constant are dropped. When a
			// name repeats, the later value replaces the earlier one in the map.
			for (Object el : jsonparams) {
				if (el instanceof JsonNull) continue;
				JsonObject param = (JsonObject) el;
				String key = param.get("name").getAsString();
				String val = param.get("value").getAsString();
				if (Params.fromString(key) != null) {
					params.put(Params.fromString(key), val);
				}
			}

			// ---> parse MainLink <---
			String linkType = item.get("linkType").getAsString();

			Link link = new Link();
			switch (linkType) {
				case "intra_appli":
				// Both types build the same in-app path, and deep_link also marks the link as a
				// deep link.
				case "deep_link":

					if ("deep_link".equals(linkType)) {
						link.setDeeplink(true);
					}

					String path = params.get(Params.PATHINAPP);
					String contractId = params.get(Params.CONTRACT_ID);
					// With pathInapp "bill" and contractId "42" the path is "/bill/42". With
					// "/bill" and no contract id it stays "/bill".
					if (!TextUtils.isEmpty(path)) {
						StringBuilder fixPath = new StringBuilder();
						if (!path.startsWith("/")) fixPath.append("/");
						fixPath.append(path);
						if (!TextUtils.isEmpty(contractId)) {
							fixPath.append("/").append(contractId);
						}
						link.setInApp(fixPath.toString());
					}
					break;

				case "browser_ext":
					String href = params.get(Params.URLWEB);
					// A missing or empty urlWeb leaves the browser target unset.
					if (!TextUtils.isEmpty(href)) {
						link.setBrowser(new Browser(href));
					}
					break;

				case "app_ext":
					String urlScheme = params.get(Params.URLSCHEME);
					if (!TextUtils.isEmpty(urlScheme)) {
						// The store URL is passed as found and may be null.
						link.setApp(new App(urlScheme, params.get(Params.URLSTORE)));
					}
					break;
				case "webview":
					// A Webview target is always set for this type, even when urlWeb is absent.
					Webview webview = new Webview();
					webview.setUrl(params.get(Params.URLWEB));
					if (!TextUtils.isEmpty(params.get(Params.WEBVIEWTITLE))) {
						webview.setTitle(params.get(Params.WEBVIEWTITLE));
					}
					webview.setHelpmeContext(params.get(Params.CONTEXT_HELP_ME));
					if (!TextUtils.isEmpty(params.get(Params.CONTRACT_ID))) {
						webview.setCid(params.get(Params.CONTRACT_ID));
					}

					// True only for the exact, case-sensitive value "messaging".
					webview.setMessaging("messaging".equals(params.get(Params.MENU_DEEP_LINK)));

					link.setWebview(webview);
					break;
				default:
					// An unknown link type yields an empty Link.
					break;
			}

			return link;
		} else {
			// A fresh Gson has no custom deserializers registered, so this binding does not call
			// back into this class.
			Gson gson = new Gson();
			return gson.fromJson(item.toString(), Link.class);
		}
	}

	/**
	 * To manage 'params' of object LINK.
	 */
	public enum Params {
		PATHINAPP("pathInapp"),
		URLWEB("urlWeb"),
		URLSCHEME("urlScheme"),
		URLSTORE("urlStore"),
		DISPLAY_MODE("displayMode"),
		WEBVIEWTITLE("webviewTitle"),
		TITLE("title"), SUBTITLE("subTitle"), DESCRIPTION("description"),
		CONTRACT_ID("contractId"), EQUIPMENT_ID("equipmentId"),
		URL_PDF("urlPdf"),
		CONTEXT_HELP_ME("contextHelpMe"),
		MENU_DEEP_LINK("menuDeepLink");

		/**
		 * The parameter name as it appears in the JSON "name" field.
		 */
		public String nameValue;

		Params(String name) {
			this.nameValue = name;
		}

		/**
		 * Matches ignoring case and returns null for null or unmatched text.
		 */
		public static Params fromString(String text) {
			if (text != null) {
				for (Params b : Params.values()) {
					if (text.equalsIgnoreCase(b.nameValue)) {
						return b;
					}
				}
			}
			return null;
		}
	}
}
