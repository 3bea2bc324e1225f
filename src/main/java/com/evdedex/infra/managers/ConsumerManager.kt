/*
 * Keeps the sign-in state and current consumer for one brand and tells listeners when either
 * changes. The consumer is read from the store at construction. authenticate starts an
 * AuthenticationTask, and the task's callback leads to onAuthenticated, swapConsumer or
 * onAuthFailed. Each of those three updates the state, writes the consumer to the store and tells
 * every subscription of the change. It then reports to the one-shot authListeners and empties that
 * set. Subscriptions outlive results and are dropped only by resetState, which logout also calls;
 * every read and write of this state is guarded by a lock on the manager.
 */
package com.evdedex.infra.managers

import valdera.AuthenticationTask
import android.content.Context
import app.logging.Logger2 as Logger
import authfailure.AuthFailureResult
import com.evdedex.infra.LPAuthenticationParams
import com.evdedex.infra.auth.LPAuthenticationType
import consumer.Consumer
import listener.AuthStateListener
import listener.ConsumerChangeListener
import storage.ConsumerStore

open class ConsumerManager(private val context: Context, private val brandId: String) {

    companion object {}

    /**
     * authenticate moves any state to AUTH_IN_PROGRESS, and the task's result moves it to
     * AUTHENTICATED or AUTH_FAILED; resetState and markNotAuthenticated set NOT_AUTHENTICATED.
     */
    enum class AuthState {
        NOT_AUTHENTICATED,
        AUTH_IN_PROGRESS,
        AUTHENTICATED,
        AUTH_FAILED
    }


    internal var authState: AuthState = AuthState.NOT_AUTHENTICATED
    internal val store: ConsumerStore = ConsumerStore.getInstance(context)
    /**
     * One-shot listeners from authenticate calls; each gets a single result (registerConsumer,
     * onConsumerChanged or onError), and then the set is emptied.
     */
    private val authListeners = HashSet<ConsumerChangeListener>()
    /**
     * Long-lived listeners told of every state change; only resetState empties this set.
     */
    private val subscriptions = HashSet<AuthStateListener>()
    private var consumer: Consumer? = null
    /**
     * The task in flight, if any; it is cancelled when a new authenticate starts or on resetState,
     * so at most one is held.
     */
    private var authRequest: AuthenticationTask? = null
    private var authError: AuthFailureResult? = null

    init {
        // With an empty brandId the store is not read, and the manager starts with no consumer.
        if (brandId.isNotEmpty()) {
            consumer = store.getConsumer(brandId)
        }
    }

    /**
     * The store is cleared before resetState so the persisted consumer goes too; the lock is
     * reentrant, so resetState's own synchronized does not block here.
     */
    open fun logout() = synchronized(this) {
        store.clear()
        resetState()
    }

    open fun getConsumer(): Consumer? = synchronized(this) {
        consumer
    }

    /**
     * Reads the store for the brand passed in, which may differ from this manager's brandId, and
     * takes no lock.
     */
    fun getAuthenticationType(brandId: String): LPAuthenticationType? {
        return store.getAuthenticationType(brandId)
    }

    internal fun onAuthFailed(failure: AuthFailureResult, initialAuthParams: LPAuthenticationParams?) {
        Logger.error("ConsumerManager", "Auth failed. Reason: $failure")
        synchronized(this) {
            // store initial state
            val previousState = authState
            val previousConsumer = consumer
            // The consumer is kept only for a 401 failure of AUTH params that carry a non-blank key
            val retainConsumer = initialAuthParams?.let { authParams ->
                (authParams.getAuthType() == LPAuthenticationType.AUTH && !authParams.getAuthKey().isNullOrBlank())
                    .takeIf { failure.statusCode == 401 }
            } ?: false

            // For AUTH params with a non-blank key and status 401, retainConsumer is true, so a
            // held consumer is kept in memory; with status 403, takeIf yields null and the elvis
            // gives false, so consumer becomes null.
            val resolvedConsumer = if (previousConsumer != null && retainConsumer) previousConsumer else null
            // change state immediately
            authState = AuthState.AUTH_FAILED
            consumer = resolvedConsumer
            authError = failure
            // The stored consumer is cleared even when the in-memory one is retained.
            store.setConsumer(brandId, null)
            // notify subscribers
            subscriptions.forEach {
                // Subscribers always get null as the new consumer here, even when the consumer was
                // retained.
                it.onAuthStateChanged(previousState, authState, previousConsumer, null)
            }
            // notify listeners that auth failed
            authListeners.forEach {
                it.onError(failure)
            }
            // empty the listener list
            authListeners.clear()
        }
    }

    internal fun onAuthenticated(consumer: Consumer) {
        Logger.info("ConsumerManager", "Successfully logged in ${Logger.mask(consumer)}")
        synchronized(this) {
            // store initial state
            val previousState = authState
            val previousConsumer = this@ConsumerManager.consumer
            // change state immediately
            authState = AuthState.AUTHENTICATED
            this@ConsumerManager.consumer = consumer
            authError = null
            store.setConsumer(brandId, consumer)
            // notify subscribers
            subscriptions.forEach {
                it.onAuthStateChanged(previousState, authState, previousConsumer, consumer)
            }
            // report consumer
            authListeners.forEach {
                // Each pending caller of authenticate receives the consumer once, and the set is
                // then emptied below.
                it.registerConsumer(consumer)
            }
            // empty the listener list
            authListeners.clear()
        }
    }

    /**
     * Reached when the task returns a consumer that differs from a held one with a non-empty
     * consumerId; the state becomes AUTHENTICATED whatever it was before.
     */
    internal fun swapConsumer(newConsumer: Consumer) {
        Logger.info(
            "ConsumerManager",
            "Encountered unexpected consumerId; performing consumer swap from ${Logger.mask(consumer)} to ${Logger.mask(newConsumer)}."
        )

        synchronized(this) {
            // store initial state
            val previousConsumer = consumer

            // change state immediately
            authState = AuthState.AUTHENTICATED
            consumer = newConsumer
            authError = null
            store.setConsumer(brandId, newConsumer)

            // notify subscribers
            subscriptions.forEach {
                // Old and new state are both AUTHENTICATED, so subscribers can see the swap only
                // from the two consumers.
                it.onAuthStateChanged(AuthState.AUTHENTICATED, AuthState.AUTHENTICATED, previousConsumer, newConsumer)
            }

            // report consumer
            authListeners.forEach {
                it.onConsumerChanged(previousConsumer!!, newConsumer)
            }
            // empty the listener list
            authListeners.clear()
        }
    }

    open fun hasConsumer(): Boolean = synchronized(this) {
        consumer != null
    }

    /**
     * True only when the state is AUTHENTICATED and a consumer is held, so markAuthenticated alone
     * does not make this true while consumer is null.
     */
    fun isAuthenticated(): Boolean = synchronized(this) {
        authState == AuthState.AUTHENTICATED && consumer != null
    }

    /**
     * An earlier task is cancelled, but its listeners stay in authListeners and are answered by
     * this call's result.
     */
    fun authenticate(
        authenticationParams: LPAuthenticationParams?,
        consumerId: String?,
        originalConsumerId: String?,
        scopes: List<String>?,
        tokenType: String?,
        idToken: String?,
        forceAuth: Boolean,
        listener: ConsumerChangeListener?
    ) = synchronized(this) {

        // stop current request
        authRequest?.cancel()
        authRequest = null

        // store initial state
        val previousState = authState

        // change state immediately
        authState = AuthState.AUTH_IN_PROGRESS
        // A null listener is allowed; the caller then learns the result only through
        // subscriptions.
        listener?.apply {
            authListeners.add(this)
        }
        val task = AuthenticationTask(
            context,
            brandId,
            consumerId,
            authenticationParams,
            originalConsumerId,
            scopes,
            tokenType,
            idToken,
            forceAuth,
            object : ConsumerChangeListener {
                // Here this is the anonymous listener, so this lock is on that object and not on
                // the manager; onAuthenticated and swapConsumer take the manager lock themselves.
                override fun registerConsumer(consumer: Consumer) = synchronized(this) {
                    // A match is no held consumer, a held one without a consumerId, or an equal
                    // one; held id empty with new id X gives onAuthenticated, while held A with
                    // new B gives swapConsumer.
                    if (this@ConsumerManager.consumer?.consumerId.isNullOrEmpty() || this@ConsumerManager.consumer == consumer) {
                        // consumer is matching, set it.
                        onAuthenticated(consumer)
                    } else {
                        // consumer is not matching, notify listener about change
                        swapConsumer(consumer)
                    }
                }

                override fun onConsumerChanged(oldConsumer: Consumer, newConsumer: Consumer) {}

                // Passes this call's params so onAuthFailed can decide whether to keep the
                // consumer.
                override fun onError(error: AuthFailureResult) =
                    onAuthFailed(error, authenticationParams)
            }
        )
        authRequest = task
        // start authentication
        task.start()
        // notify subscribers
        subscriptions.forEach {
            // Sent after task.start(), with the unchanged consumer as both the old and the new
            // value.
            it.onAuthStateChanged(previousState, authState, consumer, consumer)
        }
    }

    internal fun markNotAuthenticated() = synchronized(this) {
        authState = AuthState.NOT_AUTHENTICATED
    }

    fun markAuthenticated() = synchronized(this) {
        authState = AuthState.AUTHENTICATED
    }

    /**
     * Cancels any task and tells subscribers of the move to NOT_AUTHENTICATED with no consumer. It
     * does not touch the store, which is why logout clears the store first.
     */
    internal fun resetState() = synchronized(this) {
        authRequest?.cancel()
        authRequest = null

        val previousState = authState
        val previousConsumer = consumer

        authState = AuthState.NOT_AUTHENTICATED
        consumer = null
        subscriptions.forEach {
            it.onAuthStateChanged(previousState, authState, previousConsumer, null)
        }
        authListeners.clear()
        // After a reset, subscribers must call subscribe again to hear further changes.
        subscriptions.clear()
    }

    /**
     * Drops the listeners of the sign-ins asked for (the conversation screen that asked is gone);
     * the long-lived subscriptions stay.
     */
    fun clearAuthListeners() = synchronized(this) {
        authListeners.clear()
    }

    /**
     * HashSet ignores a second subscribe of an equal listener, so each listener is told once per
     * change.
     */
    open fun subscribe(subscription: AuthStateListener) {
        synchronized(this) {
            subscriptions.add(subscription)
        }
    }

}
