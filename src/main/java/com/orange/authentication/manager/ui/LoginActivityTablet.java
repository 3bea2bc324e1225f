/*
 * A LoginActivity subclass whose onCreate only delegates to the parent, so it behaves exactly like
 * LoginActivity.
 */
package com.orange.authentication.manager.ui;

import android.os.Bundle;

public class LoginActivityTablet extends LoginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
