/*
 * Models legal-mentions content: nullable sections, each carrying a title and nullable rows whose
 * text may come with a link.
 */
package com.orange.care.about.model

import com.orange.care.core.model.link.Link

data class LegalMentions(
    val sections: List<Section>?
){
    data class Section(
        val type: String?,
        val title: String?,
        val level: String?,
        val rows: List<Row>?
    )
    data class Row(
        val type: String?,
        val value: String?,
        val link: Link?
    )
}
