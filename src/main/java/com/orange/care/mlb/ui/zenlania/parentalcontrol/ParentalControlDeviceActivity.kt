package com.orange.care.mlb.ui.zenlania.parentalcontrol

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import app.managers2.ResourceIds2
import com.orange.care.core.ui.BottomNavFragmentActivity

class ParentalControlDeviceActivity : BottomNavFragmentActivity() {

    private val viewModel: ParentalControlVM by viewModels()

    companion object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context?, cid: String?, deviceId: String): Intent {
            val intent = Intent(context, ParentalControlDeviceActivity::class.java)
            // Whatever reads the device id must use this same literal key. A null cid is still
            // passed on to ContractIdUtils.
            intent.putExtra("DEVICE_ID_KEY", deviceId)
            ContractIdUtils.putContractIdInIntent(intent, cid)
            return intent
        }
    }

    private var filterEnabled = false

    internal fun setFilterEnabled(filterEnabled : Boolean) {
        this.filterEnabled = filterEnabled
        // pending must be set before setMenuVisible, because the override reads the view model
        // state and ignores its argument. Reversing these lines would show the stale state.
        viewModel.pending = filterEnabled
        setMenuVisible(filterEnabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResourceIds2.parentalControlTitle)
        setupBackAction()
    }

    override fun onResume() {
        // Tab 0 is reselected on every resume, before super.onResume runs.
        setSelectedTab(0)
        super.onResume()
    }

    override fun onCreatePane(): Fragment {
        return ParentalControlDeviceFragment()
    }

    /**
     * Every caller, including the base class, gets visibility from viewModel.pending, so passing
     * true cannot force the menu on.
     */
    override fun setMenuVisible(isCreateMenu: Boolean) {
        //menu visibility follows the view model state, not the argument
        super.setMenuVisible(viewModel.pending)
    }
}
