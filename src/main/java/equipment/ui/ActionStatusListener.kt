package equipment.ui

import com.orange.care.equipment.model.ActionStatus

/**
 * Notified when the status of an equipment action changes.
 */
interface ActionStatusListener {
    /**
     * Called with the id of the action whose status changed and its new status value.
     */
    fun notifyActionStatus(actionId: String, actionStatus: ActionStatus.StatusEnum)
}
