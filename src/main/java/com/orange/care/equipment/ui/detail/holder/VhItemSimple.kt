/*
 * Binds a generic BaseItem of the equipment detail list to an Ob1ListItem row: title, an optional
 * complement and description, a themed icon, and a wifi-restricted warning for the MLB devices
 * entry. Rows without a complement become clickable, and the click is dispatched by item id. The
 * credential and channel ids open EquipmentActivity on a given screen, the network quality id
 * opens a dialog, and any other id follows its link. The click handlers read the holder's
 * fragment, equipmentKey, displayName and equipment when the click happens, not when the row is
 * bound.
 */
package com.orange.care.equipment.ui.detail.holder

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.analytics.LinkProvider
import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.SpeedTestHolder
import app.managers2.HomelanManagerRegistry
import app.res.ids.ColorResources
import app.res.ids.StringIds
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentActivity
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentKey
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentScreen
import com.orange.care.equipment.ui.detail.data.item.BaseItem
import com.orange.care.mlb.model.ServicesStatus
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import equipment.detail.holders.EquipmentItemViewHolder

class VhItemSimple(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) :
    EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    /**
     * The row's root view must be an Ob1ListItem, otherwise this cast throws.
     */
    private val listItem: Ob1ListItem = v as Ob1ListItem

    override fun bindItem(position: Int) {
        val item = items[position] as BaseItem
        // The item id is required; a null id throws here before anything is bound.
        val id = item.id!!

        AppLogger.verbose(TAG, "Equipment section item id : $id")

        // Reset first, because the MLB devices check below may have set WARNING on this recycled
        // row.
        listItem.setStatus(Ob1ListItemStatus.NO_STATUS)

        listItem.showSeparator(!item.lastItem)
        listItem.showChevron(item.chevron)

        listItem.tvTitle.setText(item.title)

        // Only rows without a complement get a click handler. Rows that show a complement are made
        // non-clickable instead.
        if (TextUtils.isEmpty(item.complement)) {
            listItem.tvComplement.visibility = View.GONE

            listItem.setSafeClickListener {

                // Each known id first reports select-content, using the item's itemId as its
                // category, and then opens its screen. displayName and equipment must be non-null
                // by click time, or the !! checks throw.
                if (item.id == EquipmentKey.ID_MLB_CREDENTIALS.id) {
                    AnalyticsManager.sendSelectContent(
                        contentType = item.contentType,
                        itemId = item.itemId,
                        itemName = item.itemName,
                        itemCategory = item.itemId,
                        cid = equipmentKey
                    )
                    fragment.requireActivity().startActivity(
                        EquipmentActivity.createIntentWithEquipment(
                            fragment.requireContext(),
                            equipmentKey,
                            displayName!!,
                            equipment!!,
                            EquipmentScreen.MLB_CREDENTIALS
                        )
                    )
                } else if (item.id == EquipmentKey.ID_TV_CREDENTIALS.id) {
                    AnalyticsManager.sendSelectContent(
                        contentType = item.contentType,
                        itemId = item.itemId,
                        itemName = item.itemName,
                        itemCategory = item.itemId,
                        cid = equipmentKey
                    )
                    fragment.requireActivity().startActivity(
                        EquipmentActivity.createIntentWithEquipment(
                            fragment.requireContext(),
                            equipmentKey,
                            displayName!!,
                            equipment!!,
                            EquipmentScreen.TV_CREDENTIALS
                        )
                    )
                } else if (item.id == EquipmentKey.ID_TV_CHANNELS_AND_PACKAGES.id) {
                    AnalyticsManager.sendSelectContent(
                        contentType = item.contentType,
                        itemId = item.itemId,
                        itemName = item.itemName,
                        itemCategory = item.itemId,
                        cid = equipmentKey
                    )
                    // Unlike the credential screens, this intent also carries an explicit title
                    // string.
                    fragment.requireActivity().startActivity(
                        EquipmentActivity.createIntentWithTitle(
                            fragment.requireContext(),
                            equipmentKey,
                            displayName!!,
                            equipment!!,
                            EquipmentScreen.TV_CHANNELS_AND_PACKAGES,
                            StringIds.tvChannelsAndPackagesTitle
                        )
                    )
                } else if (item.id == EquipmentKey.ID_MLB_NETWORK_QUALITY.id) {
                    AnalyticsManager.sendSelectContent(
                        contentType = item.contentType,
                        itemId = item.itemId,
                        itemName = item.itemName,
                        itemCategory = item.itemId,
                        cid = equipmentKey
                    )
                    // No screen is opened here; the dialog's buttons decide what happens next.
                    showConnexionModeDialog()
                } else {
                    // Other ids follow their link, if any; itemName and itemCategory are passed
                    // here as itemName and itemId respectively.
                    item.link?.apply {
                        getLinkFromReference()?.webview?.apply {
                            if (this.title == null) {
                                this.title = item.title
                            }
                        }

                        LinkProvider(this).launchWithAnalyticsDefaults(
                            context = fragment.requireContext(),
                            contentType = item.contentType,
                            itemId = item.itemId,
                            itemName = item.itemName,
                            itemCategory = item.itemId,
                            cid = equipmentKey
                        )
                    }
                }
            }
        } else {
            listItem.setComplement(item.complement)
            listItem.isClickable = false
        }

        if (TextUtils.isEmpty(item.description)) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.setText(item.description)
        }

        // A null equipmentKey, or a key with no icon attribute, gives 0 and hides the icon. For
        // example, an item without an equipmentKey shows no left image.
        val ucpAttr = item.equipmentKey?.mapUcpIconResId ?: 0
        if (ucpAttr != 0) {
            listItem.ivDrawableLeft.setImageResource(
                UiUtils.getResourceIdFromAttr(
                    fragment.requireContext(),
                    ucpAttr
                )
            )
            listItem.ivDrawableLeft.setColorFilter(
                UiUtils.getColorFromAttr(
                    fragment.requireContext(),
                    ColorResources.equipmentIconColor
                )
            )
            listItem.ivDrawableLeft.visibility = View.VISIBLE
        } else {
            listItem.ivDrawableLeft.visibility = View.GONE
        }


        // This runs after the description is set, so the restricted-wifi text replaces it. The
        // manager is looked up by the contract's MLB external id, or by an empty string when there
        // is none. A null services status leaves the row unchanged.
        if (item.id == EquipmentKey.ID_MLB_DEVICES.id) {
            AppLogger.verbose("MLB", "Do something here if wifi is restricted !!!!!!")
            val homelanManager = HomelanManagerRegistry.getHomelanManager(SessionManager.contractsManager.getMlbExternalId(equipmentKey) ?: "")
            homelanManager.getServicesStatus()?.let { homelanStatus ->
                if (homelanStatus.wifi == ServicesStatus.ServiceStatusEnum.RESTRICTED) {
                    listItem.setStatus(Ob1ListItemStatus.WARNING)
                    listItem.setDescription(fragment.requireContext().resources.getString(StringIds.wifiRestrictedDescription))
                }
            }
        }
    }

    /**
     * Picks the message from the current connection mode. Modes 2 and 4 have their own texts, and
     * every other value, for example 3, falls back to the default. The positive button starts
     * SpeedTestHolder.uiContext's intentPaymentHistory intent for equipmentKey. The negative
     * button only dismisses the dialog, as does cancelling it.
     */
    private fun showConnexionModeDialog() {
        NetworkUtils.getInstance().getCurrentConnexionMode()
        val currentConnexionMode = NetworkUtils.getInstance().getCurrentConnexionMode()
        var messageId: Int
        when (currentConnexionMode) {
            2 -> messageId = StringIds.networkQualityMessageMode2
            4 -> messageId = StringIds.networkQualityMessageMode4
            else -> messageId = StringIds.networkQualityMessageDefault
        }
        AlertDialog.Builder(
            fragment.requireContext(),
            CoreApplication.themeDialog
        )
            .setCancelable(true)
            .setMessage(messageId)
            .setPositiveButton(StringIds.networkQualityPositiveButton) { _, _ ->
                fragment.requireContext().startActivity(
                    SpeedTestHolder.uiContext?.intentPaymentHistory(
                        fragment.requireContext(),
                        equipmentKey
                    )
                )
            }
            .setNegativeButton(StringIds.networkQualityNegativeButton, null).show()
    }

    companion object {
        private const val TAG = "EquipmentDisplayAdapter"
    }
}
