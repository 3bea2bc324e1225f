/*
 * Recycler row type wrapping a Permission, with no extra state.
 */
package com.orange.care.compref.ui.recycler.data

import com.orange.care.compref.model.Permission

internal class PermissionContact(permission: Permission) : PermissionC(permission)
