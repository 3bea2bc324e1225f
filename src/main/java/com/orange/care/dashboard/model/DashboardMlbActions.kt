/*
 * Gson fills three nullable action lists from numeric JSON keys, and the two merge methods copy
 * those lists into a fresh list, returning null rather than an empty list when nothing was
 * collected.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.equipment.model.Action
import java.io.Serializable

data class DashboardMlbActions(
        @SerializedName("11001") val internetActions: List<Action>? = null,
        @SerializedName("21001") val tvActions: List<Action>? = null,
        @SerializedName("54001") val voipActions: List<Action>? = null): Serializable {

    //Internet line and voip line merged, or null when both are empty.
    fun getInternetMerged() : List<Action>? {
        // A new list is built on each call, and tv actions are left out here.
        val actions = mutableListOf<Action>()
        internetActions?.let {
            actions.addAll(it)
        }
        voipActions?.let {
            actions.addAll(it)
        }
        // An absent key and an empty JSON array end the same way: internet [] with voip missing
        // gives null.
        if(actions.size == 0) return null
        return actions
    }

    // All the action in this object.
    fun getMerged() : List<Action>? {
        // Order is internet, then tv, then voip, so two internet actions and one tv action give a
        // three-item list in that order.
        val actions = mutableListOf<Action>()
        internetActions?.let {
            actions.addAll(it)
        }
        tvActions?.let {
            actions.addAll(it)
        }
        voipActions?.let {
            actions.addAll(it)
        }
        if(actions.size == 0) return null
        return actions
    }

}
