package elbedex

import app.managers2.RouteHelper
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.link.Link
import com.orange.care.mlb.model.ElbedexModel
import com.orange.care.mlb.model.ElbedexType

/**
 * Fixed lists of installable models, in the order they are shown. Webview addresses are read from
 * remote config once, when the object is first used, so later config changes do not reach these
 * lists.
 */
object ElbedexCatalog {

    /**
     * A model built without a type keeps the model's default, as the Elbedex 4 and Play entries of
     * defaultModels do.
     */
    private val fibreType = ElbedexType.FIBRE
    private val adslType = ElbedexType.ADSL

    // Picture resource ids of each Elbedex model
    private val elbedex4Id = RouteHelper.elbedex4Picture
    /**
     * Elbedex 5 and 4 use the same picture in every list, so a change here alters all of them.
     */
    private val elbedex5Id = RouteHelper.elbedex5Picture
    private val elbedex6Id = RouteHelper.elbedex6Picture
    private val elbedex7Id = RouteHelper.elbedex7Picture
    private val elbedexPlayId = RouteHelper.elbedexPlayPicture

    /**
     * List of all installable Elbedex Models.
     */
    val defaultModels: List<ElbedexModel> = listOf(
        ElbedexModel("Elbedex 5", elbedex5Id, Link(null, null, null, Webview(AppRemoteConfig.getString("installation_elbedex5_url")), null, false, null, null), fibreType),
        ElbedexModel("Elbedex 4", elbedex4Id, Link(null, null, null, Webview(AppRemoteConfig.getString("installation_elbedex4_url")), null, false, null, null)),
        ElbedexModel("Elbedex Play", elbedexPlayId, Link(null, null, null, Webview(AppRemoteConfig.getString("installation_elbedexPlay_url")), null, false, null, null))
    )

    /**
     * List of all ADSL installable Elbedex Models.
     */
    val adslModels: List<ElbedexModel> = listOf(
        ElbedexModel("Elbedex 4", elbedex4Id, Link(null, null, null, Webview(AppRemoteConfig.getString("installation_elbedex4_adsl_url")), null, false, null, null), adslType),
        ElbedexModel("Elbedex Play", elbedexPlayId, Link(null, null, null, Webview(AppRemoteConfig.getString("installation_elbedexPlay_adsl_url")), null, false, null, null), adslType)
    )

    /**
     * List of all Fibre installable Elbedex Models.
     */
    val fibreModels: List<ElbedexModel> = listOf(
        ElbedexModel("Elbedex 6", elbedex6Id, Link(null, null, "mlb/install", null, null, false, null, null), fibreType),
        ElbedexModel("Elbedex 5", elbedex5Id, Link(null, null, null, Webview(AppRemoteConfig.getString("installation_elbedex5_url")), null, false, null, null), fibreType),
        ElbedexModel("Elbedex 4", elbedex4Id, Link(null, null, null, Webview(AppRemoteConfig.getString("installation_elbedex4_fibre_url")), null, false, null, null), fibreType),
        ElbedexModel("Elbedex Play", elbedexPlayId, Link(null, null, null, Webview(AppRemoteConfig.getString("installation_elbedexPlay_fibre_url")), null, false, null, null), fibreType)
    )

    /**
     * List of all Fibre installable Elbedex Models (Including LB7).
     */
    val fibreModelsWithLb7: List<ElbedexModel> = listOf(
        ElbedexModel("Elbedex 7", elbedex7Id, Link(null, null, "mlb/install?type=LB7", null, null, false, null, null), fibreType),
        ElbedexModel("Elbedex 6", elbedex6Id, Link(null, null, "mlb/install", null, null, false, null, null), fibreType),
        ElbedexModel("Elbedex 5", elbedex5Id, Link(null, null, null, Webview(AppRemoteConfig.getString("installation_elbedex5_url")), null, false, null, null), fibreType),
        ElbedexModel("Elbedex 4", elbedex4Id, Link(null, null, null, Webview(AppRemoteConfig.getString("installation_elbedex4_fibre_url")), null, false, null, null), fibreType),
        ElbedexModel("Elbedex Play", elbedexPlayId, Link(null, null, null, Webview(AppRemoteConfig.getString("installation_elbedexPlay_fibre_url")), null, false, null, null), fibreType)
    )

}
