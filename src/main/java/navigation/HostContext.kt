package navigation

import android.content.Context

interface HostContext {

    /**
     * Version number of the hosting context, exposed to the component it hosts.
     */
    val version: Int

    /*
     * Return appliable title to the context
     */
    val title: String?

    /*
     * Return appliable subtitle to the context
     */
    val subtitle: String?

    /*
     * Return appliable payload to the context
     */
    val payload: Any?

    /*
     * Return the context of the component
     */
    val context: Context

}
