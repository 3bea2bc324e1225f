package brand

import com.orange.orangeetmoi.R

/**
 * The monitoring settings and brand names, as string resources.
 */
object BrandStringIds {
    /** GET engagement URL: %1$s monitoring domain, %2$s brand id, %3$s app install id. */
    @JvmField val get_engagement_url = R.string.lp_monitoring_get_engagement_url
    /** Send SDE URL, same placeholders. */
    @JvmField val send_sde_url = R.string.lp_monitoring_send_sde_url
    @JvmField val qaBrandName = R.string.lp_qa_brand_name
    @JvmField val defaultBrandName = R.string.lp_default_brand_name
}
