package app.consent2

import android.graphics.drawable.GradientDrawable
import io.didomi.sdk.config.app.AppConfiguration

internal object ThemeDrawables {
    /**
     * Get the primary color from theme configuration
     */
    fun getPrimaryColor(theme: AppConfiguration.Theme): Int {
        // theme.b() is both the fallback here and the source of getDisabledColor.
        val colorString = theme.buttons.regular.backgroundColor ?: theme.color
        return ColorHelper.parseColorOrDefault(colorString)
    }

    /**
     * Get the text color from theme configuration
     */
    fun getTextColor(theme: AppConfiguration.Theme): Int {
        val colorTheme = theme.buttons.regular
        val automaticTextColor = colorTheme.backgroundColor
        val configuredTextColor = colorTheme.textColor

        // An explicit text color wins, then a contrast color derived from colorTheme.a(), then
        // theme.getTextColor().
        val textColorString = when {
            configuredTextColor != null -> configuredTextColor
            automaticTextColor != null -> ColorHelper.getContrastTextColor(automaticTextColor)
            else -> theme.getTextColor()
        }

        return ColorHelper.parseColorOrDefault(textColorString)
    }

    /**
     * Get the secondary background color from theme configuration
     */
    fun getSecondaryBackgroundColor(theme: AppConfiguration.Theme): Int {
        val colorString = theme.buttons.highlight.backgroundColor ?: "#F0F0F0"
        return ColorHelper.parseColorOrDefault(colorString)
    }

    /**
     * Get the secondary text color from theme configuration
     */
    fun getSecondaryTextColor(theme: AppConfiguration.Theme): Int {
        val colorTheme = theme.buttons.highlight
        val automaticTextColor = colorTheme.backgroundColor
        val configuredTextColor = colorTheme.textColor

        // Same precedence as getTextColor, but the last fallback is black.
        val textColorString = when {
            configuredTextColor != null -> configuredTextColor
            automaticTextColor != null -> ColorHelper.getContrastTextColor(automaticTextColor)
            else -> "#000000"
        }

        return ColorHelper.parseColorOrDefault(textColorString)
    }

    /**
     * Get the disabled color from theme configuration
     */
    fun getDisabledColor(theme: AppConfiguration.Theme): Int {
        // An empty or whitespace-only value also falls back to grey.
        val colorString = theme.color.ifBlank { "#999999" }
        return ColorHelper.parseColorOrDefault(colorString)
    }

    /**
     * Get the title color from theme configuration
     */
    fun getTitleColor(theme: AppConfiguration.Theme): Int {
        val colorString = theme.linkColor
        return ColorHelper.parseColorOrDefault(colorString)
    }

    /**
     * Check if a header color is configured
     */
    fun hasHeaderColor(theme: AppConfiguration.Theme): Boolean {
        // getTitleColor parses c() without this check, so a blank value still reaches
        // parseColorOrDefault.
        return theme.linkColor.isNotBlank()
    }

    /**
     * Create a button background drawable with the appropriate styling
     */
    fun createButtonBackground(
        resourcesHelper: LocalizedResources,
        theme: AppConfiguration.Theme,
        color: Int? = null,
    ): GradientDrawable {
        return buildButtonDrawable(
            resourcesHelper,
            theme.buttons.regular,
            color ?: getPrimaryColor(theme)
        )
    }

    /**
     * Create a secondary button background drawable
     */
    fun createSecondaryButtonBackground(
        resourcesHelper: LocalizedResources,
        theme: AppConfiguration.Theme,
        color: Int? = null,
    ): GradientDrawable {
        return buildButtonDrawable(
            resourcesHelper,
            theme.buttons.highlight,
            color ?: getSecondaryBackgroundColor(theme)
        )
    }

    /**
     * Build a button drawable from theme config
     */
    private fun buildButtonDrawable(
        resourcesHelper: LocalizedResources,
        config: AppConfiguration.Theme.Buttons.ButtonTheme,
        backgroundColor: Int,
    ): GradientDrawable {
        val drawable = GradientDrawable()

        // Get values from button config
        val cornerRadius = config.borderRadius
        val strokeColor = config.borderColor
        val strokeWidth = config.borderWidth
        val shouldScale = config.sizesInDp

        // Set corner radius
        drawable.cornerRadius = if (cornerRadius != null) {
            // Converted to Int before scaling. With scaling on, 4 at density 2.0 gives 8f.
            val radiusValue = cornerRadius.toInt()
            if (shouldScale) {
                radiusValue * resourcesHelper.getDensity()
            } else {
                radiusValue.toFloat()
            }
        } else {
            0f
        }

        // Set stroke
        if (strokeWidth != null && strokeColor != null) {
            val strokeValue = strokeWidth.toInt()
            // Scaled and then truncated: width 1 at density 2.75 gives 2 px.
            val scaledStroke =
                if (shouldScale) (strokeValue * resourcesHelper.getDensity()).toInt() else strokeValue
            drawable.setStroke(
                scaledStroke,
                ColorHelper.parseColorOrDefault(strokeColor)
            )
        } else {
            drawable.setStroke(0, 0)
        }

        drawable.setColor(backgroundColor)
        return drawable
    }
}
