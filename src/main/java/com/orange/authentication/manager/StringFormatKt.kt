/*
 * Formats this string as a pattern, filling it with the configured account type.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen

fun String.formatWithAccountType(): String {
    return String.format(this, ClientAuthenticationApiImplTwoScreen.getConfiguration().accountType)
}
