/*
 * Supplies an autocomplete text field with Google Places predictions. Each filter run creates a
 * fresh session token and asks PlacesClient for predictions limited to France and biased toward
 * the optional bounds. The success listener rebuilds the shared predictions list that getCount and
 * getItem read, then calls publishResults to refresh the adapter. Failures are only logged.
 */
package app.dialog2

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import app.common3.AppLogger
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient

class PlacesAutocompleteAdapter(
    context: Context,
    resource: Int,
    bounds: RectangularBounds?
) : ArrayAdapter<PlacesAutocompleteAdapter.Prediction?>(
    context, resource
), Filterable {
    /**
     * Null until the first successful response; after that it is always a list, possibly empty,
     * replaced on each success.
     */
    private var predictions: ArrayList<Prediction>? = null
    private var bounds: RectangularBounds?
    val client: PlacesClient

    /**
     * Places.createClient needs Places to have been initialized beforehand, or it throws
     * IllegalStateException.
     */
    init {
        this.bounds = bounds
        // Create a new Places client instance.
        client = Places.createClient(context)
    }

    override fun getItem(position: Int): Prediction? {
        // Valid only for position < getCount(); before any success, predictions is null and this
        // throws.
        return predictions!![position]
    }

    override fun getCount(): Int {
        return if (predictions != null) {
            predictions!!.size
        } else 0
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                // With a null constraint no request is sent and the empty result is returned.
                if (constraint != null) {
                    // Create a new token for the autocomplete session. Pass this to FindAutocompletePredictionsRequest.
                    val token = AutocompleteSessionToken.newInstance()

                    // Create a new request using the Builder.
                    val request = FindAutocompletePredictionsRequest.builder()
                        .setLocationBias(bounds)
                        .setCountry("fr")
                        .setSessionToken(token)
                        .setQuery(constraint.toString())
                        .build()

                    // The request uses a session token made fresh on this run, so successive
                    // queries never share a session; the call returns a Task at once.
                    val autocompletePredictions =
                        client.findAutocompletePredictions(request)

                    // Task listeners registered without an executor run on the main thread, after
                    // performFiltering has already returned its empty results.
                    autocompletePredictions.addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                        predictions = ArrayList()
                        for (prediction in response.autocompletePredictions) {
                            AppLogger.info("AutocompleteAdapter", prediction.placeId)
                            AppLogger.info(
                                "AutocompleteAdapter",
                                prediction.getPrimaryText(null).toString()
                            )
                            if (predictions != null) {
                                val placeId = prediction.placeId ?: ""
                                // getFullText(null) returns the text without style spans; a null
                                // placeId is stored as "".
                                predictions!!.add(Prediction(placeId, prediction.getFullText(null)))
                            }
                        }

                        if (predictions != null) {
                            // notify change
                            filterResults.values = predictions
                            filterResults.count = predictions!!.size
                            // An empty response still reaches here with count 0, so publishResults
                            // invalidates the data set instead of refreshing it.
                            publishResults(constraint, filterResults)
                        }
                    }.addOnFailureListener { exception: Exception ->
                        if (exception is ApiException) {
                            AppLogger.debug(
                                "AutocompleteAdapter",
                                "Place not found: " + exception.statusCode
                            )
                        }
                    }
                }
                // Returned before the Task completes, so it is normally empty. The framework's own
                // publish of it invalidates the data set until the success listener publishes
                // again.
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    // convert from the internal Google Places API model,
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
            // The adapter's default row view shows this text, the prediction's full text.
            return description.toString()
        }
    }

    companion object
}
