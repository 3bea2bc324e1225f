package linkpreview;

import java.util.HashMap;
import java.util.Map;

/**
 * What a link preview read from a page: its url (as given and as finally used), host, head HTML,
 * meta tags, title, description, site name and image; success tells whether the page was read.
 * Text values are never null ("" when absent).
 */
public class SourceContent {
    private String url = "";
    private String finalUrl = "";
    private String host = "";
    private String htmlCode = "";
    private Map<String, String> metaTags = new HashMap<>();
    private String title = "";
    private String description = "";
    private String siteName = "";
    private String image = "";
    private boolean success;

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = orEmpty(url);
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = orEmpty(finalUrl);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = orEmpty(host);
    }

    public String getHtmlCode() {
        return htmlCode;
    }

    public void setHtmlCode(String htmlCode) {
        this.htmlCode = orEmpty(htmlCode);
    }

    public Map<String, String> getMetaTags() {
        return metaTags;
    }

    public void setMetaTags(Map<String, String> metaTags) {
        this.metaTags = metaTags != null ? metaTags : new HashMap<>();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = orEmpty(title);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = orEmpty(description);
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = orEmpty(siteName);
    }

    /**
     * The url of the page's preview image ("" for none).
     */
    public String getImages() {
        return image;
    }

    public void setImage(String image) {
        this.image = orEmpty(image);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
