package com.evdedex.infra.messaging_ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import cobrowse.CobrowseHelper;

/**
 * The cobrowse session (shared screen or call) of a dialog, in a web view over the conversation.
 * Closing it ends the session.
 */
public class CobrowseFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_DIALOG_ID = "dialogId";

    public static CobrowseFragment newInstance(String url, String dialogId) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_DIALOG_ID, dialogId);
        CobrowseFragment fragment = new CobrowseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        String url = requireArguments().getString(ARG_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** Ends the session and leaves the cobrowse view. */
    public boolean close() {
        CobrowseHelper.instance.handleAction(null, requireArguments().getString(ARG_URL), "endCall");
        if (getParentFragment() instanceof ConversationView) {
            ((ConversationView) getParentFragment()).dismissOverlay();
            return true;
        }
        return false;
    }
}
