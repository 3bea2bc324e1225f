/*
 * Builds a link preview from free text. It picks a URL out of the text, downloads the page on a
 * background AsyncTask, and fills a SourceContent with title, description, site name, image, host
 * and final URL. makePreview sets the callback and starts PreviewTask on a new thread pool. The
 * task's background step runs loadContent, which uses openReader to follow redirects by hand and
 * parseMetaData to read meta tags from the whitespace-normalized head. The callback hears about
 * the start and gets the finished SourceContent from the task's pre- and post-execute steps. Each
 * instance handles one preview, since makePreview refuses to run once a callback is set.
 */
package linkpreview;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.evdedex.infra.errors.ErrorCode;

import runtimeconfig.AppEncryptionConfig;
import app.foreground.SharedResourceIds;
import app.logging.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextCrawler {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For 8 processors this gives max(2, min(7, 4)) = 4 core threads; for 2 processors, max(2,
     * min(1, 4)) = 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * For 8 processors this is 8 * 2 + 1 = 17.
     */
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    public final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    /**
     * Set by openReader to the connection of the latest hop, and disconnected in loadContent's
     * finally block.
     */
    public HttpURLConnection connection;
    /**
     * Filled by loadContent and handed to the callback in onPostExecute.
     */
    public SourceContent sourceContent;
    public PreviewTask task;
    public PreviewCallback callback;
    public class PreviewTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... params) {
            // Runs on a pool thread; params[0] is the text passed to makePreview.
            Logger2.instance.debug("TextCrawler", "doInBackground " + this + " params = " + Arrays.toString(params));
            TextCrawler.this.loadContent(params);
            return null;
        }

        @Override
        public void onPreExecute() {
            Logger2.instance.debug("TextCrawler", "onPreExecute " + this);
            // If makePreview was given a null callback, neither the start nor the finish is
            // reported.
            if(TextCrawler.this.callback != null)
                TextCrawler.this.callback.onPreviewStarted();
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void result) {
            Logger2.instance.debug("TextCrawler", "onPostExecute " + this + " result " + result + " mSourceContent " + TextCrawler.this.sourceContent);
            if(TextCrawler.this.callback != null) {
                // Passes the SourceContent that loadContent filled, on success or failure,
                // together with the empty-result flag.
                TextCrawler.this.callback.onPreviewFinished(TextCrawler.this.sourceContent, isEmptyResult());
            }
            super.onPostExecute(result);
        }

        // True when loading failed and no HTML content was captured.
        public boolean isEmptyResult() {
            return !TextCrawler.this.sourceContent.isSuccess() && normalizeWhitespace(TextCrawler.this.sourceContent.getHtmlCode()).equals("");
        }
    }

    public void makePreview(PreviewCallback previewCallback, String url) {
        Logger2.instance.debug("TextCrawler", "makePreview. callback = " + previewCallback + " url = " + url);
        // A non-null callback means a preview was already started on this instance, so the call
        // only logs and returns.
        if (this.callback != null) {
            Logger2.instance.warn("TextCrawler", "makePreview(...) canceled. Make sure You recreated a new TextCrawler object before invoke this method");
            return;
        }
        this.callback = previewCallback;
        // Created here so onPostExecute always has a non-null result to report.
        this.sourceContent = new SourceContent();
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        task = new PreviewTask();
        // Each call builds its own executor. The 2-second keep-alive combined with
        // allowCoreThreadTimeOut lets even core threads end after two idle seconds.
        ThreadPoolExecutor e = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_POOL_SIZE, 2, KEEP_ALIVE_UNIT, workQueue);
        e.allowCoreThreadTimeOut(true);
        task.executeOnExecutor(e, url);
    }
    public void loadContent(String[] strings) {
        // extractUrl returns the last URL-like word of the text, or null. Null and empty both lead
        // to the else branch, which stores an empty URL.
        String sourceUrl = extractUrl(strings[0]);
        if (this.sourceContent == null) {
            this.sourceContent = new SourceContent();
        }

        if (sourceUrl != null && !sourceUrl.isEmpty()) {
            // The URL is stored before the request, so openReader can read it and it survives a
            // failed load.
            this.sourceContent.setUrl(normalizeWhitespace(sourceUrl));
            StringBuilder builder = new StringBuilder();

            try {
                // Cleared first so the finally block only disconnects a connection opened during
                // this attempt.
                this.connection = null;
                long start = System.currentTimeMillis();

                BufferedReader bufferedReader = this.openReader();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are rejoined with newlines; normalizeWhitespace flattens them later.
                    builder.append(line).append('\n');
                }

                bufferedReader.close();
                Logger2.instance.debug("TextCrawler", "HttpURLConnection reading finished: " + sourceContent.getUrl() + ". Execution time: " + (System.currentTimeMillis() - start) + " ms");
                // An empty body is turned into an exception so it takes the same failure path as a
                // network error.
                if (TextUtils.isEmpty(builder)) {
                    throw new IOException("the url is empty");
                }

                // Pages with a literal <head> tag keep only the span from <head> through the end
                // of the last </head>, which is 7 characters long; otherwise the whole body is
                // kept. Everything is collapsed to single-spaced text, which lets the later
                // regular expressions, which have no DOTALL flag, match across former line breaks.
                if (builder.indexOf("<head>") == -1) {
                    this.sourceContent.setHtmlCode(normalizeWhitespace(builder.toString()));
                } else {
                    this.sourceContent.setHtmlCode(normalizeWhitespace(builder.substring(builder.indexOf("<head>"), builder.lastIndexOf("</head>") + 7)));
                }

                HashMap<String, String> metaData = this.parseMetaData(this.sourceContent.getHtmlCode());
                this.sourceContent.setMetaTags(metaData);
                // parseMetaData seeds all five keys with an empty string, so these lookups never
                // return null.
                this.sourceContent.setTitle(metaData.get("title"));
                this.sourceContent.setDescription(metaData.get("description"));
                this.sourceContent.setSiteName(metaData.get("site_name"));
                if (this.sourceContent.getTitle().equals("")) {
                    // Falls back to the text of the first <title> element (group 2, after any
                    // attributes) when no meta tag gave a title.
                    String titleTag = this.extractGroup(this.sourceContent.getHtmlCode(), "<title(.*?)>(.*?)</title>", 2);
                    if (!titleTag.equals("")) {
                        this.sourceContent.setTitle(titleTag);
                    }
                }

                SourceContent content = this.sourceContent;
                // Strips inline script blocks from the description text.
                content.setDescription(content.getDescription().replaceAll("<script(.*?)>(.*?)</script>", ""));
                String mediaTag = metaData.get("image");
                if (mediaTag != null && !mediaTag.equals("")) {
                    mediaTag = metaData.get("image");
                    if (mediaTag != null && !mediaTag.contains("http")) {
                        mediaTag = new URL(new URL(this.sourceContent.getUrl()), mediaTag).toString();
                    }

                    this.sourceContent.setImage(mediaTag);
                }

                this.sourceContent.setSuccess(true);
                Logger2.instance.debug("TextCrawler", "mSourceContent. inited.");
            } catch (Exception e) {
                // Any exception from reading, parsing or URL building ends up here. Success
                // becomes false and the HTML and final URL are emptied, which is what
                // isEmptyResult checks.
                this.sourceContent.setSuccess(false);
                this.sourceContent.setFinalUrl("");
                this.sourceContent.setHtmlCode("");
                Logger2.instance.error("TextCrawler", "url error: "+e.getMessage(), e);
            }
            finally {
                // Disconnects only the last hop's connection; openReader already disconnected the
                // earlier redirect hops.
                if (this.connection != null) {
                    this.connection.disconnect();
                }
            }
        } else {
            // No URL was found, so the empty URL makes the block below be skipped.
            this.sourceContent.setUrl("");
        }

        SourceContent content;
        // Runs after success and failure alike, so a failed load still gets a host and a final URL
        // here, replacing the empty final URL set in the catch.
        if (!TextUtils.isEmpty(this.sourceContent.getUrl())) {
            sourceUrl = this.sourceContent.getUrl().split("&")[0];
            this.sourceContent.setFinalUrl(sourceUrl);
            content = this.sourceContent;
            content.setHost(this.getHost(content.getUrl()));
            content = this.sourceContent;
            content.setDescription(content.getDescription());
            content = this.sourceContent;
            content.setSiteName(content.getSiteName());
        }
    }

    /**
     * Returns the five preview keys, each seeded with an empty string. Tags are visited in
     * document order and putIfNotEmpty skips empty content, so a later matching tag with content
     * overwrites an earlier one.
     */
    public final HashMap<String, String> parseMetaData(String data) {
        HashMap<String, String> metaTags = new HashMap<>();
        metaTags.put("url", "");
        metaTags.put("title", "");
        metaTags.put("description", "");
        metaTags.put("image", "");
        metaTags.put("site_name", "");
        List<String> metaTagsList = this.findMetaTags(data);

        for (String metaTag : metaTagsList) {
            String metaTagLower = metaTag.toLowerCase();
            // When this config switch is on, plain name attributes and itemprop="image" count too;
            // the og: property checks below run for every tag either way. Attribute names are
            // matched on the lowercased tag, while content is taken from the original text.
            if(AppEncryptionConfig.isEnabled(SharedResourceIds.LINK_PREVIEW_USE_NAME_TAGS)) {
                if(metaTagLower.contains("name=\"url\"") || metaTagLower.contains("name='url'")) {
                    this.putIfNotEmpty(metaTags, "url", this.extractContentAttr(metaTag));
                } else if(!metaTagLower.contains("name=\"title\"") && !metaTagLower.contains("name='title'")) {
                    if(!metaTagLower.contains("name=\"description\"") && !metaTagLower.contains("name='description'")) {
                        if(!metaTagLower.contains("name=\"image\"") && !metaTagLower.contains("name='image'") && !metaTagLower.contains("itemprop=\"image\"")) {
                            if(metaTagLower.contains("name=\"site_name\"") || metaTagLower.contains("name='site_name'")) {
                                this.putIfNotEmpty(metaTags, "site_name", this.extractContentAttr(metaTag));
                            }
                        } else {
                            this.putIfNotEmpty(metaTags, "image", this.extractContentAttr(metaTag));
                        }
                    } else {
                        this.putIfNotEmpty(metaTags, "description", this.extractContentAttr(metaTag));
                    }
                } else {
                    this.putIfNotEmpty(metaTags, "title", this.extractContentAttr(metaTag));
                }
            }
            // Open Graph properties, in either quote style. A tag that matches both a name check
            // and a property check writes twice, and the property value is written last.
            if(!metaTagLower.contains("property=\"og:url\"") && !metaTagLower.contains("property='og:url'")) {
                if(!metaTagLower.contains("property=\"og:title\"") && !metaTagLower.contains("property='og:title'")) {
                    if(!metaTagLower.contains("property=\"og:description\"") && !metaTagLower.contains("property='og:description'")) {
                        if(!metaTagLower.contains("property=\"og:image\"") && !metaTagLower.contains("property='og:image'")) {
                            if(metaTagLower.contains("property=\"og:site_name\"") || metaTagLower.contains("property='og:site_name'")) {
                                this.putIfNotEmpty(metaTags, "site_name", this.extractContentAttr(metaTag));
                            }
                        } else {
                            this.putIfNotEmpty(metaTags, "image", this.extractContentAttr(metaTag));
                        }
                    } else {
                        this.putIfNotEmpty(metaTags, "description", this.extractContentAttr(metaTag));
                    }
                } else {
                    this.putIfNotEmpty(metaTags, "title", this.extractContentAttr(metaTag));
                }
            } else {
                this.putIfNotEmpty(metaTags, "url", this.extractContentAttr(metaTag));
            }
        }

        return metaTags;
    }

    /**
     * Returns a reader for the first non-redirect response and resolves 301, 302 and 303 by hand.
     * Example: A redirects to B and B back to A. A is counted at 1, 2, 3 and B at 1, 2, 3; the
     * fourth visit to A fails the loop test, and the method throws.
     */
    public final BufferedReader openReader() throws IOException {
        String currentUrl = this.sourceContent.getUrl();
        // Counts visits per URL; more than three visits to the same URL is treated as a redirect loop.
        Map<String, Integer> visited = new HashMap<>();
        while (visited.compute(currentUrl, (s, current) -> (current == null) ? 1 : current + 1) <= 3) {
            this.connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(currentUrl).openConnection());
            // Timeouts are in milliseconds: 1.5 s to connect and 5 s per read.
            this.connection.setConnectTimeout(1500);
            this.connection.setReadTimeout(5000);
            this.connection.addRequestProperty("Connection", "keep-alive");
            this.connection.addRequestProperty("User-Agent", System.getProperty("http.agent"));
            this.connection.addRequestProperty("Accept-Language", Locale.getDefault().getLanguage());
            // Redirects are handled in the switch, so every hop passes the visit counter.
            this.connection.setInstanceFollowRedirects(false);
            switch(this.connection.getResponseCode()) {
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                    String location = this.connection.getHeaderField("Location");
                    URL base = new URL(currentUrl);
                    // Location may be relative; resolving it against the current URL turns "/next"
                    // into an absolute URL on the same host.
                    currentUrl = new URL(base, location).toExternalForm();
                    // Each redirect connection is closed here, since this.connection is
                    // overwritten on the next pass.
                    this.connection.disconnect();
                    Logger2.instance.debug("TextCrawler", "moving to " + location);
                    break;
                default:
                    // Any other status, including 307 and 308, is read as the body. For error
                    // statuses getInputStream throws, and loadContent reports that as a failed
                    // load.
                    Logger2.instance.debug("TextCrawler", "response code: " + this.connection.getResponseCode());
                    String charset = this.parseCharset(this.connection.getContentType());
                    return new BufferedReader(new InputStreamReader(this.connection.getInputStream(), charset));
            }
        }

        throw new IOException("Stuck in redirect loop");
    }

    public final List<String> findMetaTags(String content) {
        List<String> metaTags = new ArrayList<>();
        // Captures the text between "<meta" and the next ">", with whitespace normalized, one
        // entry per tag in document order.
        Pattern metaTagPattern = Pattern.compile("<meta(.*?)>");
        Matcher metaTagMatcher = metaTagPattern.matcher(content);

        while(metaTagMatcher.find()) {
            metaTags.add(this.normalizeWhitespace(metaTagMatcher.group(1)));
        }

        return metaTags;
    }

    public final String extractGroup(String text, String regex, int index) {
        Pattern titlePattern = Pattern.compile(regex);
        Matcher titleMatcher = titlePattern.matcher(text);
        // Only the first match is used. No match, or a group that did not take part, yields an
        // empty string through normalizeWhitespace.
        return this.normalizeWhitespace(titleMatcher.find() ? titleMatcher.group(index) : "");
    }

    public final String extractContentAttr(String metaContent) {
        // Only double-quoted content values are read; content='x' gives an empty string, which
        // putIfNotEmpty then ignores.
        return this.extractGroup(metaContent, "content=\"(.*?)\"", 1);
    }

    public final String normalizeWhitespace(String content) {
        // Null or empty input gives "". Otherwise each run of whitespace becomes one space and the
        // ends are trimmed, so "  a\n\tb " becomes "a b".
        return TextUtils.isEmpty(content) ? "" : content.replaceAll("\\s+", " ").replace("\n", " ").replace("\r", " ").trim();
    }

    public final void putIfNotEmpty(HashMap<String, String> dataMap, String key, String value) {
        // Skipping null and empty values keeps the seeded default or an earlier tag's value.
        if (value != null && value.length() > 0) {
            dataMap.put(key, value);
        }

    }

    // Uses the last charset parameter of the content type, falling back to UTF-8.
    public final String parseCharset(String contentType) {
        String charset = "";
        if (!TextUtils.isEmpty(contentType)) {
            String[] params = contentType.split(";");

            for (String param : params) {
                String trimmedParam = param.trim();
                if (trimmedParam.toLowerCase().startsWith("charset=")) {
                    // The prefix is matched without regard to case, but the value keeps its
                    // original case: "text/html; Charset=ISO-8859-1" gives "ISO-8859-1".
                    charset = trimmedParam.substring("charset=".length());
                }
            }
        }

        return "".equals(charset) ? "UTF-8" : charset;
    }

    public final String getHost(String url) {
        if (url.startsWith("http://")) {
            url = url.substring("http://".length());
        } else if (url.startsWith("https://")) {
            url = url.substring("https://".length());
        }

        String host = "";
        int i = 0;

        for (int length = url.length(); i < length && url.charAt(i) != '/'; ++i) {
            host = host + url.charAt(i);
        }
        return host;
    }

    public static String extractUrl(String inputText) {
        String url = null;
        if(inputText == null) {
            Logger2.instance.warn("TextCrawler", "matches: given text is null");
            return null;
        }

        // The text keeps its case, so the returned URL keeps the case of its path.
        inputText = inputText.replaceAll("\u200B", "");
        // Zero-width and byte-order-mark characters are removed so they do not stay attached to a
        // URL word.
        inputText = inputText.replaceAll("\u200C", "");
        inputText = inputText.replaceAll("\u200C", "");
        inputText = inputText.replaceAll("\uFEFF", "");
        for (String chunk : inputText.split("\\s+")) {

            String word = chunk;
            if(!word.toLowerCase().startsWith("http://") && !word.toLowerCase().startsWith("https://") && Patterns.WEB_URL.matcher(word).matches()) {
                word = "https://" + word;
            }
            try {
                // Each word that parses replaces the previous result, so the last URL in the text
                // wins; words that fail are logged and skipped.
                url = (new URL(word)).toString();
            } catch (Exception e) {
                Logger2.instance.errorWithCode("TextCrawler", ErrorCode.ERR_00000015,"ERROR", e);
            }
        }

        return url;
    }
}
