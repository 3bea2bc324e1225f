package com.evdedex.messaging

/**
 * The integer code is private and only mirrors declaration order, from 0 to 3.
 */
internal enum class TaskExecutionState(private val state: Int) {

    //This enum represents the life cycle states of a task
    CREATED(0), STARTED(1), SUCCESS(2), FAILURE(3)

}
