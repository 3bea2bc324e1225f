/*
 * Marker class for the top view row with no fields, compared by reference.
 */
package com.orange.care.dashboard.ui.recycler.data

import java.io.Serializable

class DashboardTopView : Serializable
