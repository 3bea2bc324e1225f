package com.orange.essentials.otb.model.ui

/**
 * This data structure is passed to customize certain elements of the UI
 * @param useSoshTheme Two themes are provided; a `true` value selects the alternative variant, `false` the default one
 * @param useDarkMode Override user choice for Dark Mode, if null follow user choice by default.
 * @param showNoticeDenyButton Whether the user is offered a way to deny the notice.
 * @param noticeInformationContent Provide a custom piece of information to display to the user for this specific notice in place of the default content.
 * @param noticeCustomContent Provide a custom piece of information specific to the type of notice you do.
 * @param abTestVersion A/B test version.
 */
data class Customization(
    @get:Synchronized @set:Synchronized var useSoshTheme: Boolean = false,
    @get:Synchronized @set:Synchronized var useDarkMode: Boolean? = null,
    @get:Synchronized @set:Synchronized var showNoticeDenyButton: Boolean = true,
    @get:Synchronized @set:Synchronized var noticeInformationContent: String? = null,
    @get:Synchronized @set:Synchronized var noticeCustomContent: String? = null,
    @get:Synchronized @set:Synchronized var abTestVersion: String? = null
){
    /**
     * Only null counts as absent here, so an empty string still replaces the default notice
     * content.
     */
    internal fun hasCustomNoticeCustomContent(): Boolean {
        return noticeCustomContent != null
    }


    /**
     * Like the check above, this reads the property through its synchronized getter.
     */
    internal fun hasCustomNoticeInformationContent(): Boolean {
        return noticeInformationContent != null
    }

    /**
     * Its defaults match the constructor defaults of Customization, so an untouched Builder builds
     * the same value as Customization().
     */
    data class Builder(private var useSoshTheme: Boolean = false, private var useDarkMode: Boolean? = null,
                                            private var showNoticeDenyButton: Boolean = true, private var noticeInformationContent: String? = null,
                                            private var noticeCustomContent: String? = null,
                                            private var abTestVersion: String? = null) {
        /**
         * Each setter returns this, so calls can be chained and ended with build().
         */
        fun setUseSoshTheme(useSoshTheme: Boolean): Builder {
            this.useSoshTheme = useSoshTheme
            return this
        }

        /**
         * Passing null clears any earlier override so the user's own Dark Mode choice applies
         * again.
         */
        fun setUseDarkMode(useDarkMode: Boolean?): Builder {
            this.useDarkMode = useDarkMode
            return this
        }

        fun setShowNoticeDenyButton(showNoticeDenyButton: Boolean): Builder {
            this.showNoticeDenyButton = showNoticeDenyButton
            return this
        }

        fun setNoticeInformationContent(noticeInformationContent: String?): Builder {
            this.noticeInformationContent = noticeInformationContent
            return this
        }

        fun setNoticeCustomContent(customContent: String?): Builder {
            this.noticeCustomContent = customContent
            return this
        }

        fun setAbTestVersion(abTestVersion: String?): Builder {
            this.abTestVersion = abTestVersion
            return this
        }

        /**
         * Every call returns a new instance, so later setter calls never change a Customization
         * that was already built.
         */
        fun build(): Customization {
            // The arguments are positional and follow the constructor order, so reordering the
            // constructor parameters means reordering them here too.
            return Customization(useSoshTheme, useDarkMode, showNoticeDenyButton,
                    noticeInformationContent, noticeCustomContent, abTestVersion)
        }


    }
}
