package linkpreview;

/**
 * Told when a link preview starts loading and when it is done; isNull is true when nothing could
 * be read from the page.
 */
public interface PreviewCallback {
    void onPreviewStarted();

    void onPreviewFinished(SourceContent sourceContent, boolean isNull);
}
