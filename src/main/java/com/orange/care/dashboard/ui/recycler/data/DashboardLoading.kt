/*
 * Marker class for the loading row with no fields, compared only by reference.
 */
package com.orange.care.dashboard.ui.recycler.data

import java.io.Serializable

class DashboardLoading : Serializable
