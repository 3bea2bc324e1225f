/*
 * Describes one network quality entry as a serializable value whose equality and hash use only id,
 * title, description, level and link. lastItem and the four item-prefixed fields are carried along
 * without affecting either.
 */
package com.orange.care.equipment.ui.detail.data

import com.orange.care.core.common.data.link.Link

import java.io.Serializable

class NetworkQualityItem constructor
    (

    var id: String? = null,
    var title: String? = null,
    var description: String? = null,
    var level: Int? = null,
    var link: Link? = null
) : Serializable {

    // Transient, so Java serialization skips it and it comes back false after deserialization.
    @Transient
    var lastItem: Boolean = false

    var itemCategory: String? = null
    var itemId: String? = null
    var itemName: String? = null
    var contentType: String? = null

    override fun equals(other: Any?): Boolean {
        var result = true
        if (other !== this) {
            result = if (other is NetworkQualityItem) {
                if (this.id == other.id && this.title == other.title && this.description == other.description) {
                    if (!(this.level == other.level && this.link == other.link)) {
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

        // Kotlin's hashCode on a nullable value gives 0 for null, so null fields add 0 instead of
        // throwing. The 31 multiplier mixes the same five fields that equals compares, in order.
        var result: Int = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + level.hashCode()
        result = 31 * result + link.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetworkQualityItem(id=$id, title=$title, description=$description, level=$level, link=$link)"
    }


}
