/*
 * Gives the Error type a name in this package, adding no members.
 */
package com.orange.care.app.data.account

import com.orange.care.core.common.data.erable.Error

class ResponseStatus : Error()
