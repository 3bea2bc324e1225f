package com.orange.authentication.manager

/** Default action when there is no network in [AppCompatActivity.checkNetwork]
 */
object NoOpActivityAction : () -> Unit {
    private fun doNothing() {
        // default action do nothing
    }

    /**
     * Default no-network callback for the activity checkNetwork overload; it has no effect.
     */
    override fun invoke() {
        doNothing()
    }
}
