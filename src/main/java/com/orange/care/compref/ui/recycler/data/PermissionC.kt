/*
 * Serializable base that wraps a Permission for recycler rows.
 */
package com.orange.care.compref.ui.recycler.data

import com.orange.care.compref.model.Permission
import java.io.Serializable

internal abstract class PermissionC(val permission: Permission) : Serializable
