/*
 * Holds one equipment action as an immutable, Serializable value; Gson's SerializedName maps the
 * JSON field "code" onto cappingCode.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable
import java.util.Collections

/**
 * Actions nest through the actions list to form a tree, and the constructor defaults give a status
 * of disable and an empty child list.
 */
data class Action(
    val equipmentId: String? = null,
    val urlLabel: String? = null,
    val desc: String? = null,
    val id: String? = null,
    val imageUrl: String? = null,
    val link: Link? = null,
    val title: String? = null,
    val value: String? = null,
    val status: ActionStatus.StatusEnum = ActionStatus.StatusEnum.disable,
    val callQuality: Boolean? = null,
    val internetQuality: Boolean? = null,
    val redemptionPrice: Int? = null,
    val advTracker: String? = null,
    @SerializedName("code")
    val cappingCode: String? = null,
    val actions: List<Action> = Collections.emptyList(),
    val orderStatus: OrderStatus? = null
) : Serializable
