/*
 * Serializable callback that receives the chosen contract id with a context.
 */
package com.orange.care.app.ui.contractselect

import android.content.Context
import java.io.Serializable

interface ContractSelectedListener : Serializable {
    fun onContractSelected(cid: String, context: Context)
}
