/*
 * Serializable data class wrapping one nullable O2Advantage; equality compares that advantage.
 */
package com.orange.care.o2.ui.o2.familyadvantage.recycler.data

import com.orange.care.o2.model.o2.O2Advantage
import java.io.Serializable

data class ItemEdito(
        val advantage: O2Advantage?
) : Serializable
