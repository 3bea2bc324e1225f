/*
 * Shows equipment detail pages in a ViewPager2 with optional tabs for a contract's usages.
 * onCreate takes the usage code, equipment, screen and title from the saved bundle if there is
 * one, otherwise from the launch intent. It then inflates the views and calls setupTabs, which
 * builds the tab titles and the pager adapter. Choosing a tab updates usageCode through
 * selectUsage, and onSaveInstanceState stores it for recreation. onNewIntent passes later intents
 * to the visible EquipmentFragment, and the companion builders write the same extra keys that
 * onCreate reads.
 */
package com.orange.care.equipment.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.common3.UiUtils
import app.common3.capitalizeFirst
import app.common3.ContractIdUtils.getContractIdFromIntent
import app.common3.ContractIdUtils.putContractIdInIntent
import binding.ActivityMainBinding
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.equipment.R
import com.orange.care.equipment.model.Equipment
import equipment.ui.EquipmentPagerAdapter
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentScreen
import com.orange.care.portfolio.model.ContractUsage
import com.orange.ob1.utils.Ob1UIUtils

class EquipmentActivity : BottomNavigationActivity() {

    private lateinit var viewBinding: ActivityMainBinding
    private var currentFragment: EquipmentFragment? = null
    /**
     * Read from the intent on every creation and never written to the saved bundle.
     */
    private var contractId: String? = null
        /**
         * Stays null unless setupTabs finds more than one usage of type 21 or 22; it is sorted by
         * usageCode.
         */
        private var usages: List<ContractUsage>? = null
        /**
         * Stays 0 for a single page; indexOfFirst gives -1 when no usage matches usageCode.
         */
        private var selectedIndex = 0
        private var usageCode: String? = null
        private var equipment: Equipment? = null
        private var screen: EquipmentScreen? = null
        private var action: String? = null
        private var activityTitle: String? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Saved state wins over the intent, so after recreation usageCode is the last tab
            // chosen, not the one from launch.
            if (savedInstanceState != null) {
                usageCode = savedInstanceState.getString("extraUsageCode")
                equipment =
                    savedInstanceState.getSerializable("extraEqquipment") as Equipment?
                screen =
                    savedInstanceState.getSerializable("extraScreen") as EquipmentScreen?
                action = savedInstanceState.getString("key_action")
                activityTitle = savedInstanceState.getString("extraActivityTitle")
            } else {
                // The action is not read here, so a key_action extra reaches the pages only
                // through the intent given to the adapter.
                usageCode = intent.getStringExtra("extraUsageCode")
                equipment =
                    intent.getSerializableExtra("extraEqquipment") as Equipment?
                screen = intent.getSerializableExtra("extraScreen") as EquipmentScreen?
                activityTitle = intent.getStringExtra("extraActivityTitle")
            }
            contractId = getContractIdFromIntent(intent)

            setSelectedTab(0)

            // The binding must exist before setupToolbar and setupTabs, which use its views.
            viewBinding = ActivityMainBinding.inflate(layoutInflater)
            setContentView(viewBinding.root)

            // Title
            setupToolbar()

            // Back arrow
            setupBackAction()

            viewBinding.tabLayout.isTabIndicatorFullWidth = true
            setupTabs(usageCode)
        }

        /**
         * The new intent is not stored with setIntent, so the intent property keeps the launch
         * intent; if no fragment matches the tag, the new intent is ignored.
         */
        override fun onNewIntent(intent: Intent?) {
            super.onNewIntent(intent)
            // ViewPager2 tags its fragments "f" followed by the adapter item id. The lookup uses
            // the pager's current item, so it finds the page that is visible.
            currentFragment = supportFragmentManager.findFragmentByTag("f" + viewBinding.viewPager.adapter
                ?.getItemId(viewBinding.viewPager.currentItem)) as EquipmentFragment?
            currentFragment?.handleIntent(intent)
        }

        /**
         * Keys and spellings must match those read in onCreate, or restored values come back null.
         */
        override fun onSaveInstanceState(outState: Bundle) {
            outState.putString("extraUsageCode", usageCode)
            outState.putSerializable("extraEqquipment", equipment)
            outState.putSerializable("extraScreen", screen)
            outState.putString("key_action", action)
            outState.putString("extraActivityTitle", activityTitle)
            super.onSaveInstanceState(outState)
        }

        /**
         * Example: usages with types 21, 21, 22 give an array of 3 titles: index 0 is the
         * capitalized tv title, index 1 is getOrdinal(1, 2) followed by the tv title, and index 2
         * (offset 2 + 0) is the capitalized tvkey title.
         */
        private fun setupTabs(usageCode: String?) {
            // Les tabs sont masquées par défaut, on les affiche uniquement
            // s'il y a plusieurs usages de type 21 ou 22 sur le contrat
            var tabTitles = arrayOf("")
            viewBinding.tabLayout.visibility = View.GONE
            viewBinding.dividerView.visibility = View.GONE
            // The tab branch runs only when the prefix of the usage code is "21" or "22"; any
            // other code keeps one untitled page.
            if (Equipment.getUsageCodePrefixString(usageCode) == "21" || Equipment.getUsageCodePrefixString(
                    usageCode
                ) == "22"
            ) {
                // This reads the intent and not the restored field, so tabs are skipped whenever
                // the launch intent carried a screen.
                val intentScreen = intent.getSerializableExtra("extraScreen")
                if (intentScreen == null) {
                    // If findContractItem returns null, the safe calls leave usages null and the
                    // tabs stay hidden.
                    usages = SessionManager.getContractsManager().findContractItem(contractId)?.usages?.filter { it.usageType == "21" || it.usageType == "22" }?.sortedBy { it.usageCode }
                    if (usages != null && usages!!.size > 1) {
                        viewBinding.tabLayout.visibility = View.VISIBLE
                        viewBinding.dividerView.visibility = View.VISIBLE
                        activityTitle = getString(R.string.contract_usage_list_header)
                        // The array is sized from both types together, so the type 21 loop fills
                        // the first slots and the type 22 loop fills the rest.
                        tabTitles = Array(usages!!.size) { "" }
                        val filterMobile = SessionManager.getContractsManager().findContractItem(contractId)?.usages?.filter { it.usageType == "21" }?.sortedBy { it.usageCode }
                        val filterBox = SessionManager.getContractsManager().findContractItem(contractId)?.usages?.filter { it.usageType == "22" }?.sortedBy { it.usageCode }
                        if (filterMobile != null) {
                            for (index in filterMobile.indices) {
                                // The first tab of a type gets the bare capitalized title; later
                                // tabs get the ordinal from getOrdinal(index, size) before the
                                // title.
                                tabTitles[index] = if (index > 0) UiUtils
                                    .getOrdinal(index, filterMobile.size) + " " + getString(R.string.equipments_tab_tv_title) else getString(
                                    R.string.equipments_tab_tv_title
                                ).capitalizeFirst()
                            }
                        }
                        if (filterBox != null) {
                            for (index in filterBox.indices) {
                                // Type 22 titles start after all type 21 titles.
                                tabTitles[(if (filterMobile != null) filterMobile.size else 0) + index] =
                                    if (index > 0) UiUtils
                                        .getOrdinal(index, filterBox.size, true) + " " + getString(R.string.equipments_tab_tvkey_title) else getString(
                                        R.string.equipments_tab_tvkey_title
                                    ).capitalizeFirst()
                            }
                        }
                        // This opens the pager on the tab whose usage matches the code the
                        // activity was started or restored with.
                        selectedIndex = usages!!.indexOfFirst { it.usageCode == usageCode }
                    }
                }
            }
            // Swiping is turned off, so pages change only through the tabs.
            viewBinding.viewPager.isUserInputEnabled = false
            // The intent is passed only when it has extras; otherwise the adapter gets null.
            viewBinding.viewPager.adapter = EquipmentPagerAdapter(
                supportFragmentManager,
                lifecycle,
                usages,
                if (intent.extras != null) intent else null,
                activityTitle
            )
            // The mediator asks for a title for each adapter position, reading tabTitles by that
            // position.
            TabLayoutMediator(
                viewBinding.tabLayout,
                viewBinding.viewPager
            ) { tab: TabLayout.Tab, position: Int ->
                tab.text = tabTitles[position]
                tab.tag = position
            }.attach()
            // This keeps usageCode in step with the chosen tab so that onSaveInstanceState stores
            // it.
            viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    selectUsage(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

            // One page on each side of the current one is kept alive.
            viewBinding.viewPager.offscreenPageLimit = 1
            // Coloration des TabLayout
            viewBinding.tabLayout.setBackgroundColor(
                Ob1UIUtils.getRessourceColor(this@EquipmentActivity, R.attr.tab_background)
            )
            viewBinding.tabLayout.setTabTextColors(
                Ob1UIUtils.getRessourceColor(this@EquipmentActivity, R.attr.tablayout_color),
                Ob1UIUtils.getRessourceColor(this@EquipmentActivity, R.attr.tablayout_color)
            )
            // This runs after the mediator is attached, so the matching tab is selected along with
            // the page.
            viewBinding.viewPager.currentItem = selectedIndex
        }

        private fun selectUsage(pos: Int) {
            // When usages is null (a single page), usageCode becomes null.
            usageCode = usages?.get(pos)?.usageCode
        }

        companion object {
            private const val TAG = "EquipmentActivity"
            @JvmStatic
            fun createIntent(context: Context, contractId: String?, usageCode: String?): Intent {
                val intent = Intent(context, EquipmentActivity::class.java)
                putContractIdInIntent(intent, contractId)
                intent.putExtra("extraUsageCode", usageCode)
                return intent
            }

            @JvmStatic
            fun createIntentWithEquipment(
                context: Context, contractId: String?, usageCode: String?,
                equipment: Equipment, screen: EquipmentScreen
            ): Intent {
                val intent = Intent(context, EquipmentActivity::class.java)
                putContractIdInIntent(intent, contractId)
                intent.putExtra("extraUsageCode", usageCode)
                // The key is spelled "extraEqquipment" here and in onCreate and
                // onSaveInstanceState, so all three must change together.
                intent.putExtra("extraEqquipment", equipment)
                intent.putExtra("extraScreen", screen)
                return intent
            }

            @JvmStatic
            fun createIntentWithTitle(
                context: Context, contractId: String?, usageCode: String?,
                equipment: Equipment, screen: EquipmentScreen, activityTitleAttr: Int
            ): Intent {
                val intent = Intent(context, EquipmentActivity::class.java)
                putContractIdInIntent(intent, contractId)
                intent.putExtra("extraUsageCode", usageCode)
                intent.putExtra("extraEqquipment", equipment)
                intent.putExtra("extraScreen", screen)
                // The title is turned into a string here with the caller's context, and onCreate
                // reads it as a string.
                intent.putExtra("extraActivityTitle", context.getString(activityTitleAttr))
                return intent
            }

            @JvmStatic
            fun createIntentWithAction(
                context: Context, contractId: String?, usageCode: String?, action: String?
            ): Intent {
                val intent = Intent(context, EquipmentActivity::class.java)
                putContractIdInIntent(intent, contractId)
                intent.putExtra("extraUsageCode", usageCode)
                // key_action goes into the intent only; onCreate reads the action field only from
                // a saved bundle.
                intent.putExtra("key_action", action)
                return intent
            }
        }
    }
