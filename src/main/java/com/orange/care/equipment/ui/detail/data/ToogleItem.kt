/*
 * Describes one toggle entry as a serializable value whose equality and hash use id, title,
 * description and status, leaving lastItem out of both.
 */
package com.orange.care.equipment.ui.detail.data

import com.orange.care.equipment.model.ActionStatus

import java.io.Serializable

class ToogleItem constructor
    (
    var id: String? = null,
    var title: String? = null,
    var description: String? = null,
    var status: ActionStatus.StatusEnum = ActionStatus.StatusEnum.disable) : Serializable {

    // Transient, so Java serialization does not write it and it reads back as false.
    @Transient
    var lastItem: Boolean = false

    override fun equals(other: Any?): Boolean {
        var result = true
        if (other !== this) {
            result = if (other is ToogleItem) {

                if (this.id == other.id && this.title == other.title && this.description == other.description) {
                    // Identity comparison is enough here because each enum constant exists only
                    // once.
                    if (!(this.status === other.status)) {
                        false
                    } else {
                        true
                    }
                } else {
                    false
                }
            } else {
                false
            }
        }

        return result
    }

    override fun hashCode(): Int {

        // A null id, title or description hashes to 0. Status is non-null and defaults to disable.
        var result: Int = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + status.hashCode()

        return result
    }

    override fun toString(): String {
        return "ToogleItem(id=$id, title=$title, description=$description, status=$status)"
    }

}
