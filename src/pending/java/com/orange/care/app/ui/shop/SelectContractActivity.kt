/*
 * Hosts SelectContractFragment and holds both the contract filter and the filtering function that
 * fragment reads. The filter and the title come from the intent built by createIntent. After
 * recreation the filter is restored from the saved state, and onSaveInstanceState stores it again,
 * under the same "FILTER" key.
 */
package com.orange.care.app.ui.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.app.data.dashboard.ContractItem
import g.m.b.b.j.BaseActivity

/**
 * Activity container to select a contract [SelectContractFragment]
 */
open class SelectContractActivity : BaseActivity() {

    var filter: String? = null

    /**
     * Defaults to filterContracts bound to a newly created ShopFragment. Because the class is
     * open, a subclass can replace it before the fragment copies it in onViewCreated.
     */
    var filterContracts: (List<ContractItem>, String?) -> List<ContractItem> = ShopFragment()::filterContracts

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("TITLE")
        filter = intent.getStringExtra("FILTER")
        // After recreation the saved value overrides the intent extra, even when the saved value
        // is null.
        if (savedInstanceState != null) {
            filter = savedInstanceState.getString("FILTER")
        }
    }

    override fun onCreatePane(): Fragment? = SelectContractFragment()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("FILTER", filter)
    }

    companion object ContractPickerIntents {
        fun createIntent(context: Context?, filter: String?, title: String?): Intent {
            return Intent(context, SelectContractActivity::class.java).apply {
                putExtra("FILTER", filter)
                putExtra("TITLE", title)
            }
        }
    }

}
