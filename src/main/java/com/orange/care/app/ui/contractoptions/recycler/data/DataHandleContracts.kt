/*
 * Serializable flag that picks the Vim or standard contract-handling buttons.
 */
package com.orange.care.app.ui.contractoptions.recycler.data

import java.io.Serializable

data class DataHandleContracts(val isVim: Boolean = false): Serializable
