/*
 * BaseActivity screen that carries no extras and shows a new VimFragment as its pane.
 */
package com.orange.care.app.ui.portfolio.vim;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import shared.mobile.base.app.screens.BaseActivity;
import shared.mobile.base.app.screens.portfolio.vim.VimFragment;

public class VimActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, VimActivity.class);
    }

    @Override
    public Fragment onCreatePane() {
        return new VimFragment();
    }
}
