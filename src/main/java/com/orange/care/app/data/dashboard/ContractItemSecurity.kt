/*
 * Declares an empty serializable type; ContractItem only checks whether one is present.
 */
package com.orange.care.app.data.dashboard

import java.io.Serializable

class ContractItemSecurity : Serializable
