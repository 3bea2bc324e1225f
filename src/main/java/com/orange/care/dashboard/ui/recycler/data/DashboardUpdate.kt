/*
 * Serializable class with no fields, so only its type carries meaning.
 */
package com.orange.care.dashboard.ui.recycler.data

import java.io.Serializable

class DashboardUpdate : Serializable
