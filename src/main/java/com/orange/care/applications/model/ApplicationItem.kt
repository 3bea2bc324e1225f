/*
 * Sealed, serializable base shared by the Application and Section response entries.
 */
package com.orange.care.applications.model

import java.io.Serializable

sealed class ApplicationItem : Serializable
