/*
 * Row data for adding a contract; hasFamily defaults to true but may be null.
 */
package com.orange.care.dashboard.ui.recycler.data

import java.io.Serializable

class DashboardAddContract(val hasFamily:Boolean? = true) : Serializable
