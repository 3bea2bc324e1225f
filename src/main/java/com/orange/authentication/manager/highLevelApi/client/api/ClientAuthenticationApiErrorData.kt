package com.orange.authentication.manager.highLevelApi.client.api

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData

/**
 * Each subclass sets typeError and one matching error field; getData and message read only the
 * field that typeError selects.
 */
sealed class ClientAuthenticationApiErrorData {
    /**
     * {TypeOfError} describe the kind of error
     * */
    enum class TypeOfError {
        MC_ERROR,
        WT_API_ERROR,
        UI_ERROR,
        USER_CANCELLATION
    }

    /**
     * {MCAuthenticationApiErrorData} describe enum all MC error type
     * It can be the Time out when the user does not put his
     * MSISDN or aborts the authentication
     * */
    enum class MCAuthenticationApiErrorData {
        MC_DATE_ISSUE,
        MC_TIME_OUT,
        MC_CANCEL,
        MC_BLOCK_ACCOUNT,
        MC_DUPLICATE_AUTHENT,
        MC_NEW_CODE_NOT_AVAILABLE,

        MC_CONTRACT_UNAVAILABLE,
        MC_SIM_CHANGED,
        MC_MOBILE_UNAVAILABLE,

        MC_OTHER,
        MC_FIRST_CONNECT_OR_COMPROMISE_ACCOUNT;

        /**
         * Enum constants are singletons, so this location is shared by every error holding the
         * same constant and is overwritten by the last writer.
         */
        var _location: String? = null
        /**
         * Shared per constant like _location: setting it on one error changes message for every
         * other error with the same constant.
         */
        var _message: String? = null
    }

    /**
     * {UserCancellationData} describe enum all user cancellation error type
     * */
    enum class UserCancellationData {
        USER_CANCEL_MC,
        USER_CANCEL_AUTHENTICATION,
        USER_CANCEL_PWD,
        USER_CANCEL_BIOMETRIC_ENROLMENT,
        USER_CANCEL_BIOMETRIC_SSO,
        USER_CANCEL_BIOMETRIC_PWD;

        /**
         * Shared per constant, so the last message assigned to a cancellation kind is what every
         * holder of that kind reports.
         */
        var _message: String? = null
    }

    /**
     * {typeError} describe the type of error
     * It can be MC, WT_API, UI error or user cancellation.
     * */
    abstract var typeError: TypeOfError

    /**
     * {userCancellation: UserCancellationData} describe an enum
     * It is the kind of cancellation made by the user
     * */
    abstract var userCancellation: UserCancellationData?

    /**
     * {highLevelError: HighLevelAuthenticationApiErrorData} describe an enum
     * It can be Local Storage Data or Biometric authentication errors
     * */
    abstract var highLevelError: HighLevelAuthenticationApiErrorData?

    /**
     * {lowLevelError: LowLevelAuthenticationApiErrorData} describe an enum
     * It can be the different identity error which are not biometric authentication errors with WT API
     * */
    abstract var lowLevelError: LowLevelAuthenticationApiErrorData?

    /**
     * {mcError: MCAuthenticationApiErrorData} describe an enum
     * It can be the Time out when the user does not put his
     * MSISDN or aborts the authentication   with MC API
     * */
    abstract var mcError: MCAuthenticationApiErrorData?


    /**
     * Error data
     * */
    fun getData(): String? {
        // Any typeError not listed, currently only USER_CANCELLATION, falls through to
        // userCancellation.
        val data :Enum<*>? =when (typeError) {
            TypeOfError.MC_ERROR -> mcError
            TypeOfError.WT_API_ERROR -> lowLevelError
            TypeOfError.UI_ERROR -> highLevelError
            else -> userCancellation
        }
        // Returns the constant name, for example "MC_TIME_OUT", or null when the selected field is
        // null.
        return data?.let { it.toString() }
    }

    /**
     * Never null in practice, since typeError is non-null; it yields the TypeOfError name, for
     * example "MC_ERROR".
     */
    val typeOfData: String?
        get() = typeError.toString()

    /**
     * Null when the selected field is null or no message was ever set on that enum constant.
     */
    val message: String?
        get() = when (typeError) {
            TypeOfError.MC_ERROR -> mcError?._message
            TypeOfError.WT_API_ERROR -> lowLevelError?._message
            TypeOfError.UI_ERROR -> highLevelError?._message
            else -> userCancellation?._message
        }

    /**
     * Built fresh on each read, in the order cancellation, MC, low level, high level; names shared
     * by two enums appear twice.
     */
    val allDataValues:ArrayList<String> get() {
        val dataList = arrayListOf<String>()
        UserCancellationData.values().forEach {
            dataList.add(it.toString())
        }
        MCAuthenticationApiErrorData.values().forEach {
            dataList.add(it.toString())
        }
        LowLevelAuthenticationApiErrorData.values().forEach {
            dataList.add(it.toString())
        }
        HighLevelAuthenticationApiErrorData.values().forEach {
            dataList.add(it.toString())
        }
        return dataList
    }



    /**
     * class error of Mobile connect
     * It can be the Time out when the user does not put his
     * MSISDN or aborts the authentication
     * */
    class MCError(mcError: MCAuthenticationApiErrorData?) : ClientAuthenticationApiErrorData() {
        /**
         * Assigned from the constructor argument in init; the remaining fields stay null.
         */
        override var mcError: MCAuthenticationApiErrorData? = null
        override var userCancellation: UserCancellationData? = null
        override var highLevelError: HighLevelAuthenticationApiErrorData? = null
        override var lowLevelError: LowLevelAuthenticationApiErrorData? = null
        override var typeError: TypeOfError = TypeOfError.MC_ERROR

        init {
            this.mcError = mcError
        }
    }

    /**
     * class user cancellation error
     * */
    class UserCancellation(userCancellation: UserCancellationData?) : ClientAuthenticationApiErrorData() {
        override var highLevelError: HighLevelAuthenticationApiErrorData? = null
        override var lowLevelError: LowLevelAuthenticationApiErrorData? = null
        override var mcError: MCAuthenticationApiErrorData? = null
        override var userCancellation: UserCancellationData? = null
        override var typeError: TypeOfError = TypeOfError.USER_CANCELLATION

        init {
            this.userCancellation = userCancellation
        }
    }

    /**
     * class high level error
     * It can be Local storage or Biometrics errors
     * */
    class HighLevelError(highLevelError: HighLevelAuthenticationApiErrorData?) : ClientAuthenticationApiErrorData() {
        override var highLevelError: HighLevelAuthenticationApiErrorData? = null
        override var lowLevelError: LowLevelAuthenticationApiErrorData? = null
        override var mcError: MCAuthenticationApiErrorData? = null
        override var userCancellation: UserCancellationData? = null
        override var typeError: TypeOfError = TypeOfError.UI_ERROR

        init {
            this.highLevelError = highLevelError
        }
    }

    /**
     * Error data issue from Low level
     * */
    class LowLevelError(lowLevelError: LowLevelAuthenticationApiErrorData?) : ClientAuthenticationApiErrorData() {
        override var highLevelError: HighLevelAuthenticationApiErrorData? = null
        override var lowLevelError: LowLevelAuthenticationApiErrorData? = null
        override var mcError: MCAuthenticationApiErrorData? = null
        override var userCancellation: UserCancellationData? = null
        override var typeError: TypeOfError = TypeOfError.WT_API_ERROR

        init {
            this.lowLevelError = lowLevelError
        }
    }

}
