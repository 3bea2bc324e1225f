/*
 * Lets a named module clear its data and reload its API on request.
 */
package navigation

interface ReloadableModule {

    fun getName(): String
    fun cleanAllData()
    fun reloadApi()

    fun mustReload()
}
