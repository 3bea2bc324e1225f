/*
 * Error row data whose title and subtitle are both optional arguments.
 */
package com.orange.care.dashboard.ui.recycler.data

import java.io.Serializable

class DashboardError(val title: String = "", val subtitle: String = "") : Serializable
