/*
 * Shows the detail screen for one store. createIntent stores the store and an agenda flag in
 * extras under "arg_store" and "arg_rdv". onCreate reads them back, sets the title and distance
 * subtitle, and adds the detail fragment. When the fragment reports a selection, onStoreSelected
 * hands the store back to the caller and closes the screen.
 */
package com.orange.orangeetmoi.ui.storelocator.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.base.ui.activity.BaseActivity;
import com.app.feature.storelocator.detail.fragment.StoreDetailFragment;
import com.orange.care.app.data.storelocator.AroundStore;
import com.orange.care.app.data.storelocator.Store;
import com.orange.orangeetmoi.R;

import t.w.p0;

public class StoreDetailActivity extends BaseActivity implements StoreDetailFragment.StoreSelectionListener {

	public static Intent createIntent (Context context, AroundStore store, boolean needGetIntoAgenda) {
		Intent intent = new Intent(context, StoreDetailActivity.class);
		intent.putExtra("arg_store", store);
		intent.putExtra("arg_rdv", needGetIntoAgenda);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storelocator_detail_activity);
		initToolbar();
		enableBackNavigation();
		
		// If there is no store extra, none of the following runs: no title, no fragment and no
		// onContentReady call.
		if (getIntent() != null && getIntent().getSerializableExtra("arg_store") != null) {
			AroundStore store = (AroundStore) getIntent().getSerializableExtra("arg_store");
			boolean needGetIntoAgenda = getIntent().getBooleanExtra("arg_rdv", false);
			
			// Initialize title
			setTitle(R.string.storelocator_detail_title);
			// A distance of -1 leaves the subtitle unset.
			if (store.getDistance() != -1) {
				setSubtitleText(getString(R.string.storelocator_detail_distance_prefix) + " " + p0.a(this, store.getDistance()));
			}
	
			// The fragment is added only on first creation, because after recreation the fragment
			// manager restores the existing one and adding it again would stack a duplicate.
			if (savedInstanceState == null) {
		        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		        StoreDetailFragment fragment = StoreDetailFragment.newInstance(store, needGetIntoAgenda);
				transaction.add(R.id.root_container, fragment, null);
				transaction.commit();
			}
			onContentReady();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStoreSelected (Store store) {
		// Returns result code 2 to the starting activity, with the selected store under
		// "extra_store".
		setResult(2, getIntent().putExtra("extra_store", store));
		finish();
	}
	
}
