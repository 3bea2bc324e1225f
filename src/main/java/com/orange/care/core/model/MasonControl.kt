/*
 * Empty Serializable base type, extended by control models such as LinkMasonControl.
 */
package com.orange.care.core.model

import java.io.Serializable

open class MasonControl : Serializable
