/*
 * Keeps a user id as a random UUID in SharedPreferences, read at construction and created and
 * saved when none is stored; refreshUserId puts a new one in storage and memory.
 */
package app.consent2

import android.content.SharedPreferences
import java.util.UUID

open class UserRepository(open val sharedPreferences: SharedPreferences) {

    internal companion object {
        private const val idKey = "Didomi_User_Id"
    }

    open var userId: String = loadUserId()

    open val idType: String = "uuid"

    open fun refreshUserId(): String {
        val id = resetUserIdInStorage()
        userId = id
        return id
    }

    fun resetUserIdInStorage(): String {
        val id = UUID.randomUUID().toString()
        sharedPreferences.edit().putString(idKey, id).apply()
        return id
    }

    fun loadUserId(): String {
        return sharedPreferences.getString(idKey, null) ?: resetUserIdInStorage()
    }
}
