/*
 * Models list rows as text, title-with-description and header items, each with a string id
 * defaulting to a random UUID.
 */
package app.consent2

import java.util.UUID

/**
 * List item models, each with its own id
 */
sealed class ListItem {
    open var id: String = UUID.randomUUID().toString()

    companion object

    data class TextItem(val text: String, override var id: String = UUID.randomUUID().toString()) : ListItem()
    data class TitleDescriptionItem(val title: String, val description: String, override var id: String = UUID.randomUUID().toString()) : ListItem()
    /**
     * With only id as a property, two header items are equal only when given the same id.
     */
    data class HeaderItem(override var id: String = UUID.randomUUID().toString()) : ListItem()
}
