/*
 * Plain Exception subclass with no message; its constructor accepts an optional Error.
 */
package com.orange.care.core.retrofit.erable

import com.orange.care.core.common.data.erable.Error

class ErableEmptyBodyException(error: Error? = null):Exception()
