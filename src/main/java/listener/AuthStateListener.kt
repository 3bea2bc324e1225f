/*
 * Callback contract told when the authentication state changes, with both states and the consumers
 * before and after.
 */
package listener

import com.evdedex.infra.managers.ConsumerManager
import consumer.Consumer

interface AuthStateListener {
    fun onAuthStateChanged(oldState : ConsumerManager.AuthState,
                           newState : ConsumerManager.AuthState,
                           oldConsumer : Consumer?,
                           newConsumer: Consumer?)
}
