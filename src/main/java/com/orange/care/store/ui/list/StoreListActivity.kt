package com.orange.care.store.ui.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.rdv.model.store.AroundStore
import java.util.ArrayList
import store.list.StoreListDialogFragment

/**
 * Activity displaying a list of stores.
 */
class StoreListActivity : SinglePaneActivity() {

    companion object {

        /**
         * Creates an Intent able to start [StoreListActivity]
         * @param ctx       the Context
         * @param stores    the list of stores
         * @param location  indicates if we have activate the location
         * @return the Intent
         */
        @JvmStatic
        fun newIntent(ctx: Context, stores: ArrayList<AroundStore>, location: Boolean): Intent {
            val intent = Intent(ctx, StoreListActivity::class.java)
            val args = Bundle()
            // Both values are stored as Serializable, because onCreatePane reads them back with
            // getSerializableExtra and casts them.
            args.putSerializable("arg_location", location)
            args.putSerializable("arg_store_list", stores)
            intent.putExtras(args)
            return intent
        }

    }

    override fun onCreatePane(): Fragment {

        //get intent args
        val isLocation = intent.getSerializableExtra("arg_location") as Boolean
        val storesLists = intent.getSerializableExtra("arg_store_list") as ArrayList<AroundStore>
        return StoreListDialogFragment.newInstance(storesLists, isLocation)
    }
}
