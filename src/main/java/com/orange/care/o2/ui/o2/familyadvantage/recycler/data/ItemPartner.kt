/*
 * Serializable data class holding one nullable O2Advantage; equals and hashCode use it.
 */
package com.orange.care.o2.ui.o2.familyadvantage.recycler.data

import com.orange.care.o2.model.o2.O2Advantage
import java.io.Serializable

data class ItemPartner(
        val advantage: O2Advantage?
) : Serializable
