/*
 * Maps authentication types to the integers stored for them and back. The lookup is a SparseArray
 * filled once when the companion is initialized.
 */
package com.evdedex.infra.auth

import android.util.SparseArray

enum class LPAuthenticationType(val storageVal: Int) {
    SIGN_UP(0),
    UN_AUTH(1),
    AUTH(2);

    companion object {
        private val storageValMap: SparseArray<LPAuthenticationType> = SparseArray(values().size)

        init {
            LPAuthenticationType.values().forEach { type ->
                storageValMap.put(type.storageVal, type)
            }
        }

        fun fromStorageVal(storageVal: Int): LPAuthenticationType? {
            // A value with no matching type returns null.
            return storageValMap.get(storageVal)
        }
    }
}
