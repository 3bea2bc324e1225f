/*
 * Shows AccountFragment in a BaseActivity2 screen with an ActionBarStyle.NEVER toolbar config and
 * up navigation. The title is resolved lazily from ItemKey.ACCOUNT, and the data manager is
 * released on each pause.
 */
package com.orange.coreapps.ui.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.orange.coreapps.base.toolbar.ActionBarStyle;
import com.orange.coreapps.base.toolbar.ToolbarConfig;
import com.orange.coreapps.data.init.ItemKey;
import com.orange.coreapps.ui.BaseActivity2;

public class AccountActivity extends BaseActivity2 {

	public static Intent createIntent(Context context) {
		return new Intent(context, AccountActivity.class);
	}

	@Override
	protected ToolbarConfig createToolbarConfig() {
		return new ToolbarConfig(ActionBarStyle.NEVER,null);
	}

	@Override
	public int getTitleResId() {
		// -1 means not resolved yet, so titleResIdFor runs only until it returns a real id.
		if(titleResId==-1) {
			titleResId = titleResIdFor(ItemKey.ACCOUNT);
		}
		return titleResId;
	}

	@Override
	public boolean isHomeUpEnabled() {
		return true;
	}

	@Override
	protected Fragment createFragment() {
		return new AccountFragment();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// getDataManager() may return null, and release() is only called when a manager exists.
		if (getDataManager() != null) getDataManager().release();
	}

}
