package com.orange.authentication.manager

/**
 * Interface de retour lorsqu'une action est exécutée
 */
interface ActionCallback {
    /**
     * Fonction appelée lorsque l'action est done
     */
    fun execute()
}
