/*
 * Holds the given activity in a final field; as a FontProvider.ConnectionState it adds no
 * behavior.
 */
package com.orange.authentication.manager.ui;

import fonts.FontProvider;

public final class WassupActivityCallback implements FontProvider.ConnectionState {

    public final WassupActivity activity;

    public WassupActivityCallback(final WassupActivity activity) {
        this.activity = activity;
    }
}
