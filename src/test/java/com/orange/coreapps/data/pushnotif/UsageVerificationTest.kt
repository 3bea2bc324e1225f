package com.orange.coreapps.data.pushnotif

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** A usage verification handed on as a Serializable (between screens) keeps its usage list. */
class UsageVerificationTest {

    @Test
    fun aVerificationWithAUsageIsSerialized() {
        val verification = UsageVerification()
        verification.setUsageList(arrayListOf(Usage().apply { setUsageId("U-42"); setUsageType("MOBILE") }))
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(verification) } }.toByteArray()
        val read = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as UsageVerification
        assertEquals("U-42", read.usageList[0].usageId)
    }
}
