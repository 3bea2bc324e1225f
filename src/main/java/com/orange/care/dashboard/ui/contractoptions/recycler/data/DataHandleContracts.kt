/*
 * Flags carried as a list item for the contract-management buttons row.
 */
package com.orange.care.dashboard.ui.contractoptions.recycler.data

import java.io.Serializable

data class DataHandleContracts(val isVim : Boolean = false, val isRemoveVisible: Boolean = true) : Serializable
