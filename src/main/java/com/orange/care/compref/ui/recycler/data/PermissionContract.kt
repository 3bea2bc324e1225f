/*
 * Permission row with a mutable isFirst flag, false by default.
 */
package com.orange.care.compref.ui.recycler.data

import com.orange.care.compref.model.Permission

internal class PermissionContract(permission: Permission, var isFirst: Boolean = false) : PermissionC(permission)
