package documents2

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.core.context.AppRequestContext
import com.orange.care.documents.manager.DocumentPdfManager
import com.orange.care.documents.manager.DocumentsManager
import navigation.ReloadableModule

object DocumentsSessionManager: ReloadableModule {

    private var documentsManager : DocumentsManager? = null
    private var documentPdfManager : DocumentPdfManager? = null

    /**
     * Created on first use, so SpeedTestHolder.getService() must be non-null by then or the !!
     * throws.
     */
    fun getDocumentPdfManager(): DocumentPdfManager{
        if(documentPdfManager==null){
            documentPdfManager= DocumentPdfManager(SpeedTestHolder.getService()!!.getContext())
        }
        return documentPdfManager!!
    }

    fun getDocumentsManager(): DocumentsManager{
        if(documentsManager==null){
            documentsManager= DocumentsManager(SpeedTestHolder.getService()!!.getContext())
        }
        return documentsManager!!
    }

    /**
     * Pending requests are cancelled before the references are dropped, so the next getter call
     * builds a fresh manager.
     */
    override fun cleanAllData() {
        documentsManager?.cancelAllRequests()
        documentsManager = null
        documentPdfManager?.cancelAllRequests()
        documentPdfManager = null
    }

    override fun mustReload() {
        documentsManager?.forceReload()
        documentPdfManager?.forceReload()
    }

    override fun reloadApi() {
        // Only managers already built get the new client. Ones not yet created pick up the base
        // URL when the getter constructs them.
        documentsManager?.resetService(HttpClientFactory(SpeedTestHolder.getService()!!.getContext(), AppRequestContext.appErbDocumentsBaseUrl))
        documentPdfManager?.resetService(HttpClientFactory(SpeedTestHolder.getService()!!.getContext(), AppRequestContext.appErbDocumentsBaseUrl))
    }

    override fun getName(): String {
        return "DocumentsSessionManager"
    }
}
