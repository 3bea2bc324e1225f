/*
 * Contract for attaching an owner, which suspends, and detaching one, which does not.
 */
package pridatia

interface OwnerCallback {
    suspend fun attachOwner(owner: Any?)
    fun detachOwner(owner: Any?)
}
