/*
 * Lists the four states a confidentiality permission can take.
 */
package com.orange.care.account.model

import java.io.Serializable

enum class ConfidentialityPermissionState: Serializable {
    inProgress,
    unavailable,
    authorized,
    unauthorized,
}
