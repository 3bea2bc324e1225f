package com.orange.authentication.manager

/** Default action when there is no network in [Fragment.checkNetwork]
 */
object NoOpFragmentAction : () -> Unit {
    private fun doNothing() {
        // default action do nothing
    }

    /**
     * Used as the default no-network callback so callers that only care about the connected case
     * can omit it.
     */
    override fun invoke() {
        doNothing()
    }
}
