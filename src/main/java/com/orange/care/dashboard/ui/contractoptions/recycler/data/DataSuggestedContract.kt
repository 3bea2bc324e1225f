/*
 * Pairs a suggested contract with whether it ends the suggestion list.
 */
package com.orange.care.dashboard.ui.contractoptions.recycler.data

import com.orange.care.portfolio.model.ContractItem
import java.io.Serializable

data class DataSuggestedContract(val item: ContractItem, val last: Boolean) : Serializable
