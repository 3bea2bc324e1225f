package com.v3d.zalveren.inpc.client.manager;

import android.os.Handler;
import android.webkit.WebView;

import com.v3d.zalveren.external.manager.EQManagerInterface;

import monitoring3.AvailabilityChecker;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import app.manager.client.OnClickManagerClient;

import app.youtube.YoutubePlayerView;

/**
 * Holds the click client plus weak references to a WebView and a player view, so this proxy never
 * keeps those views alive.
 */
public class OnClickManagerProxy implements EQManagerInterface, AvailabilityChecker {

    /**
     * Insertion-ordered map sized for a few entries; it starts empty and nothing here adds to it.
     */
    private final LinkedHashMap<Integer, Object> mScenarios = new LinkedHashMap<>(4);
    /**
     * WebView necessary to run javascript.
     */
    private WeakReference<WebView> mWebView;

    /**
     * Instance of handler from UI thread.
     */
    private Handler mHandlerUI = new Handler();

    /**
     * Instance of YoutubePlayerView necessary to run the Youtube in embed video.
     */
    private WeakReference<YoutubePlayerView> mYoutubePlayerView;

    /**
     * AIDL proxy.
     */
    private OnClickManagerClient mEQOnClickManagerAIDLProxy;

    /**
     * Constructor.
     */
    public OnClickManagerProxy(OnClickManagerClient pEQOnClickManagerAIDLProxy){
        // Store AIDL object
        mEQOnClickManagerAIDLProxy = pEQOnClickManagerAIDLProxy;
        // Starting with empty weak references means get() returns null instead of the field itself
        // being null, so readers need only check the referent.
        mWebView = new WeakReference<WebView>(null);
        mYoutubePlayerView = new WeakReference<YoutubePlayerView>(null);

    }

    /**
     * Always true; the click client and views are not checked.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

}
