package navigation

interface ReloadableModule {

    /**
     * Identifies the module among the reloadable ones.
     */
    val name: String
    fun cleanAllData()
    fun reloadApi()

    /**
     * Marks the module for reload rather than reloading at once, unlike reloadApi.
     */
    fun mustReload()
}
