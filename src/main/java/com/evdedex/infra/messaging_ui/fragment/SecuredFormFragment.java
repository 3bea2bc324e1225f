package com.evdedex.infra.messaging_ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * The secure form the agent sent, shown in a web view over the conversation. Its arguments are
 * the form's url, invitation id and title.
 */
public class SecuredFormFragment extends Fragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = requireArguments().getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** Closes the form through the conversation screen. */
    public void hide() {
        if (getParentFragment() instanceof ConversationView) {
            ((ConversationView) getParentFragment()).closeFormOverlay();
        }
    }

    /** Goes back inside the form first; at its first page the form closes. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            hide();
        }
        return true;
    }
}
