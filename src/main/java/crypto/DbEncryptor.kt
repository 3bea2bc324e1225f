/*
 * Encrypts message columns of database commands: encryptCommand picks the ContentValues of an
 * insert, update or upsert command and passes each one to encryptValues, which rewrites them in
 * place.
 */
package crypto

import android.content.ContentValues
import com.evdedex.infra.controller.DBEncryptionService
import dbcommands.DbCommand
import dbcommands.InsertCommand
import dbcommands.UpdateCommand
import dbcommands.UpsertCommand

object DbEncryptor {
    @JvmStatic
    fun encryptValues(messageValues: ContentValues): ContentValues? {
        val encVer = DBEncryptionService.encryptionVersion
        // The version ordinal is stored even when neither text nor metadata is present, and both
        // columns use this one version.
        messageValues.put("encryptVer", encVer.ordinal)
        val text = messageValues.getAsString("text")
        text?.let { messageValues.put("text", Encryption.encrypt(encVer, it)) }
        val metadata = messageValues.getAsString("metadata")
        metadata?.let {
            messageValues.put(
                "metadata",
                Encryption.encrypt(encVer, it)
            )
        }
        return messageValues
    }

    @JvmStatic
    fun encryptCommand(command: DbCommand) {
        // 0: insert, 1: update, 2: insert and update
        when (command.type) {
            0 -> {
                // A command whose class does not match its type code fails the safe cast and is
                // left unencrypted; types other than 0, 1 and 2 are skipped too.
                val insertCommand = command as? InsertCommand
                insertCommand?.values?.let {
                    encryptValues(it)
                }
            }
            1 -> {
                val updateCommand = command as? UpdateCommand
                updateCommand?.values?.let {
                    encryptValues(it)
                }
            }
            2 -> {
                val multiCommand = command as? UpsertCommand
                multiCommand?.insertValues?.let {
                    encryptValues(it)
                }
                multiCommand?.updateValues?.let {
                    encryptValues(it)
                }
            }
        }
    }
}
