/*
 * Reads the required login argument of the confirmation screen from a navigation Bundle, throwing
 * IllegalArgumentException when the key is absent or holds null.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConfirmationAuthentPasswordFragmentArgs(
    val login: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmationAuthentPasswordFragmentArgs {
            // Sets the class loader before reading, so that bundled values are restored with this
            // class's loader.
            bundle.setClassLoader(ConfirmationAuthentPasswordFragmentArgs::class.java.classLoader)
            val __login : String?
            if (bundle.containsKey("login")) {
                __login = bundle.getString("login")
                if (__login == null) {
                    throw IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"login\" is missing and does not have an android:defaultValue")
            }
            return ConfirmationAuthentPasswordFragmentArgs(__login)
        }
    }
}
