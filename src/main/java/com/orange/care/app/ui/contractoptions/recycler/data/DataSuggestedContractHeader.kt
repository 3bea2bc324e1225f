/*
 * Serializable title and label pair, with data-class equality and copy.
 */
package com.orange.care.app.ui.contractoptions.recycler.data

import java.io.Serializable

data class DataSuggestedContractHeader(val title: String, val label: String) : Serializable
