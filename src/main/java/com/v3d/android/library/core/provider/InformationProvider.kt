package com.v3d.android.library.core.provider

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.WorkerThread
import app.log.LogHelper.verbose
import permission.check
import provider.ProviderCallback

/**
 * An abstract class to inherit in order to create a new provider<br/>
 * If your provider requires specific permission(s) then you should overide [getRequiredPermissions]<br/>
 * If you also need scheduling tasks, then use [handler] to schedule your tasks
 */
abstract class InformationProvider<C : ProviderCallback>(val context: Context) {
    val tag: String = this::class.java.simpleName
    private var callbacks: HashSet<C> = linkedSetOf()

    val handlerThread = HandlerThread(tag)
    val handler: Handler

    var started = false
        private set

    init {
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    /**
     * Called when a callback is removed ([removeCallback]) and if the list of callback is empty (for that provider)
     */
    @WorkerThread
    protected abstract fun onStop()

    /**
     * Called when a callback is added ([addCallback]) and if the provider is not started yet
     */
    @WorkerThread
    protected abstract fun onStart()

    /**
     * Called by [refresh] when the provider is started - BUT only if you return true in [isPauseSupported]
     */
    @WorkerThread
    protected open fun onPause() = Unit

    /**
     * Since there is an onPause(), we need a flag to know if it's possible to pause
     */
    protected open fun isPauseSupported() = false

    /**
     * Provides a list of android permission the provider needs to sucessfully execute
     * Returns an empty by default
     */
    protected open fun getRequiredPermissions(): Array<String> = emptyArray()

    /**
     * Provides a list of android permission the provider can use to execute
     * Returns an empty by default
     */
    internal open fun getOptionalPermissions(): Array<String> = emptyArray()

    @WorkerThread
    @Synchronized
    fun stop() {
        verbose(tag, "Stopping $this")
        onStop()
        verbose(tag, "Stopped $this")
        started = false
    }

    /**
     * Add the [callback] to the list<br/>
     * If the provider is not started yet, then it will be started through [onStart]
     */
    open fun addCallback(callback: C): Boolean =
        synchronized(this) {
            verbose(tag, "Adding callback $callback to $this")
            val result = callbacks.add(callback)
            // The provider starts only when a new callback was actually inserted. A duplicate add
            // returns false and triggers nothing.
            if (result && shouldStart()) {
                start()
            }
            result
        }

    open fun removeCallback(callback: C): Boolean =
        synchronized(this) {
            verbose(tag, "Removing callback $callback to $this")
            val result = callbacks.remove(callback)
            if (result) {
                // The provider stops only once the last callback is gone and it had been started,
                // so removing an unknown callback is a no-op.
                if (shouldStop()) {
                    this.stop()
                }
            }
            result
        }

    protected fun hasRequiredPermissions() = getRequiredPermissions().all {
        context.check(it) == PackageManager.PERMISSION_GRANTED
    } && (getOptionalPermissions().isEmpty() or getOptionalPermissions().any {
        context.check(it) == PackageManager.PERMISSION_GRANTED
    })

    /**
     * Starts, pauses or stops the provider depending on its current state
     */
    @WorkerThread
    @Synchronized
    open fun refresh() {
        // The order of these checks matters. A started provider that supports pause always takes
        // the pause branch, so stop is never reached from here even with no callbacks left.
        when {
            shouldStart() -> start()
            shouldPause() -> onPause()
            shouldStop() -> stop()
            else -> Unit
        }
    }

    @WorkerThread
    @Synchronized
    internal fun start() {
        // The flag is set before onStart runs, so a concurrent shouldStart check sees the provider
        // as started even if onStart is still executing.
        started = true
        verbose(tag, "Starting $this")
        onStart()
        verbose(tag, "Started $this")
    }

    /**
     * Requires 3 things: required permissions, not started, at least one callback
     */
    protected open fun shouldStart(): Boolean {
        return !started && hasRequiredPermissions() && callbacks.isNotEmpty()
    }

    private fun shouldPause(): Boolean {
        return started && isPauseSupported()
    }

    protected fun shouldStop(): Boolean {
        return started && callbacks.isEmpty()
    }

    fun quit() {
        // After quitting, the handler thread no longer runs newly posted tasks, so the provider
        // should not be scheduled again.
        handlerThread.quitSafely()
    }

    /**
     * This returns a snapshot copy, so callers can iterate it without holding the lock and cannot
     * mutate the internal set.
     */
    fun getCallbacks(): Set<C> = callbacks.toSet()
}
