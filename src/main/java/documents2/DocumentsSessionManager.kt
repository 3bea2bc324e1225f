/*
 * Lazily builds and holds one DocumentsManager and one DocumentPdfManager, both from the context
 * of SpeedTestHolder's service, and serves them through getter functions and matching properties.
 * As a ReloadableModule it can cancel and drop both, ask existing ones to force a reload, or give
 * them a new HttpClientFactory for the documents base URL. After cleanAllData, the next read
 * creates fresh instances.
 */
package documents2

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.core.context.AppRequestContext
import com.orange.care.documents.manager.DocumentPdfManager
import com.orange.care.documents.manager.DocumentsManager
import navigation.ReloadableModule

object DocumentsSessionManager: ReloadableModule {

    private var documentsManagerInstance : DocumentsManager? = null
    /** The callers read the manager as a property as well as through getDocumentsManager(). */
    val documentsManager: DocumentsManager
        @JvmName("documentsManager") get() = getDocumentsManager()
    private var documentPdfManagerInstance : DocumentPdfManager? = null
    /** The callers read the manager as a property as well as through getDocumentPdfManager(). */
    val documentPdfManager: DocumentPdfManager
        @JvmName("documentPdfManager") get() = getDocumentPdfManager()

    fun getDocumentPdfManager(): DocumentPdfManager{
        if(documentPdfManagerInstance==null){
            // The !! throws if SpeedTestHolder has no service yet, so the first read must come
            // after that service exists.
            documentPdfManagerInstance= DocumentPdfManager(SpeedTestHolder.getService()!!.context)
        }
        return documentPdfManagerInstance!!
    }

    fun getDocumentsManager(): DocumentsManager{
        if(documentsManagerInstance==null){
            documentsManagerInstance= DocumentsManager(SpeedTestHolder.getService()!!.context)
        }
        return documentsManagerInstance!!
    }

    override fun cleanAllData() {
        // Pending requests are cancelled before the reference is cleared, and the next getter call
        // then builds a new manager.
        documentsManagerInstance?.cancelAllRequests()
        documentsManagerInstance = null
        documentPdfManagerInstance?.cancelAllRequests()
        documentPdfManagerInstance = null
    }

    override fun mustReload() {
        // Only managers that have already been created are reloaded, and a null one is skipped.
        documentsManagerInstance?.forceReload()
        documentPdfManagerInstance?.forceReload()
    }

    override fun reloadApi() {
        // With a safe call the argument is not evaluated for a null manager, so the factory and
        // its getService()!! run only for existing instances.
        documentsManagerInstance?.resetService(HttpClientFactory(SpeedTestHolder.getService()!!.context, AppRequestContext.appErbDocumentsBaseUrl))
        documentPdfManagerInstance?.resetService(HttpClientFactory(SpeedTestHolder.getService()!!.context, AppRequestContext.appErbDocumentsBaseUrl))
    }

    override fun getName(): String {
        return "DocumentsSessionManager"
    }
}
