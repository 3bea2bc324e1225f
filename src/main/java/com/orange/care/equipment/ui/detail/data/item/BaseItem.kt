/*
 * Base row model for the equipment detail list, extending the summary Item with display, tracking
 * and capping fields. Each subclass fixes itemType through the constructor and adds its own fields
 * to hashCode. getImgResParsed feeds imageUrl to UiUtils, postCapping forwards capping data to the
 * notification center manager, and sendAdvise reports to analytics only when the needed
 * identifiers are set.
 */
package com.orange.care.equipment.ui.detail.data.item

import android.content.Context
import app.common3.UiUtils
import app.equipment.EquipmentLabels
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentKey
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem
import com.orange.care.summary.model.Item
import notification.NotifCenterModule

open class BaseItem(open var itemType: EquipmentTypeItem) : Item() {

    /**
     * The backing field is transient, so id is left out of Java serialization, yet it still enters
     * hashCode.
     */
    @Transient
    override var id: String? = null
    override var usageCode: String? = null
    override var title: String? = null
    override var description: String? = null
    override var link: Link? = null
    open var cid: String? = null
    var advTracker: String? = null
    var equipmentKey: EquipmentKey? = null
    var separator: Boolean = false
    var cappingCode: String? = null
    var imageUrl: String? = null

    fun getImgResParsed(context: Context): String? {
        return UiUtils.buildImageUrlForWidth(imageUrl, context)
    }

    /**
     * Folds itemType and the later fields in with the factor 31, a null adding 0; equipmentKey is
     * not part of it. Example: with only itemType set (hash h) and separator false, the result is
     * h·31^10 + 1237·31^2 in wrapping Int arithmetic, 1237 being the hash of false.
     */
    override fun hashCode(): Int {
        var result = itemType.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (usageCode?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (cid?.hashCode() ?: 0)
        result = 31 * result + (advTracker?.hashCode() ?: 0)
        result = 31 * result + separator.hashCode()
        result = 31 * result + (cappingCode?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * A null cappingCode or advTracker is passed on unchanged.
     */
    fun postCapping(adviseType: String) {
        NotifCenterModule.getManager().postCapping(adviseType, cappingCode, advTracker)
    }

    /**
     * Reads usageCode, id and advTracker from the given item but cappingCode from this one.
     */
    fun sendAdvise(adviseType: String, baseItem: BaseItem, imgResParsed: String?) {
        // Sends nothing unless all three are non-null; mutable properties cannot be smart-cast,
        // hence the !! after the check.
        if (baseItem.usageCode != null && baseItem.id != null && baseItem.advTracker != null)
            AnalyticsManager.sendAdvise(adviseType, EquipmentLabels.buildEquipmentCode(
                    baseItem.usageCode!!, baseItem.id!!), cappingCode, imgResParsed, baseItem.advTracker)
    }
}
