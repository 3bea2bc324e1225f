/*
 * Hosts ContractOptionFragment as the pane of a bottom-navigation activity, with the first tab
 * selected, a fixed title and a back action.
 */
package com.orange.care.dashboard.ui.contractoptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.core.resources.StringIds
import com.orange.care.core.ui.BottomNavFragmentActivity

class ContractOptionActivity: BottomNavFragmentActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setSelectedTab(0)
    setTitle(StringIds.contract_option_title)
    setupBackAction()
  }

  override fun onCreatePane(): ContractOptionFragment = ContractOptionFragment()

  companion object {
    @JvmStatic
    fun createIntent(context: Context): Intent {
      // Adds no extras or flags; the screen needs no arguments.
      return Intent(context, ContractOptionActivity::class.java)
    }
  }
}
