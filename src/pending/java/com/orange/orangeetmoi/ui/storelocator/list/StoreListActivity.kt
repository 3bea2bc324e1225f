/*
 * Opens a single-fragment screen listing stores: newIntent packs a store list and a
 * location-search flag into intent extras, and onCreatePane unpacks them and hands them to a new
 * StoreListFragment as its arguments.
 */
package com.orange.orangeetmoi.ui.storelocator.list

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.orange.care.app.data.storelocator.AroundStore

import app.base.common.ui.activity.SingleFragmentActivity
import app.base.feature.core.ui.storelocator.StoreListFragment

import java.util.ArrayList

class StoreListActivity : SingleFragmentActivity() {

    override fun onCreatePane(): Fragment {
        // Reads back the values newIntent stored, so the keys and serializable types here must
        // match what newIntent put in.
        val locationSearch = intent.getSerializableExtra(KEY_ARG_LOCATION) as Boolean
        val list = intent.getSerializableExtra(KEY_ARG_STORE_LIST) as ArrayList<AroundStore>
        val fragment = StoreListFragment()
        val bundle = Bundle()
        bundle.putSerializable(KEY_ARG_STORE_LIST, list)
        bundle.putSerializable(KEY_ARG_LOCATION, locationSearch)
        fragment.arguments = bundle
        return fragment
    }

    companion object {

        /**
         * The same keys name both the intent extras and the fragment's argument entries.
         */
        private const val KEY_ARG_LOCATION = "arg_location"
        private const val KEY_ARG_STORE_LIST = "arg_store_list"

        fun newIntent(ctx: Context, stores: ArrayList<AroundStore>, locationSearch: Boolean): Intent {
            val intent = Intent(ctx, StoreListActivity::class.java)
            val args = Bundle()
            args.putSerializable(KEY_ARG_LOCATION, locationSearch)
            args.putSerializable(KEY_ARG_STORE_LIST, stores)
            intent.putExtras(args)
            return intent
        }
    }


}
