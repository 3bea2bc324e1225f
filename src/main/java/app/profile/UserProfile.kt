/*
 * Nullable profile fields; every construction, copy() included, logs a description through Logger2
 * in init.
 */
package app.profile

import app.logging.Logger2

data class UserProfile(
        val firstName: String?,
        val lastName: String?,
        val phoneNumber: String?,
        val nickname: String?,
        val avatarUrl: String?
) {
    init {
        Logger2.info("UserProfile", "Built a " + Logger2.describe(this))
    }

    companion object
}
