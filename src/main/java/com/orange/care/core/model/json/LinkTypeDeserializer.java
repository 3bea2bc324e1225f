/*
 * Turns a Gson link JSON object into a Link. When the object has a "linkType", its "params" array
 * of name/value pairs is collected into a map keyed by the Params enum. The type string then picks
 * which part of the Link to fill from that map: the in-app path, an external app, a browser URL or
 * a webview. Objects without "linkType" go to a fresh Gson and are mapped field by field onto
 * Link.
 */
package com.orange.care.core.model.json;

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
import com.orange.care.core.model.link.Browser;
import com.orange.care.core.model.link.Link;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is deprecated.
 */

@Deprecated
public class LinkTypeDeserializer implements JsonDeserializer<Link> {

    /**
     * Known parameter names; each constant keeps the JSON name it is matched against.
     */
    public enum Params {
        PATHINAPP("pathInapp"),
        URLWEB("urlWeb"),
        URLSCHEME("urlScheme"),
        URLSTORE("urlStore"),
        DISPLAY_MODE("displayMode"),
        WEBVIEWTITLE("webviewTitle"),
        TITLE("title"),
        SUBTITLE("subTitle"),
        DESCRIPTION("description"),
        CONTRACT_ID("contractId"),
        EQUIPMENT_ID("equipmentId"),
        URL_PDF("urlPdf"),
        CONTEXT_HELP_ME("contextHelpMe"),
        MENU_DEEP_LINK("menuDeepLink");

        private String nameValue;

        Params(String n) {
            nameValue = n;
        }

        /**
         * Linear, case-insensitive search, so "URLWEB" matches urlWeb; a null or unknown name
         * returns null.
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

        public String getNameValue() {
            return nameValue;
        }
    }


    @Override
    public Link deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject.has("linkType")) {

            // Whenever linkType is present, "params" is read as an array.
            JsonArray params = jsonObject.getAsJsonArray("params");
            Map<Params, String> serializedParams = new HashMap<>();
            for (Object param : params) {
                // Null array entries are skipped; any other entry is cast to an object and must
                // have "name" and "value".
                if (!(param instanceof JsonNull)) {
                    JsonObject o = (JsonObject) param;
                    String paramName = o.get("name").getAsString();
                    String paramValue = o.get("value").getAsString();

                    // Unknown names are dropped; if a name repeats, the later value replaces the
                    // earlier one.
                    if (Params.fromString(paramName) != null) {
                        serializedParams.put(Params.fromString(paramName), paramValue);
                    }
                }
            }


            String linkType = jsonObject.get("linkType").getAsString();
            Link link = new Link();
            // An unrecognised type leaves the Link empty, and it is still returned.
            switch (linkType) {
                case "intra_appli":
                    // shares the in-app path handling of deep links
                case "deep_link":
                    if ("deep_link".equals(linkType)) {
                        link.setDeeplink(true);
                    }
                    String pathInApp = serializedParams.get(Params.PATHINAPP);
                    String contractId = serializedParams.get(Params.CONTRACT_ID);
                    // Example: pathInapp "offers" with contractId "42" gives "/offers/42";
                    // "/offers" with no contract gives "/offers". Nothing is set when the path is
                    // empty.
                    if (!TextUtils.isEmpty(pathInApp)) {
                        StringBuilder strBuilder = new StringBuilder();
                        if (!pathInApp.startsWith("/")) {
                            strBuilder.append("/");
                        }
                        strBuilder.append(pathInApp);
                        if (!TextUtils.isEmpty(contractId)) {
                            strBuilder.append("/").append(contractId);
                        }
                        link.setInApp(strBuilder.toString());
                    }
                    break;
                case "app_ext":
                    String urlScheme = serializedParams.get(Params.URLSCHEME);
                    // Only the scheme is required; the store URL may be null.
                    if (!TextUtils.isEmpty(urlScheme)) {
                        link.setApp(
                                new App(urlScheme, serializedParams.get(Params.URLSTORE)));
                    }
                    break;
                case "browser_ext":
                    String urlExternWebBrowser = serializedParams.get(Params.URLWEB);
                    if (!TextUtils.isEmpty(urlExternWebBrowser)) {
                        link.setBrowser(new Browser(urlExternWebBrowser));
                    }
                    break;
                case "webview":
                    // The URL and help context are set even when absent, while the title and
                    // contract id are set only when non-empty.
                    Webview webview = new Webview();
                    webview.setUrl(serializedParams.get(Params.URLWEB));
                    if (!TextUtils.isEmpty(serializedParams.get(Params.WEBVIEWTITLE))) {
                        webview.setTitle(serializedParams.get(Params.WEBVIEWTITLE));
                    }
                    webview.setHelpmeContext(serializedParams.get(Params.CONTEXT_HELP_ME));
                    if (!TextUtils.isEmpty(serializedParams.get(Params.CONTRACT_ID))) {
                        webview.setCid(serializedParams.get(Params.CONTRACT_ID));
                    }
                    // True only for the exact, case-sensitive value "messaging".
                    webview.setMessaging("messaging".equals(serializedParams.get(Params.MENU_DEEP_LINK)));
                    link.setWebview(webview);
                    break;
            }

            return link;
        }
        // A new Gson has no custom adapter registered, so this call does not come back into this
        // deserializer.
        return new Gson().fromJson(jsonObject.toString(), Link.class);
    }
}
