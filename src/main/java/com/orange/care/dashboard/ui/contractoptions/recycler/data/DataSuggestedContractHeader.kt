/*
 * Serializable title and label pair for a suggested-contracts section header.
 */
package com.orange.care.dashboard.ui.contractoptions.recycler.data

import java.io.Serializable

data class DataSuggestedContractHeader(val title: String, val label: String) : Serializable
