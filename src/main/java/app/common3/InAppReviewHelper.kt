/*
 * Decides whether to show the Play in-app review prompt and shows it when all conditions hold.
 * requestReview reads an on/off flag and a JSON rating model from remote config, then
 * shouldRequestReview checks three thresholds in turn: the stored launch count, the current
 * contract's subtype against the eligible types, and the days since the last recorded review. Only
 * a successful run of the review flow stores today's date as the last review date and sends an
 * analytics view event, which starts the rotation period again.
 */
package app.common3

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.RatingModel
import com.orange.care.core.tools.analytics.AnalyticsManager
import java.util.Date

class InAppReviewHelper(private val activity: Activity, private val contractId: String?) {
    private val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)

    fun requestReview() {
        val ratingEnabled: Boolean = AppRemoteConfig.INSTANCE.getBoolean("rating_enabled") == true
        if (ratingEnabled) {
            // Invalid JSON is logged and turned into null, and a null model skips the prompt
            // entirely.
            val ratingModel = try {
                val gson = Gson()
                val ratingModel = AppRemoteConfig.INSTANCE.getString("rating_model")
                gson.fromJson(ratingModel, RatingModel::class.java)
            } catch (e: Exception) {
                AppLogger.error("Review", "Error while building ratingModel", e)
                null
            }
            ratingModel?.let {
                if (shouldRequestReview(ratingModel = ratingModel)) {
                    launchReviewFlow()
                }
            }
        }
    }

    private fun shouldRequestReview(ratingModel: RatingModel): Boolean {
        // Because && short-circuits, the contract lookup and the date parsing only happen once the
        // earlier checks have passed.
        return hasMinimalLaunches(ratingModel.minimalLaunch) &&
                hasEligibleContractType(ratingModel.eligibleTypes) &&
                isRotationDue(ratingModel.rotationDays)
    }

    private fun hasMinimalLaunches(minimalLaunch: Int): Boolean {
        val launchCount = PreferencesUtils.getInt(activity.applicationContext, "launch_count", 0)
        // A missing key counts as 0 launches, so with minimalLaunch 5, a count of 3 gives false
        // and a count of 5 gives true.
        return launchCount >= minimalLaunch
    }

    private fun hasEligibleContractType(eligibleTypes: ArrayList<String>): Boolean {
        val contractId = contractId
        // With no contractId or an unknown contract, the subtype name compared below is null.
        val contract = contractId?.let { SessionManager.INSTANCE.contractsManager.getContractItem(it) }
        //En cas d'absence de types éligibles dans le json de configuration, la fonction retourne toujours false
        return if (eligibleTypes.isNotEmpty()) {
            eligibleTypes.any { it == contract?.telco?.subType?.typeName }
        } else {
            false
        }
    }

    private fun isRotationDue(rotationDays: Int): Boolean {
        val lastReviewDateStr = PreferencesUtils.getString(activity.applicationContext,"last_review_date")
        // When no review date has been stored yet, the review counts as due right away.
        return if (isNotNullOrEmpty(lastReviewDateStr)) {
            val lastDisplayDate = CommonUtils.parseIso8601Date(lastReviewDateStr).time
            val currentDate = System.currentTimeMillis()
            val daysBetweenDates = CommonUtils.daysBetween(lastDisplayDate, currentDate)
            // With rotationDays 90, a difference of 30 from CommonUtils.daysBetween gives false,
            // and 90 or more gives true.
            daysBetweenDates >= rotationDays
        }
        else true
    }

    private fun launchReviewFlow() {
        // The flow has two asynchronous steps: first ReviewInfo is fetched, then the flow is
        // launched with it, and a failure at either step is only logged.
        val task: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        task.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(activity, request.result).addOnCompleteListener {
                    if (it.isSuccessful) {
                        // The date is written only here, so failed attempts leave the rotation
                        // unchanged and the prompt can be tried again on a later call.
                        PreferencesUtils.putString(
                            activity.applicationContext,
                            "last_review_date",
                            CommonUtils.formatIso8601(Date())
                        )
                        trackStoreView()
                    } else {
                        it.exception?.let {
                            AppLogger.error("Review", "Review flow error", it)
                        }
                    }
                }
            } else {
                request.exception?.let {
                    AppLogger.error("Review", "Review error", it)
                }
            }
        }
    }

    private fun trackStoreView() {
        AnalyticsManager.sendViewItem("popin_notation_store","popin_notation_store", "notation_store")
    }
}
