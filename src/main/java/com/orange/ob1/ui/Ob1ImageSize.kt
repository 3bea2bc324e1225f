package com.orange.ob1.ui

import com.orange.ob1.R

/**
 * Sizes of a list item's left image, each given as a dimension resource.
 */
enum class Ob1ImageSize (val size: Int) {
    MINI(R.dimen.ob1_ico_mini_size),
    SMALL(R.dimen.ob1_ico_small_size),
    NORMAL(R.dimen.ob1_ico_size),
    MEDIUM(R.dimen.ob1_ico_medium_size),
    BIG(R.dimen.ob1_ico_big_size),
    /**
     * CUSTOM uses the same dimension as NORMAL, so applying it gives the normal size.
     */
    CUSTOM(R.dimen.ob1_ico_size)
}
