/*
 * Row data holding an optional redirect Link, which may be null.
 */
package com.orange.care.dashboard.ui.recycler.data

import com.orange.care.core.model.link.Link
import java.io.Serializable

class DashboardCalypso(val redirectLink: Link?) : Serializable
