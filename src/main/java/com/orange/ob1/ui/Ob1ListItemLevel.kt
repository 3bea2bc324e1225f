/*
 * Six list levels, each overriding one abstract getter that returns its own drawable resource id.
 */
package com.orange.ob1.ui

import com.orange.ob1.R

enum class Ob1ListItemLevel {
    LEVEL_0 {
        override fun getDrawableAttr(): Int {
            return R.drawable.common_level_0
        }
    },
    LEVEL_1 {
        override fun getDrawableAttr(): Int {
            return R.drawable.common_level_1
        }
    },
    LEVEL_2 {
        override fun getDrawableAttr(): Int {
            return R.drawable.common_level_2
        }
    },
    LEVEL_3 {
        override fun getDrawableAttr(): Int {
            return R.drawable.common_level_3
        }
    },
    LEVEL_4 {
        override fun getDrawableAttr(): Int {
            return R.drawable.common_level_4
        }
    },
    LEVEL_5 {
        override fun getDrawableAttr(): Int {
            return R.drawable.common_level_5
        }
    };

    /**
     * Returns an R.drawable id, and LEVEL_n maps to common_level_n, for example LEVEL_3 to
     * common_level_3.
     */
    abstract fun getDrawableAttr(): Int
}
