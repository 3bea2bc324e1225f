package consumer.profile

import app.logging.Logger2
import app.profile.UserProfile

/**
 * User profile details such as first name, last name, nickname, phone number and avatar URL.
 * Instances are built with [LoginParamsBuilder]; once created, the attributes can not be changed.
 */
data class ConsumerProfile(
    val firstName: String?,
    val lastName: String?,
    val nickname: String?,
    val phoneNumber: String?,
    val avatarUrl: String?,
) {

    /**
     * Runs on every construction, including copy(). The profile goes through Logger2.mask before
     * it is logged.
     */
    init {
        Logger2.verbose(TAG, "Built a ${Logger2.mask(this)}")
    }

    /**
     * Named arguments keep the fields paired, since the parameter order differs from this
     * constructor.
     */
    fun toProfileData() =
        UserProfile(
            firstName = firstName,
            lastName = lastName,
            phoneNumber = phoneNumber,
            nickname = nickname,
            avatarUrl = avatarUrl,
        )

    companion object {
        private const val TAG = "ConsumerProfile"
    }

    class LoginParamsBuilder {
        private var firstName: String? = null
        private var lastName: String? = null
        private var nickname: String? = null
        private var phoneNumber: String? = null
        private var avatarUrl: String? = null

        fun setFirstName(firstName: String?): LoginParamsBuilder {
            this.firstName = firstName
            return this
        }

        fun setLastName(lastName: String?): LoginParamsBuilder {
            this.lastName = lastName
            return this
        }

        /**
         * Only first and last name have setters, so nickname, phone number and avatar URL are
         * always null here.
         */
        fun build(): ConsumerProfile {
            return ConsumerProfile(firstName, lastName, nickname, phoneNumber, avatarUrl)
        }
    }
}
