/*
 * Adds three NavController extensions that each wrap one navigate overload in a lambda. Each one
 * passes that lambda, the controller and an id to FragmentDialogHelper.navigateSafely, which
 * decides whether the navigation runs.
 */
package com.orange.authentication.manager

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Version extension de navigate NavController
 */
fun NavController.navigateById(id: Int, args: Bundle? = null, navOptions: NavOptions? = null, childFragmentNavigatorExtras: Navigator.Extras? = null) {
    FragmentDialogHelper.navigateSafely(this, id) { navigate(id, args, navOptions, childFragmentNavigatorExtras) }
}

/**
 * Version extension de navigate NavController
 */
fun NavController.navigateByDirections(navDirections: NavDirections) {
    // For directions, the id handed over is the action id of the NavDirections, not a destination
    // id; the options variant below does the same.
    FragmentDialogHelper.navigateSafely(this, navDirections.actionId) { navigate(navDirections) }
}

/**
 * Version extension de navigate NavController
 */
fun NavController.navigateByDirectionsWithOptions(navDirections: NavDirections, navOptions: NavOptions) {
    FragmentDialogHelper.navigateSafely(this, navDirections.actionId) { navigate(navDirections, navOptions) }
}
