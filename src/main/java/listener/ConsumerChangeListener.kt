/*
 * Callback contract for consumer swaps, registering a consumer and reporting authentication
 * failures.
 */
package listener

import authfailure.AuthFailureResult
import consumer.Consumer

interface ConsumerChangeListener {
    fun onConsumerChanged(oldConsumer : Consumer, newConsumer: Consumer)
    fun registerConsumer(consumer: Consumer)
    fun onError(error : AuthFailureResult)
}
