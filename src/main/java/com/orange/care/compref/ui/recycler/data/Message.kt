/*
 * Serializable data for a message row, where visible is the only field that can change after
 * construction.
 */
package com.orange.care.compref.ui.recycler.data

import java.io.Serializable

internal class Message(
        val title: String? = null,
        val label: String? = null,
        val margin: Boolean = false,
        val sectionId: String? = null,
        var visible: Boolean = true
) : Serializable
