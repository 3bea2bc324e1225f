/*
 * Final class with only a public no-argument constructor and no members.
 */
package com.orange.authentication.manager.ui.fragment.webview;

public final class WebViewConstants {

    public WebViewConstants() {
    }
}
