/*
 * Hosts a WebView that loads a URL passed in the fragment arguments, after placing authentication,
 * contract and advertiser cookies for that URL. onCreate reads the URL, title and contract id, and
 * onActivityCreated configures the WebView, attaches the page client, a JavaScript bridge and a
 * chrome client, then calls addCookies and loads the URL. The page client intercepts links that
 * carry a webview_action marker or a messaging prefix, while the bridge lets pages reshape the
 * toolbar when the fragment's URL is on one of two accepted domains. Fields such as pendingUrl,
 * closeRequested and the file callbacks are state shared between these callbacks and
 * onActivityResult.
 */
package app.analytics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.common3.AppLogger;
import app.common3.UiUtils;
import app.core.resources.AttrIds;
import app.core.resources.DimenRes;
import app.core.resources.DrawableIds;
import app.core.resources.LayoutIds;
import app.core.resources.StringIds;
import app.core.resources.ViewIds;

import com.orange.care.core.AppRemoteConfig;
import com.orange.care.core.CoreApplication;
import com.orange.care.core.business.SessionManager;
import com.orange.care.core.business.authent.AuthentManager;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.tools.analytics.AnalyticsManager;
import com.orange.care.core.ui.BaseFragment;
import com.orange.care.core.ui.link.InAppRouter;
import com.orange.care.portfolio.model.ContractItem;
import com.orange.essentials.otb.manager.TrustBadgeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import kotlin.text.Regex;

/**
 * Most fields are public and are read and written by the inner classes and anonymous callbacks
 * below, so their values reflect whichever callback ran last.
 */
public class WebviewFragment extends BaseFragment {
    /**
     * Id of the contract whose cookie addCookies looks up; comes from the arguments or the saved
     * state.
     */
    public String contractId;
    /**
     * Initial URL loaded in onActivityCreated. It is also the target of every cookie set in
     * addCookies, the host checked by the JavaScript bridge, and the page reloaded by the
     * toolbar's home action.
     */
    public String url;
    public WebView webView;
    public PageClient webClient;
    public String title;
    /**
     * Built up for the debug menu: onActivityCreated writes the call URL, then onPageFinished
     * appends one line per finished page.
     */
    public String debugInfo = "";
    /**
     * The cookie strings below are copies of what addCookies last gave to CookieManager, kept only
     * for display in the debug menu dialogs.
     */
    public String authCookie = "";
    public String contractCookie = "";
    public String advertiserCookie = "";

    /**
     * Pending callback for the file request code 100; it is only answered when a matching result
     * arrives with data.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Pending callback of the chooser opened by onShowFileChooser; it is answered and cleared in
     * onActivityResult for request code 200.
     */
    public ValueCallback<Uri[]> filesCallback;
    /**
     * Set by onPageStarted for any URL containing the close marker; once true, canGoBack always
     * reports false.
     */
    public boolean closeRequested = false;
    /**
     * URL last seen by shouldOverrideUrlLoading, so onPageFinished can skip actions that were
     * already handled for that same URL; it is reset after each finished page.
     */
    public String pendingUrl = "";

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onActivityCreated(Bundle savedInstanceState) {
        // The layout is set and the WebView looked up here, so the fragment's view must exist by
        // now; if getView() returns null, no WebView settings, clients or bridge are applied.
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        setContentLayout(LayoutIds.fragment_webview);
        if (getView() != null) {
            webView = (WebView) getView().findViewById(ViewIds.webview);

            WebSettings settings = webView.getSettings();
            // JavaScript and DOM storage are needed for the bridge below and for the pages' own
            // scripts; zoom is disabled.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setGeolocationEnabled(true);
            settings.setSupportZoom(false);

            // Installs the PageClient before any load so that link interception and the page hooks
            // apply from the first request.
            setupWebViewClient();

            // Register the NavigationBridge for Javascript calls
            webView.addJavascriptInterface(new NavigationBridge(getContext()), "NativeApplication");


            // Chrome client handling video poster, geolocation prompts, fullscreen video and file
            // inputs; it keeps its own fullscreen and geolocation state in the fields declared
            // inside it.
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public Bitmap getDefaultVideoPoster() {
                    // Returns the launcher icon as the poster only while a fullscreen custom view
                    // is shown, and null otherwise.
                    Bitmap decodeResource = null;

                    if (this.customView == null)
                        decodeResource = null;
                    else
                        decodeResource = BitmapFactory.decodeResource(WebviewFragment.this.getActivity().getApplicationContext().getResources(), DrawableIds.ic_launcher);


                    return decodeResource;
                }

                // Origin and callback of the geolocation prompt that was waiting when the runtime
                // permission request was started.
                private String geoOrigin = null;
                private GeolocationPermissions.Callback geoCallback = null;

                @Override
                public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                    AppLogger.verbose("WebviewFragment", "onGeolocationPermissionsShowPrompt");

                    // If the app lacks fine location permission, either a rationale dialog is
                    // shown first (its button then starts the request) or the request starts at
                    // once, both with request code 1. If the permission is already granted, the
                    // origin is allowed and the choice is retained.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(WebviewFragment.this.getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(WebviewFragment.this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            new AlertDialog.Builder(WebviewFragment.this.getActivity()).setMessage(StringIds.webview_gps_permission)
                                    .setNeutralButton(StringIds.ok, (d, w) -> requestLocationPermission(origin, callback, d, w)).show();

                        } else {
                            geoOrigin = origin;
                            geoCallback = callback;
                            androidx.core.app.ActivityCompat.requestPermissions(WebviewFragment.this.getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        }
                    } else {
                        // Alway allow geolocation
                        callback.invoke(origin, true, true);
                    }
                }

                // Dialog button handler: records the prompt's origin and callback and then asks
                // for the fine location permission, the same as the direct branch above.
                private void requestLocationPermission(String origin, GeolocationPermissions.Callback callback, DialogInterface dialog, int which) {
                    geoOrigin = origin;
                    geoCallback = callback;
                    androidx.core.app.ActivityCompat.requestPermissions(WebviewFragment.this.getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }

                // Video support
                private View customView;
                // Orientation and system UI flags saved when fullscreen video starts and restored
                // in onHideCustomView.
                private int originalOrientation;
                private CustomViewCallback customViewCallback;
                int originalSystemUiVisibility;

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    // A second show request while a custom view is already present is treated as a
                    // toggle: it tears down the current view and does not show the new one.
                    if (customView != null) {
                        onHideCustomView();
                        return;
                    }
                    customView = view;
                    // The current UI visibility and orientation are captured before changing them,
                    // so onHideCustomView can put them back exactly.
                    originalSystemUiVisibility = WebviewFragment.this.getActivity().getWindow().getDecorView().getSystemUiVisibility();
                    originalOrientation = WebviewFragment.this.getActivity().getRequestedOrientation();
                    customViewCallback = callback;
                    ((FrameLayout) WebviewFragment.this.getActivity().getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                    // The custom view is laid over the whole decor view at full size, then
                    // immersive system UI flags are applied.
                    WebviewFragment.this.getActivity().getWindow().getDecorView().setSystemUiVisibility(3846);
                }

                // Undoes onShowCustomView in reverse: removes the view, restores the saved UI
                // flags and orientation, then tells the WebView through its callback that
                // fullscreen ended. It assumes a show happened first, since the stored callback is
                // used without a null check.
                @Override
                public void onHideCustomView() {
                    ((FrameLayout) WebviewFragment.this.getActivity().getWindow().getDecorView()).removeView(this.customView);
                    this.customView = null;
                    WebviewFragment.this.getActivity().getWindow().getDecorView().setSystemUiVisibility(this.originalSystemUiVisibility);
                    WebviewFragment.this.getActivity().setRequestedOrientation(this.originalOrientation);
                    this.customViewCallback.onCustomViewHidden();
                    this.customViewCallback = null;
                }

                // handling input[type="file"] requests
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Only one chooser may be pending: an older callback is answered with null,
                    // which cancels that request, before the new one is stored.
                    if (filesCallback != null) {
                        filesCallback.onReceiveValue(null);
                        filesCallback = null;
                    }

                    filesCallback = filePathCallback;

                    Intent intent;
                    intent = fileChooserParams.createIntent();
                    // The intent built by the WebView is widened to accept any MIME type.
                    intent.setType("*/*");

                    try {
                        // Request code 200 links this launch to the branch in onActivityResult
                        // that answers filesCallback.
                        startActivityForResult(intent, 200);
                    } catch (ActivityNotFoundException e) {
                        // With no chooser app, the callback is dropped and false is returned,
                        // which lets the WebView treat the request as not handled.
                        filesCallback = null;
                        Toast.makeText(getActivity(), "Cannot open file chooser", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    return true;
                }
            });
        }

        // Cookies are set before loadUrl so that the first request for the URL already carries
        // them.
        addCookies();

        debugInfo = String.format("URL d'appel : %s \n\n", url);
        AppLogger.warning("WebviewFragment", "url: " + url);
        webView.loadUrl(url);
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Routes results by request code: 100 answers the single-file callback, 200 answers the
        // multi-file callback opened by onShowFileChooser.
        AppLogger.warning("WebviewFragment", "WebviewFragment on ActivityResult");
        // code for pre-lollipop versions
        if (requestCode == 100) {
            // A cancelled result leaves fileCallback set and unanswered, because only RESULT_OK is
            // handled in this branch.
            if (fileCallback == null || intent == null)
                return;

            if (resultCode == Activity.RESULT_OK) {
                AppLogger.warning("WebviewFragment", "result ok in pre-lollipop try to receive value");
                Uri pre_result = intent.getData();
                Toast.makeText(getActivity(), pre_result.toString(), Toast.LENGTH_LONG).show();
                AppLogger.warning("WebviewFragment", "uri: " + pre_result);
                fileCallback.onReceiveValue(pre_result);
                fileCallback = null;
            }
        }

        // code for lollipop and newer versions
        else if (requestCode == 200) {
            if (filesCallback == null)
                return;

            // A missing intent or any non-OK result answers with null, so the page sees the
            // chooser as cancelled; otherwise the WebView helper parses the selected URIs from the
            // intent.
            if (intent == null || resultCode != Activity.RESULT_OK) {
                filesCallback.onReceiveValue(null);
            } else {
                AppLogger.warning("WebviewFragment", "result ok in lollipop try to receive value");
                Uri[] lollipop_result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                filesCallback.onReceiveValue(lollipop_result);
            }
            // Cleared in both outcomes, so the next onShowFileChooser starts without a stale
            // callback.
            filesCallback = null;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments take precedence; the saved state is read only when no arguments exist, using
        // the same keys that onSaveInstanceState writes.
        if (getArguments() != null) {
            title = getArguments().getString("bundle_title");
            url = getArguments().getString("bundle_url");
            contractId = getArguments().getString("bundle_cid");
        } else if (savedInstanceState != null) {
            title = savedInstanceState.getString("bundle_title");
            url = savedInstanceState.getString("bundle_url");
            contractId = savedInstanceState.getString("bundle_cid");
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView and then removes every cookie, including those placed by
        // addCookies, from the shared CookieManager.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }

        CookieManager.getInstance().removeAllCookies(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items are matched by their displayed title. Each branch shows a dialog holding a
        // selectable TextView of one stored debug value: the URL log or one of the three cookie
        // strings.
        if (item.getTitle().equals(getString(StringIds.menu_debug_url))) {
            TextView textView = new TextView(getActivity());
            int margin = getResources().getDimensionPixelSize(DimenRes.medium_margin);
            textView.setText(this.debugInfo);
            textView.setPadding(margin, margin, margin, margin);
            textView.setTextIsSelectable(true);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), CoreApplication.getThemeDialog());
            builder.setCancelable(true).setView(textView).setTitle(StringIds.menu_debug_url).setPositiveButton(StringIds.close, null).show();

            return true;
        } else if (item.getTitle().equals(getString(StringIds.menu_debug_auth_cookie))) {
            TextView textView = new TextView(getActivity());
            int margin = getResources().getDimensionPixelSize(DimenRes.medium_margin);
            textView.setText(this.authCookie);
            textView.setPadding(margin, margin, margin, margin);
            textView.setTextIsSelectable(true);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), CoreApplication.getThemeDialog());
            builder.setCancelable(true).setView(textView).setTitle(StringIds.menu_debug_auth_cookie).setPositiveButton(StringIds.close, null).show();

            return true;

        } else if (item.getTitle().equals(getString(StringIds.menu_debug_contract_cookie))) {
            TextView textView = new TextView(getActivity());
            int margin = getResources().getDimensionPixelSize(DimenRes.medium_margin);
            textView.setText(this.contractCookie);
            textView.setPadding(margin, margin, margin, margin);
            textView.setTextIsSelectable(true);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), CoreApplication.getThemeDialog());
            builder.setCancelable(true).setView(textView).setTitle(StringIds.menu_debug_contract_cookie).setPositiveButton(StringIds.close, null).show();

            return true;

        } else if (item.getTitle().equals(getString(StringIds.menu_debug_advertiser_cookie))) {
            TextView textView = new TextView(getActivity());
            int margin = getResources().getDimensionPixelSize(DimenRes.medium_margin);
            textView.setText(this.advertiserCookie);
            textView.setPadding(margin, margin, margin, margin);
            textView.setTextIsSelectable(true);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), CoreApplication.getThemeDialog());
            builder.setCancelable(true).setView(textView).setTitle(StringIds.menu_debug_advertiser_cookie).setPositiveButton(StringIds.close, null).show();

            return true;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The title is reapplied on every resume, so it wins over any title the activity set
        // meanwhile, unless the bridge changes it later.
        if (!TextUtils.isEmpty(title)) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("bundle_url", url);
        outState.putString("bundle_cid", contractId);
        outState.putString("bundle_title", title);
    }

    @Override
    public void onStop() {
        // Stops any page load in progress when the fragment is no longer visible; the page is not
        // reloaded on return.
        super.onStop();

        if (webView != null) {
            webView.stopLoading();
        }
    }

    /**
     * Builds up to three cookie strings, wipes all existing cookies, then sets each non-null
     * cookie for the fragment's URL and flushes them to storage. It also records each string in
     * the matching debug field.
     */
    public final void addCookies() {
        AppLogger.warning("WebviewFragment", "add cookie :" + System.currentTimeMillis());

        AuthentManager mgr = AuthentManager.getInstance();
        String auth = mgr.getAuthCookieString_();
        // A second copy of the auth cookie with its domain attribute rewritten to the alternate
        // domain; it is non-null whenever auth is non-null.
        String authSosh = (auth != null) ? auth.replace("omain=.brand.example", "omain=.budget.example") : null;

        String advertiserId = SessionManager.INSTANCE.getContractsManager().getAdvertiserId();
        String advertiser  = null;
        if(advertiserId != null) {
            try {
                String encodedAdvertiserId = URLEncoder.encode(advertiserId, "UTF-8");
                AppLogger.verbose("WebviewFragment", "AdvertiserId : "+advertiserId+", encoded "+encodedAdvertiserId);
                // Cookie value is URL-encoded; the expiry is now plus 2 * 60 * 60 * 1000 =
                // 7,200,000 ms, which is two hours, written with Date.toString().
                advertiser = "advertiserId=" + encodedAdvertiserId + "; domain=.brand.example; Path=/; " + "Expires="
                        + new Date(System.currentTimeMillis() + 2 * 60 * 60 * 1000) + ";";
            } catch (UnsupportedEncodingException e) {
                AppLogger.error("WebviewFragment", "Error encoding contract cookie, using raw value", e);
                advertiser = "advertiserId=" + advertiserId + "; domain=.brand.example; Path=/; Expires=" + new Date(System.currentTimeMillis() + 2 * 60 * 60 * 1000) + ";";
            }
        }

        String contract = null;
        // Add the cookie of the selected contract
        if (!TextUtils.isEmpty(contractId)) {
            // The contract lookup only runs when the contract list is loaded; otherwise
            // contractItem stays null and no contract cookie is built.
            final ContractItem contractItem = SessionManager.INSTANCE.getContractsManager().getContracts() != null
                    ? SessionManager.INSTANCE.getContractsManager().findContractItem(contractId) : null;
            if (contractItem != null) {

                String contractCookie = contractItem.getContractCookie();
                if (contractCookie != null) {
try {
    String encodedCookie = URLEncoder.encode(contractCookie, "UTF-8");
    // Same format and two-hour expiry as the advertiser cookie, with the encoded contract cookie
    // as value.
    contract = "contrat" + "=" + encodedCookie + "; domain=.brand.example; Path=/; " + "Expires="
            + new Date(System.currentTimeMillis() + 2 * 60 * 60 * 1000) + ";";
} catch (UnsupportedEncodingException e) {
    AppLogger.error("WebviewFragment", "Error encoding contract cookie, using raw value", e);
    contract = "contrat" + "=" + contractCookie + "; domain=.brand.example; Path=/; " + "Expires="
            + new Date(System.currentTimeMillis() + 2 * 60 * 60 * 1000) + ";";
}
                }
            }

        }

        CookieManager cm = CookieManager.getInstance();
        // All existing cookies are removed first, so only the cookies built above exist for the
        // page when loading starts.
        cm.removeAllCookies(null);

        // Both the original and the rewritten auth cookie are set for the URL. Because authSosh is
        // set whenever auth is, authCookie always ends holding the rewritten version.
        if (auth != null) {
            authCookie = auth;
            AppLogger.warning("WebviewFragment", "add cookie : auth cookie");
            cm.setAcceptCookie(true);
            cm.setCookie(url, authCookie);
        }
        if (authSosh != null) {
            authCookie = authSosh;
            AppLogger.warning("WebviewFragment", "add cookie : auth cookie");
            cm.setAcceptCookie(true);
            cm.setCookie(url, authCookie);
            // When the fragment's URL is on the tracking host or one of its subdomains, the
            // unmodified auth cookie is also set on a URL from string resources.
            if (isHostInDomain(url, "tracking.budget.example"))
                cm.setCookie(getString(StringIds.webview_openbee_url), auth);
        }
        if (contract != null) {
            contractCookie = contract;
            AppLogger.warning("WebviewFragment", "add cookie :" + contractCookie);
            cm.setAcceptCookie(true);
            cm.setCookie(url, contractCookie);
        }
        if (advertiser != null) {
            advertiserCookie = advertiser;
            AppLogger.warning("WebviewFragment", "add cookie :" + advertiserCookie);
            cm.setAcceptCookie(true);
            cm.setCookie(url, advertiserCookie);
        }
        // Flush writes the cookies to persistent storage so they are in place before the page
        // requests them.
        cm.flush();


        AppLogger.warning("WebviewFragment", "end adding cookie :" + System.currentTimeMillis());
    }

    public void setupWebViewClient() {
        // Keeps a reference to the client so the toolbar's home action can set its clear-history
        // flag.
        webClient = new PageClient(webView);
        webView.setWebViewClient(webClient);
    }

    /**
     * True when the URL's host equals the domain or is a subdomain of it, compared in lower case.
     * With domain a.b, host X.A.B becomes x.a.b and matches by suffix, while xa.b does not match
     * because the check requires a leading dot.
     */
    private static boolean isHostInDomain(String pageUrl, String domain) {
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Reports back navigation to the hosting screen; once a close marker was seen, it returns
     * false even if the WebView has history.
     */
    public boolean canGoBack() {
        return (!closeRequested && webView.canGoBack());
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean isCloseRequested() {
        return closeRequested;
    }

    /**
     * Configure the Toolbar to show back navigation icon or Home to switch back to initial page
     *
     * @param title  Title to display
     * @param action Action to display on back navigation icon
     */
    public final void configureToolbar(final String title, final String action) {
        // Runs on the UI thread because JavaScript interface methods are called on a WebView
        // background thread, while toolbar changes must happen on the main thread.
        WebviewFragment.this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toolbar toolbar = (Toolbar) WebviewFragment.this.getActivity().findViewById(ViewIds.toolbar);
                // The action is upper-cased, so home and HOME behave the same. HOME reloads the
                // start page, BACK walks the WebView history, and any other value finishes the
                // activity. A null action throws here.
                switch (action.toUpperCase()) {
                    case "HOME": {
                        toolbar.setNavigationIcon(DrawableIds.abc_ic_ab_back_material);
                        toolbar.setNavigationContentDescription(StringIds.a11y_home);
                        toolbar.setNavigationOnClickListener(v -> reloadHome(toolbar, v));
                        break;
                    }
                    case "BACK": {
                        toolbar.setNavigationIcon(UiUtils.getResourceIdFromAttr(WebviewFragment.this.getActivity(), AttrIds.homeAsUpIndicator));

                        toolbar.setNavigationContentDescription(StringIds.a11y_webview_back);
                        toolbar.setNavigationOnClickListener(v -> navigateBack(v));
                        break;
                    }
                    default: {
                        toolbar.setNavigationIcon(DrawableIds.abc_ic_ab_back_material);
                        toolbar.setNavigationContentDescription(StringIds.a11y_home);
                        toolbar.setNavigationOnClickListener(v -> finishOnNavigate(v));
                    }
                }
                // Titles are applied only when they have 50 characters or fewer; longer or null
                // titles leave the current title unchanged.
                if (title != null && title.length() < 51) {
                    WebviewFragment.this.getActivity().setTitle(title);
                }
            }

            // Sets the clear-history flag before reloading the start URL, so onPageFinished wipes
            // the history and the start page becomes the root. The navigation button then finishes
            // the activity on the next tap.
            private void reloadHome(Toolbar toolbar, View v) {
                WebviewFragment.this.webClient.setClearHistoryPending(true);
                WebviewFragment.this.getWebView().loadUrl(url);
                toolbar.setNavigationOnClickListener(lv -> finishActivity(lv));
            }

            private void finishActivity(View v) {
                WebviewFragment.this.getActivity().finish();
            }

            private void finishOnNavigate(View v) {
                WebviewFragment.this.getActivity().finish();
            }

            // Goes back inside the WebView while it is visible and has history, and otherwise
            // closes the activity.
            private void navigateBack(View v) {
                if (WebviewFragment.this.getWebView().getVisibility() == View.VISIBLE
                        && WebviewFragment.this.getWebView().canGoBack()) {
                    WebviewFragment.this.getWebView().goBack();
                } else {
                    WebviewFragment.this.getActivity().finish();
                }
            }
        });
    }

    // bridge class between JavascriptInterface methods of the loaded pages and Java
    public class NavigationBridge {
        public Context context;


        /**
         * Instances are exposed to page scripts under the name NativeApplication in
         * onActivityCreated.
         */
        public NavigationBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void setNavigationInfo(String title, String action) {
            // The check uses the fragment's initial URL, not the URL of the page that calls this
            // method, so any page loaded in this fragment may call it when the start URL is on
            // either domain.
            if (isHostInDomain(url, "brand.example") || isHostInDomain(url, "budget.example")) {
                configureToolbar(title, action);
            }
        }
    }

    public class PageClient extends WebViewClient {

        public WebView webView;
        /**
         * Set by the toolbar's home action and consumed by the next onPageFinished, which then
         * clears the history once.
         */
        public boolean clearHistoryPending = false;

        public PageClient(WebView webView) {
            this.webView = webView;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // The content is revealed on the first visible paint only while the fragment is
            // resumed and visible; onPageFinished repeats the same check.
            if (isResumed() && isVisible()) {
                WebviewFragment.this.setContentShown(true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The flag is reset before clearing, so only the page load requested by the home
            // action wipes the history.
            if (clearHistoryPending) {
                clearHistoryPending = false;
                webView.clearHistory();
            }

            super.onPageFinished(view, url);

            // Reports every finished page with no status code; HTTP errors are reported
            // separately, with their code, in onReceivedHttpError.
            AnalyticsManager.INSTANCE.sendMonitoringWebview(url, null);
            AppLogger.warning("WebviewFragment", "onPageFinished: " + url);
            if (!TextUtils.isEmpty(url)) {
                debugInfo += String.format("- url : %s\n", url);
            }

            // Repeats the marker actions for URLs that reached this point without passing through
            // shouldOverrideUrlLoading, such as redirects. A URL equal to pendingUrl was already
            // handled there and is skipped. Unlike shouldOverrideUrlLoading, this branch does not
            // treat a .pdf suffix as a PDF.
            if (url != null && !url.equals(pendingUrl)) {
                if (url.contains("webview_action=browser")) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url.contains("webview_action=closewebview")) {
                    getActivity().finish();
                } else if (url.contains("webview_action=pdf")) {
                    // Load PDF dialog
                    PdfDialogFragment.showPdf(getActivity(), url);
                }
            }

            // Reset after every finished page, so an override only suppresses the next completion
            // of the same URL.
            pendingUrl = "";

            if (isResumed() && isVisible()) {
                WebviewFragment.this.setContentShown(true);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AppLogger.warning("WebviewFragment", "onPageStarted");
            // The test for the close marker also matches closewebview. A close marker sets
            // closeRequested and skips consent injection for that page.
            if (url != null && url.contains("webview_action=close")) {
                closeRequested = true;
            } else if (AppRemoteConfig.INSTANCE.isTransmitConsents()) {
                // for Didomi, transmit DIDOMI consent to the webview
                AppLogger.warning("Didomi", "injecting didomi consent javascript");
                TrustBadgeManager.INSTANCE.setDidomiWebviewConsent(WebviewFragment.this.webView);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            AnalyticsManager.INSTANCE.sendMonitoringWebview(request.getUrl().toString(), errorResponse.getStatusCode());

            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLogger.warning("WebviewFragment", "shouldOverrideUrlLoading: " + url);

            // Stored before any branch so that onPageFinished can recognise this URL as already
            // handled, even when false is returned and the WebView loads it itself.
            pendingUrl = url;
            // Checks run in order: the browser marker opens an external viewer, closewebview
            // finishes the activity, and the PDF marker or a case-insensitive .pdf ending opens
            // the PDF dialog. Each of these stops the WebView load by returning true.
            if (url != null && url.contains("webview_action=browser")) {
                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else if (url != null && url.contains("webview_action=closewebview")) {
                getActivity().finish();
                return true;
            } else if (url != null && (url.contains("webview_action=pdf") || url.toLowerCase().endsWith(".pdf"))) {
                // Load PDF dialog
                PdfDialogFragment.showPdf(getActivity(), url);
                return true;
            }

            // Messaging links are routed to the app's own screen instead of being loaded in the
            // WebView.
            if (url != null && url.startsWith("https://mailbox.example/")) {
                openMessaging(url);
                return true;
            }

            // False lets the WebView load the URL itself.
            return false;
        }

        /**
         * Builds an in-app messaging link from a contract id taken from the fragment's own start
         * URL and from the tail of the clicked URL.
         */
        public final void openMessaging(String url) {
            Map<String, String> queryParams = InAppRouter.parseQuery(WebviewFragment.this.url);
            String contractId = (String) queryParams.get("contractId");
            Regex reg = new Regex("[0-9]{10}");
            // Regex.matches needs the whole id to match, so only exactly ten digits are kept; any
            // other value, or none at all, is replaced by ten zeros.
            if (contractId == null || !reg.matches(contractId)) {
                contractId = "0000000000";
            }
            // substring(24) removes the 24-character messaging prefix checked in
            // shouldOverrideUrlLoading. For example, a clicked URL with the path inbox/42 after
            // that prefix gives the link path messaging/<id>inbox/42.
            Link link = new Link(null, null, "messaging/" + contractId + url.substring(24), null, null, false, null, null);
            new LinkProvider(link).launch(requireContext(), null, null, null, null, null, contractId);
        }

        /**
         * Called from the toolbar's home action just before the start URL is reloaded.
         */
        public void setClearHistoryPending(boolean clearHistoryPending) {
            this.clearHistoryPending = clearHistoryPending;
        }
    }
}
