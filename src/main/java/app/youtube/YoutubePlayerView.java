/*
 * Embeds a video player page in a WebView inside this layout and relays its events to a
 * PlayerEventListener. loadVideo builds the player parameters, and initPlayer replaces any earlier
 * WebView, fills a raw HTML template with those parameters as JSON, and loads it with origin as
 * the base URL. The page reports back by navigating to ytplayer: URIs, which the WebViewClient
 * routes to handlePlayerUri; other http and https links go through handleNavigation. play, mute
 * and stop send javascript: URLs to the current WebView, and play forces a layout first if
 * onLayout has not run yet.
 */
package app.youtube;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.log.LogHelper;
import app.resources.styles.ThemeResourceIds;

import com.v3d.zalveren.inpc.client.youtube.PlaybackQuality;
import com.v3d.zalveren.inpc.client.youtube.PlayerError;
import com.v3d.zalveren.inpc.client.youtube.PlayerState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class YoutubePlayerView extends FrameLayout
{
    /**
     * Log tag, also read by the WebViewClient through getTag.
     */
    public final String tag = YoutubePlayerView.class.getSimpleName();

    /**
     * Set by initPlayer from the playerVars "origin" entry, or null. It is used as the base URL of
     * the loaded page and is compared with the host of each URL the page navigates to.
     */
    public String origin;

    /**
     * No-op listener used whenever no handler is set, so handler is never null and handlePlayerUri
     * can call it without checks.
     */
    public PlayerEventListener defaultHandler;

    public PlayerEventListener handler;

    /**
     * False until the first onLayout call, and never set back to false; play uses it to decide
     * whether to force a layout.
     */
    public boolean ready;

    /**
     * Null until initPlayer first runs, and replaced by each initPlayer; every JavaScript call is
     * skipped while it is null.
     */
    public WebView webView;

    public YoutubePlayerView(Context context)
    {
        super(context);
        ready = false;

        defaultHandler = new PlayerEventListener();

        handler = defaultHandler;
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public final WebView createWebView()
    {
        // Builds a new, unattached WebView that initPlayer then adds to this layout. JavaScript
        // must be on for the page's player and for the javascript: commands. Caching is off, so
        // each load fetches the page's resources again, and playback may start without a user
        // gesture, so play can start the video from code.
        final WebView webView;
        webView = new WebView(getContext());
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString("iphone");

        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setMediaPlaybackRequiresUserGesture(false);

        webView.setOnTouchListener(new View.OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Returning true consumes every touch, so the page never receives touch input;
                // performClick keeps click listeners and accessibility events informed.
                view.performClick();
                return true;
            }
        });

        return webView;
    }

    /**
     * Provide callback for getting available qualities.
     *
     * @param <T> Generic
     */
    public interface ResultCallback<T> {
        /**
         * Trigger when results are obtained.
         *
         * @param result the result
         */
        void onReceiveValue(T result);
    }

    /**
     * Get available quality level for the current video.
     *
     * @param callback Result for playback quality
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void getAvailableQualities(final ResultCallback<List<PlaybackQuality>> callback)
    {
        if (webView != null)
        {
            // evaluateJavascript delivers the result as a JSON-encoded string. For example,
            // "\"hd720,medium\"" loses its quotes, splits into two values, and each value is
            // mapped by PlaybackQuality.getPlaybackQuality.
            webView.evaluateJavascript("player.getAvailableQualityLevels().toString();", new ValueCallback<String>()
            {
                @Override
                public void onReceiveValue(String result)
                {
                    if (callback != null)
                    {
                        List<PlaybackQuality> formatValues = new ArrayList<>();

                        // A null result still reaches the callback, as an empty list; if webView
                        // is null, the callback is never invoked at all.
                        if (result != null)
                        {
                            String[] values = result.replace("\"", "").split(",");

                            for (String value : values)
                            {
                                formatValues.add(PlaybackQuality.getPlaybackQuality(value));
                            }
                        }

                        callback.onReceiveValue(formatValues);
                    }
                }
            });

        }
    }

    /**
     * Set the playbackQuality of the current video.
     *
     * @param playbackQuality Quality to use
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setPlaybackQuality(PlaybackQuality playbackQuality)
    {
        if (webView != null)
        {
            webView.evaluateJavascript("player.setPlaybackQuality('" + playbackQuality.getJavascriptCode() + "')", null);
        }
    }

    /**
     * Read raw file for the view.
     *
     * @param context The context of the raw resources
     * @param resourceId The resource
     * @return String of the raw content read
     */
    public final String readRawResource(Context context, int resourceId)
    {
        // Reads the whole resource line by line with the platform default charset and ends every
        // line with "\n". A read error returns null, which makes initPlayer return false; a
        // failure to close is only logged.
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String line;
        StringBuilder stringBuilder = new StringBuilder();

        try
        {
            while ((line = bufferedReader.readLine()) != null)
            {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            try
            {
                bufferedReader.close();
            }
            catch (IOException e)
            {
                LogHelper.verbose(tag, "Can't close raw resource reader");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Opens the URI in an external activity unless it matches any of the known player patterns.
     *
     * @param uri The uri to load
     * @return whether the URI matched the patterns.
     */
    public final boolean handleNavigation(Uri uri)
    {
        String uriString = uri.toString();

        // Any one of the four patterns matching keeps the URI in the view; anything else opens an
        // external activity.
        Matcher matcher = Pattern.compile("^http(s)://(www.)youtube.com/embed/(.*)$").matcher(uriString);
        // Each pattern is tested with matches(), so it must cover the whole URI string.
        Matcher conversionPattern = Pattern.compile("^http(s)://pubads.g.doubleclick.net/pagead/conversion/").matcher(uriString);
        Matcher oauthPattern = Pattern.compile("^http(s)://accounts.google.com/o/oauth2/(.*)$").matcher(uriString);
        Matcher proxyPattern = Pattern.compile("^https://content.googleapis.com/static/proxy.html(.*)$").matcher(uriString);

        boolean patternFound = matcher.matches() || conversionPattern.matches() || oauthPattern.matches() || proxyPattern.matches();

        if (!patternFound)
        {
            // A URI that matches no pattern goes to whichever activity handles ACTION_VIEW for it;
            // startActivity throws ActivityNotFoundException if none does.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        }

        return patternFound;
    }

    public final void handlePlayerUri(Uri uri)
    {
        String host = uri.getHost();
        String data = null;
        // Stays 0 when the URI has no duration parameter.
        double duration = 0;
        Set<String> queryNames = uri.getQueryParameterNames();

        if (queryNames.contains("data"))
        {
            data = uri.getQueryParameter("data");
        }

        if (queryNames.contains("duration"))
        {
            String durationValue = uri.getQueryParameter("duration");
            // Double.valueOf throws NumberFormatException for a non-numeric duration, before any
            // event is dispatched.
            duration = Double.valueOf(durationValue);
        }

        if (host != null)
        {
            switch (host)
            {
                case "onReady":
                    handler.onReady(this, duration);
                    return;
                case "onStateChange":
                    // data may be null here and is passed on as is, whereas onError and onPlayTime
                    // skip the call when data is missing.
                    PlayerState playerState = PlayerState.getPlayerState(data);
                    LogHelper.warn(tag, "Player state changed = " + playerState);
                    handler.onStateChange(this, playerState);
                    return;
                case "onPlaybackQualityChange":
                    PlaybackQuality playbackQuality = PlaybackQuality.getPlaybackQuality(data);
                    handler.onPlaybackQualityChange(this, playbackQuality);
                    return;
                case "onError":
                    if (data != null)
                    {
                        PlayerError playerError = PlayerError.getPlayerError(data);
                        handler.onError(this, playerError);
                    }
                    return;
                case "onPlayTime":
                    if (data != null)
                    {
                        // Float.valueOf throws NumberFormatException for non-numeric data.
                        float time = Float.valueOf(data);
                        handler.onPlayTime(this, time);
                    }
                    return;
                // Unknown hosts, like a null host, are ignored.
                default:
            }
        }
    }

    /**
     * Loads a YouTube video onto the player for the specified videoId.
     *
     * @param videoId the video id
     * @param playerVars Player vars
     */
    public boolean loadVideo(String videoId, JSONObject playerVars)
    {
        // A null videoId returns false without touching the view, and null playerVars becomes an
        // empty object. For example, loadVideo("abc", null) passes
        // {"videoId":"abc","playerVars":{}} to initPlayer, whose result is returned.
        if (videoId != null)
        {
            if (playerVars == null)
            {
                playerVars = new JSONObject();
            }

            final JSONObject obj = new JSONObject();

            try
            {
                obj.put("videoId", videoId);
                obj.put("playerVars", playerVars);

                return initPlayer(obj);
            }
            catch (JSONException e) {
                e.printStackTrace();

                return false;
            }
        }

        return false;
    }

    /**
     * Init player.
     *
     * @param params Video params
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final boolean initPlayer(JSONObject params)
    {

        // Event entries passed to the page under "events"; the onError entry carries the name
        // onPlayerError, unlike the others.
        JSONObject eventsInitialization = new JSONObject();

        try
        {
            eventsInitialization.put("onReady", "onReady");
            eventsInitialization.put("onStateChange", "onStateChange");
            eventsInitialization.put("onPlaybackQualityChange", "onPlaybackQualityChange");
            eventsInitialization.put("onError", "onPlayerError");
        }
        catch (JSONException e)
        {
            String message = "Failed to initialize player callbacks: " + e.getLocalizedMessage();

            return false;
        }

        JSONObject playerParamsDefaults = new JSONObject();

        try
        {
            // mergeJson with empty defaults copies params' top-level keys into a new object, so
            // the height, width and events entries added below change the copy and not the
            // caller's object. Nested objects such as playerVars stay shared with the caller.
            params = mergeJson(params, playerParamsDefaults);

            if (!params.has("height"))
            {
                // Missing sizes default to filling the view, so {"videoId":"abc"} gains
                // "height":"100%" and "width":"100%".
                params.put("height", "100%");
            }

            if (!params.has("width"))
            {
                params.put("width", "100%");
            }

            params.put("events", eventsInitialization);
        }
        catch (JSONException e)
        {
            String message = "Failed to finish initialization of player params: " + e.getLocalizedMessage();

            return false;
        }

        if (params.has("playerVars"))
        {
            JSONObject playerVarsDefaults = new JSONObject();

            try
            {
                // getJSONObject throws if playerVars is not an object, and initPlayer then returns
                // false. The merged copy is used here only to read origin.
                final JSONObject playerVars = mergeJson(params.getJSONObject("playerVars"), playerVarsDefaults);

                if (!playerVars.has("origin"))
                {
                    // Resetting origin means a load without one never keeps the origin of an
                    // earlier video.
                    origin = null;
                }
                else
                {
                    origin = playerVars.getString("origin");
                }

            }
            catch (JSONException e)
            {
                String message = "Failed to finalize player vars: " + e.getLocalizedMessage();

                return false;
            }
        }
        else
        {
            try
            {
                // Guarantees the JSON given to the page always has a playerVars object.
                params.put("playerVars", new JSONObject());
            }
            catch (JSONException e)
            {
                String message = "Failed to add default player vars: " + e.getLocalizedMessage();

                return false;
            }
        }

        // Removes the previous WebView, if any, from its parent before a new one replaces it, so
        // repeated loads do not stack views.
        detachWebView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // On API 28 and later, setDataDirectorySuffix must run before any WebView is
                // created in the process; the process id gives each process its own WebView data
                // directory. Later calls throw IllegalStateException, which is only logged.
                WebView.setDataDirectorySuffix(String.valueOf(android.os.Process.myPid()));
            } catch (IllegalStateException e) {
                LogHelper.verbose(tag, "Can't set data directory suffix: WebView already initialized");
            }
        }

        webView = createWebView();
        
        addView(webView);

        // Null only on a read error; by then the new WebView has already been added to this
        // layout.
        String rawPlayerHtml = readRawResource(getContext(), ThemeResourceIds.themeId);

        if (rawPlayerHtml != null)
        {
            // The template is a format string: its placeholder receives params as JSON, and any
            // literal percent sign in it must be written as %% or String.format throws.
            String html = String.format(rawPlayerHtml, params.toString());

            if (webView != null)
            {
                webView.setWebChromeClient(new WebChromeClient());

                webView.setWebViewClient(new WebViewClient()
                {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String urlString)
                    {
                        LogHelper.info(getTag(YoutubePlayerView.this), "URL : " + urlString);

                        Uri uri = Uri.parse(urlString);

                        // URLs whose host equals origin return false and load normally in the
                        // WebView. Otherwise, ytplayer: URIs go to handlePlayerUri and are
                        // consumed, http and https URIs go to handleNavigation, and other schemes
                        // return false.
                        if (uri.getHost() == null || getOrigin(YoutubePlayerView.this) == null || !uri.getHost().equals(getOrigin(YoutubePlayerView.this)))
                        {
                            if (uri.getScheme() != null)
                            {
                                if (uri.getScheme().equals("ytplayer"))
                                {
                                    routePlayerUri(YoutubePlayerView.this, uri);
                                    return true;
                                }
                                else if (uri.getScheme().startsWith("http"))
                                {
                                    // Returned as is: true tells the WebView the URL was handled
                                    // and must not be loaded, while false lets the WebView load
                                    // it.
                                    return routeNavigationUri(YoutubePlayerView.this, uri);
                                }
                            }

                            return false;
                        }
                        else
                        {
                            return false;
                        }
                    }
                });

                // With origin as the base URL, relative references in the page resolve against it.
                webView.loadDataWithBaseURL(origin, html, "text/html", "UTF-8", null);
            }

            // True once the page load has started, not once the player is ready; readiness arrives
            // later through onReady.
            return true;
        }

        return false;
    }

    /**
     * Merge two json object together.
     *
     * @param newPlayerParams   object A
     * @param defaultPlayerVars object B
     * @return object A updated with object B
     * @throws JSONException error if jsonObject cannot be updated.
     */
    public final JSONObject mergeJson(JSONObject newPlayerParams, JSONObject defaultPlayerVars) throws JSONException
    {
        // Builds a new object from A's keys and then B's, so B's values win on shared keys;
        // neither input is changed. For example, A {"a":1,"b":2} and B {"b":3} give {"a":1,"b":3}.
        final JSONObject playerVars = new JSONObject();

        if (newPlayerParams.length() > 0)
        {
            Iterator iterator = newPlayerParams.keys();

            while (iterator.hasNext())
            {
                String key = (String) iterator.next();
                playerVars.put(key, newPlayerParams.get(key));
            }
        }

        if (defaultPlayerVars.length() > 0)
        {
            Iterator iterator = defaultPlayerVars.keys();

            while (iterator.hasNext())
            {
                String key = (String) iterator.next();
                playerVars.put(key, defaultPlayerVars.get(key));
            }
        }

        return playerVars;
    }

    /**
     * Mute the video.
     */
    public void mute()
    {
        if (webView != null)
        {
            // A javascript: URL runs the snippet in the current page; nothing happens before the
            // first initPlayer.
            String APIString = "javascript: player.mute();\n";

            webView.loadUrl(APIString, null);
        }
    }

    /**
     * Play the video.
     */
    public void play()
    {
        if (webView != null)
        {
            // Until onLayout has run, the WebView may have no size. Laying out both this view and
            // the WebView at the parent's measured size gives the player an area before playVideo
            // runs.
            if (!ready && getParent() != null && getParent() instanceof View)
            {
                final View view = (View) getParent();

                final int width = view.getMeasuredWidth();
                final int height = view.getMeasuredHeight();

                webView.layout(0, 0, width, height);
                this.layout(0, 0, width, height);
            }

            String APIString = "javascript: player.playVideo();\n";

            webView.loadUrl(APIString, null);
        }
    }

    /**
     * Detach the view from its parent.
     *
     * @param view View to be detach
     */
    public final void detachWebView(WebView view)
    {
        // Null views and views without a parent are left alone.
        if (view != null)
        {
            ViewParent parent = view.getParent();

            if (parent != null)
            {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * On layout has been apply.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        LogHelper.info(tag, changed + " " + left + " " + top + " " + right + " " + bottom);

        // Set on every layout pass; play checks it.
        ready = true;
    }

    /**
     * Stops the video and removes the web view from this player.
     */
    public void stop()
    {
        if (webView != null)
        {
            // The page is told to stop before the view is removed, while it can still run
            // JavaScript in place. The field keeps referring to the removed WebView until the next
            // initPlayer replaces it.
            String APIString = "javascript: player.stopVideo();\n";
            webView.loadUrl(APIString, null);

            this.removeView(webView);
        }
    }

    /**
     * Load player view with the handler provide.
     *
     * @param handler Youtube player handler
     */
    public void setYoutubePlayerViewHandler(PlayerEventListener handler)
    {
        // Null restores the no-op default, keeping handler non-null.
        if (handler != null)
        {
            this.handler = handler;
        }
        else
        {
            this.handler = defaultHandler;
        }
    }

    /**
     * These static forwarders let the anonymous WebViewClient reach this view's fields and methods
     * through YoutubePlayerView.this.
     */
    public static String getTag(YoutubePlayerView view)
    {
        return view.tag;
    }

    public static String getOrigin(YoutubePlayerView view)
    {
        return view.origin;
    }

    public static void routePlayerUri(YoutubePlayerView view, Uri uri)
    {
        view.handlePlayerUri(uri);
    }

    public static boolean routeNavigationUri(YoutubePlayerView view, Uri uri)
    {
        return view.handleNavigation(uri);
    }

    /**
     * Returns the current WebView, or null before the first initPlayer.
     */
    public WebView getWebView()
    {
        return webView;
    }
}
