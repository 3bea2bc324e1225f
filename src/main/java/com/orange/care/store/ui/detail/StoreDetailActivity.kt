/*
 * Shows one store's details inside a bottom-navigation activity. It reads the store and the rdv
 * flag that newIntent packed into the launch intent and hands them to a StoreDetailFragment. When
 * that fragment asks to show the store on a map, the activity returns the store to its caller with
 * result code 2 and closes.
 */
package com.orange.care.store.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.common3.AppLogger
import com.orange.orangeetmoi.R.string as DialogStrings
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import app.store.map.DistanceFormatter
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.rdv.model.store.AroundStore
import com.orange.care.rdv.model.store.Store

class StoreDetailActivity : BottomNavigationActivity(), StoreDetailFragment.OnStoreActivityListener {

    companion object {

        /**
         * Creates an intent able to display specific [Store] detail
         * @param context  the context
         * @param store    the Store to display
         * @param forRdv   the rdv flag passed on to the detail fragment
         * @return the intent
         */
        @JvmStatic
        fun newIntent(context: Context?, store: AroundStore?, forRdv: Boolean): Intent {
            val intent = Intent(context, StoreDetailActivity::class.java)
            // These keys must match the ones onCreate reads back, and the store is read there with
            // getSerializableExtra and cast to AroundStore.
            intent.putExtra("arg_store", store)
            intent.putExtra("arg_rdv", forRdv)
            return intent
        }
    }

    override fun showStoreOnMap(store: Store?) {
        AppLogger.verbose("StoreDetailActivity", "onStoreLocalized")
        // The store is added to the launching intent itself, and that intent is returned as result
        // data, so the caller finds it under "extra_store" when it handles result code 2.
        setResult(2, intent.putExtra("extra_store", store))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutRes.storeDetail)

        setupToolbar()
        setupBottomNavigation()
        setBackActionEnabled(true)

        // Without a store extra, no fragment is added and only a debug line is logged, so the
        // screen shows just the toolbar.
        if (null != intent && null != intent.getSerializableExtra("arg_store")) {
            val mapStore = intent.getSerializableExtra("arg_store") as AroundStore
            // If the flag is absent, it defaults to true.
            val extraRdv = intent.getBooleanExtra("arg_rdv", true)

            setTitle(DialogStrings.storeDetailTitle)
            // -1 means the distance is unknown
            if (mapStore.distance != -1) {
                // The subtitle is the distance label, a space, then the formatted distance.
                setActionBarTitle(getString(DialogStrings.distance) + " " + DistanceFormatter.formatDistance(this, mapStore.distance))
            }

            val transaction = supportFragmentManager.beginTransaction()
            // Replace keeps exactly one detail fragment in the container, even when onCreate runs
            // again after recreation.
            transaction.replace(IdRes.fragmentContainer, StoreDetailFragment.newInstance(mapStore, extraRdv))
            transaction.commit()

            setupBackAction()
        } else {
            AppLogger.debug("StoreDetailActivity", "Missing Argument")
        }
    }

    override fun onResume() {
        super.onResume()
        // The bottom navigation is built in onCreate but hidden again on every resume.
        hideBottomNavigation()
    }

}
