/*
 * Declares the Retrofit endpoints for the documents list and for one document's PDF, which is
 * fetched from a full path the caller supplies.
 */
package app.documents

import com.orange.care.billpdf.model.CorePDF
import com.orange.care.documents.model.Documents
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

public interface DocumentsApi {
    @Headers("Accept: application/json")
    @GET("mesdocuments/v1.0/documents")
    suspend fun getDocuments(): Response<Documents>

    @GET
    suspend fun getDocumentPdf(@Url apiPath: String?): Response<CorePDF>
}
