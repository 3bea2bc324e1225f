/*
 * Base screen for scheduling pages that owns a toolbar item which opens the appointment slot
 * screen. On resume it copies the contract id and restriction flag from the intent into a shared
 * ScheduleDayViewModel. The homelan manager found for that contract decides whether the item
 * exists. Fragments toggle the item through changeMenuVisibility, and a click runs the subclass
 * hook before starting the slot screen.
 */
package com.orange.care.mlb.ui.zenlania.schedule

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import app.core.resources.SpeedTestHolder
import managers.DrawableRes
import app.managers2.HomelanManagerRegistry
import managers.StringRes
import app.common3.ContractIdUtils
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.BottomNavFragmentActivity
import com.orange.care.mlb.business.HomelanManager

abstract class AbstractZenlaniaSchedulingActivity : BottomNavFragmentActivity() {

    abstract fun onScheduleMenuItemSelected()

    val viewModel: ScheduleDayViewModel by viewModels()
    /**
     * Stored visibility of the schedule item, reapplied whenever the menu is rebuilt.
     */
    private var menuVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringRes.scheduleTitle)
        setupBackAction()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Rebuilds the item first, so a recreated menu gets it back before the stored visibility
        // is applied.
        updateMenuItem()
        setMenuVisible(menuVisible)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        setSelectedTab(0)

        // retrieve CID
        viewModel.cid = ContractIdUtils.getContractIdFromIntent(intent)
        // The flag is only overwritten when the extra is present; otherwise the view model keeps
        // its earlier value.
        if (intent.hasExtra(KEY_IS_INTERNET_RESTRICTION))
            viewModel.isRestricted = intent.getBooleanExtra(KEY_IS_INTERNET_RESTRICTION, false)

        super.onResume()
    }

    override fun setMenuVisible(visible: Boolean) {
        updateMenuItem()
        // The argument is not used: only menuVisible, set through changeMenuVisibility, decides
        // the visibility.
        super.setMenuVisible(menuVisible)
    }

    fun getHomelanManager(): HomelanManager {
        // The lookup uses the view model's cid, so it finds the contract's manager only after
        // onResume has set that id.
        val homelanId = SessionManager.contractsManager.getMlbExternalId(viewModel.cid)
        return HomelanManagerRegistry.getHomelanManager(homelanId ?: "")
    }

    fun changeMenuVisibility(value: Boolean) {
        menuVisible = value;
        setMenuVisible(value)
    }

    fun openSchedule() {
        val intent = SpeedTestHolder.getUiContext()?.intentAppointmentSlot(this, viewModel.cid, null, null, viewModel.isRestricted)
        startActivity(intent)
    }

    fun updateMenuItem() {
        // Removing by MENU_ID first keeps repeated calls from stacking duplicate items.
        removeMenuItem()
        // The item is added when the manager has a schedule or internet restrictions; with
        // neither, it stays removed.
        if (getHomelanManager().schedule != null || getHomelanManager().internetRestrictions != null) {
            val menuItem = getToolbar()?.menu?.add(Menu.NONE, MENU_ID, 10, StringRes.scheduleMenuItemTitle)
            menuItem?.also {
                it.setIcon(DrawableRes.scheduleIcon)
                it.icon?.setTint(getColor(android.R.color.white))
                it.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                it.setOnMenuItemClickListener{ handleMenuClick(it) }
            }
        }
    }

    private fun handleMenuClick(menuItem: MenuItem): Boolean {
        // The subclass hook runs before the slot screen starts, and returning true marks the click
        // as handled.
        onScheduleMenuItemSelected()
        openSchedule()
        return true
    }

    fun removeMenuItem() {
        getToolbar()?.menu?.removeItem(MENU_ID)
    }

    companion object {
        private const val MENU_ID = 1234
        const val KEY_IS_INTERNET_RESTRICTION = "key_is_internet_restriction"
    }
}
