/*
 * Hosts a single DialogHelper fragment pane. createIntent stores the given URL in the launch
 * intent through ContractIntents.
 */
package com.orange.care.app.ui.soshnews.synthesis;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import shared.mobile.base.app.ui.SinglePaneActivity;
import shared.mobile.base.app.ui.news.synthesis.DialogHelper;
import shared.mobile.base.app.util.ContractIntents;

public class SoshNewsActivity extends SinglePaneActivity {

	/**
	 * Builds the intent that starts this activity, with the URL attached as an extra.
	 */
	public static Intent createIntent(Context context, String url) {
		Intent intent = new Intent(context, SoshNewsActivity.class);
		ContractIntents.putUrl(intent, url);
		return intent;
	}

	@Override
	public Fragment onCreatePane() {
		return new DialogHelper();
	}
}
