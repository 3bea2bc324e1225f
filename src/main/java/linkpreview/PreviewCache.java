package linkpreview;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The link previews already read in this session, by the page's URL, so a message shown again
 * binds its preview without crawling the page another time.
 */
public final class PreviewCache {

    private static final PreviewCache INSTANCE = new PreviewCache();

    private final ConcurrentHashMap<String, SourceContent> previews = new ConcurrentHashMap<>();

    private PreviewCache() {
    }

    public static PreviewCache getInstance() {
        return INSTANCE;
    }

    /** The preview read for this URL, or null. */
    public SourceContent get(String url) {
        return url == null ? null : previews.get(url);
    }

    /** Keeps the preview under the URL it was read for. */
    public void put(SourceContent content) {
        if (content != null && !content.getUrl().isEmpty()) {
            previews.put(content.getUrl(), content);
        }
    }
}
