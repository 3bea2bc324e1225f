/*
 * Wraps a ContractItem with last, which makes ViewHolderSuggestedItem hide its divider.
 */
package com.orange.care.app.ui.contractoptions.recycler.data

import com.orange.care.app.data.dashboard.ContractItem

import java.io.Serializable

data class DataSuggestedContract(val item: ContractItem, val last: Boolean)
    : Serializable
