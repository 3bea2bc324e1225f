/*
 * Implements the NSRU configuration with a mutable url set at construction and an enabled flag.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiNsruConfiguration

/**
 * Classe d'implémentation de la configuration NSRU
 */
class NsruUrlConfiguration(override var url :String) : ClientAuthenticationApiNsruConfiguration {
    /**
     * Starts disabled until a caller sets it.
     */
    override var isEnabled: Boolean = false
}
