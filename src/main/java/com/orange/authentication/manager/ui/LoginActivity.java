package com.orange.authentication.manager.ui;

/**
 * The sign-in screen under the name that the tablet variant extends: it is WassupActivity, with its
 * navigation between the sign-in fragments.
 */
public class LoginActivity extends WassupActivity {
}
