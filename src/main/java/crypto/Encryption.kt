package crypto

import com.evdedex.infra.Infra
import com.evdedex.infra.utils.EncryptionVersion

/**
 * Encrypts and decrypts the texts stored in the chat database, as the version they were stored
 * with says: NONE keeps the text as it is, VERSION_1 goes through the DB encryption service.
 * Null stays null.
 */
object Encryption {

    @JvmStatic
    fun encrypt(version: EncryptionVersion, text: String?): String? = when (version) {
        EncryptionVersion.NONE -> text
        EncryptionVersion.VERSION_1 -> Infra.instance.getDBEncryptionService().encrypt(text)
    }

    @JvmStatic
    fun decrypt(version: EncryptionVersion, text: String?): String? = when (version) {
        EncryptionVersion.NONE -> text
        EncryptionVersion.VERSION_1 -> Infra.instance.getDBEncryptionService().decrypt(text)
    }
}
