/*
 * Resource ids for one welcome panel, each nullable and defaulting to 0.
 */
package welcome

import androidx.annotation.AnyRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Field order matters because WelcomePagerAdapter destructures cards by position.
 */
data class WelcomePanelCard(
    @DrawableRes val color: Int? = 0,
    @AnyRes val imgRes: Int? = 0,
    @StringRes val titleRes: Int? = 0,
    @StringRes val descRes: Int? = 0
)
