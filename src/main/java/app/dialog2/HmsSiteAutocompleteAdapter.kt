/*
 * Feeds an autocomplete text field with place suggestions from the HMS Site API. Each filter run
 * sends an asynchronous suggestion query restricted to France and French. The query's callback
 * rebuilds the shared predictions list that getCount and getItem read, then calls publishResults
 * so the adapter refreshes. Each row shows a Prediction's toString, which is the site name plus
 * its formatted address.
 */
package app.dialog2

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import app.common3.AppLogger
import com.orange.orangeetmoi.R.string as DialogStrings
import com.huawei.hms.site.api.SearchResultListener
import com.huawei.hms.site.api.SearchServiceFactory
import com.huawei.hms.site.api.model.CoordinateBounds
import com.huawei.hms.site.api.model.QuerySuggestionRequest
import com.huawei.hms.site.api.model.QuerySuggestionResponse
import com.huawei.hms.site.api.model.SearchStatus
import java.net.URLEncoder

class HmsSiteAutocompleteAdapter(
    context: Context,
    resource: Int,
    bounds: CoordinateBounds?
) : ArrayAdapter<HmsSiteAutocompleteAdapter.Prediction?>(
    context, resource
), Filterable {
    /**
     * Backs the adapter instead of ArrayAdapter's own list. Null means no suggestions, and the
     * search callback replaces it as a whole.
     */
    private var predictions: ArrayList<Prediction>? = null
    private var bounds: CoordinateBounds?

    init {
        this.bounds = bounds
    }

    override fun getItem(position: Int): Prediction? {
        // Only valid for position < getCount(); while predictions is null this throws.
        return predictions!![position]
    }

    override fun getCount(): Int {
        return if (predictions != null) {
            predictions!!.size
        } else 0
    }

    override fun getFilter(): Filter {
        return SiteSuggestionFilter()
    }

    inner class SiteSuggestionFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // A null constraint returns an empty FilterResults without sending any query.
            if (constraint == null) return filterResults // hors champ
            // cas positif

            // Create Query request
            val queryService = SearchServiceFactory.create(
                context,
                URLEncoder.encode(context.getString(DialogStrings.site_api_key), "UTF-8")
            )
            // The request carries the raw typed text, fixes country FR and language fr, and
            // applies the constructor bounds, which may be null.
            val req = QuerySuggestionRequest()
            req.setQuery(constraint.toString())
            req.setCountryCode("FR")
            req.setLanguage("fr")
            req.setBounds(bounds)

            // Process Listeners.
            val listener: SearchResultListener<QuerySuggestionResponse> =
                object : SearchResultListener<QuerySuggestionResponse> {
                    // Return search result upon a successful search.
                    override fun onSearchResult(results: QuerySuggestionResponse?) {
                        val sites = results!!.sites
                        // Empty responses clear the previous predictions.
                        if (sites == null || sites.size <= 0) {
                            predictions = null
                            // filterResults still has count 0 here, so publishResults invalidates
                            // the data set.
                            publishResults(constraint, filterResults)
                            return
                        }
                        predictions = ArrayList()
                        for (site in sites) {
                            val msg = String.format(
                                "performFiltering siteId: '%s', name: %s\r\n",
                                site.siteId, site.name
                            )
                            AppLogger.info("TAG", msg)
                            // Each site becomes one Prediction. A missing siteId becomes "", and
                            // the label joins name and formatted address with ", ", as in "Gare,
                            // Paris".
                            predictions!!.add(
                                Prediction(
                                    site.siteId ?: "",
                                    (site.name + ", " + site.formatAddress)
                                )
                            )
                        }
                        if (predictions != null) {
                            // notify change
                            filterResults.values = predictions
                            filterResults.count = predictions!!.size
                            // The same FilterResults object is filled and published here, after
                            // the framework has already published it, still empty, when
                            // performFiltering returned.
                            publishResults(constraint, filterResults)
                        }
                    }

                    // Return the result code and description upon a search exception.
                    override fun onSearchError(status: SearchStatus) {
                        // On error only a log line is written; predictions and the shown list stay
                        // as they were.
                        AppLogger.info(
                            "TAG",
                            "Error performFiltering : " + status.errorCode + " " + status.errorMessage
                        )
                    }
                }
            queryService.querySuggestion(req, listener)
            // Returned before the query completes, so it normally holds no results yet; the real
            // update arrives through the callback.
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null && results.count > 0) {
                // A positive count refreshes the rows; otherwise the data set is marked invalid.
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }
    }

    // convert from the internal HMS Site API model,
    // to something easier to use and filter against
    inner class Prediction(placeId: String, description: CharSequence) {
        var placeId: String
            private set
        var description: CharSequence
            private set

        init {
            this.placeId = placeId
            this.description = description
        }

        override fun toString(): String {
            return description.toString()
        }
    }

    companion object
}
