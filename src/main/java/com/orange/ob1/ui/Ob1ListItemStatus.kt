/*
 * Seven item statuses, each giving two theme attribute ids: one for a status icon and one for the
 * description colour. Both are R.attr ids, so they must be resolved against the current theme
 * before use. NO_STATUS, INIT and LOADING return 0 for the icon. Only INIT and ERROR change the
 * description colour from the default private_ob1_color_description_text.
 */
package com.orange.ob1.ui

import com.orange.ob1.R

enum class Ob1ListItemStatus {
    NO_STATUS {
        override fun getDrawableAttr(): Int {
            // 0 stands for no icon attribute, the same value that INIT and LOADING return.
            return 0
        }

        override fun getDescriptionColorAttr(): Int {
            return R.attr.private_ob1_color_description_text
        }
    },

    INIT {
        override fun getDrawableAttr(): Int {
            return 0
        }

        override fun getDescriptionColorAttr(): Int {
            // INIT is the only status that takes colorAccent for its description.
            return R.attr.colorAccent
        }
    },

    SUCCESS {
        override fun getDrawableAttr(): Int {
            return R.attr.ob1_icon_success
        }

        override fun getDescriptionColorAttr(): Int {
            return R.attr.private_ob1_color_description_text
        }
    },

    WARNING {
        override fun getDrawableAttr(): Int {
            return R.attr.ob1_icon_warning
        }

        override fun getDescriptionColorAttr(): Int {
            return R.attr.private_ob1_color_description_text
        }
    },

    ERROR {
        override fun getDrawableAttr(): Int {
            return R.attr.ob1_icon_error
        }

        override fun getDescriptionColorAttr(): Int {
            return R.attr.ob1_color_functional_error
        }
    },

    INFO {
        override fun getDrawableAttr(): Int {
            return R.attr.ob1_icon_info
        }

        override fun getDescriptionColorAttr(): Int {
            return R.attr.private_ob1_color_description_text
        }
    },

    LOADING {
        override fun getDrawableAttr(): Int {
            return 0
        }

        override fun getDescriptionColorAttr(): Int {
            return R.attr.private_ob1_color_description_text
        }
    };

    /**
     * Returns an R.attr id, or 0 for statuses that have no icon.
     */
    abstract fun getDrawableAttr(): Int
    abstract fun getDescriptionColorAttr(): Int

}
