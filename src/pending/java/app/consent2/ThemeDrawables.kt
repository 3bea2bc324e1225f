package app.consent2

import android.graphics.drawable.GradientDrawable
import io.didomi.sdk.config.app.a_2

internal object ThemeDrawables {
    /**
     * Get the primary color from theme configuration
     */
    fun getPrimaryColor(theme: a_2.f_2): Int {
        // theme.b() is both the fallback here and the source of getDisabledColor.
        val colorString = theme.a().a().a() ?: theme.b()
        return ColorHelper.parseColorOrDefault(colorString)
    }

    /**
     * Get the text color from theme configuration
     */
    fun getTextColor(theme: a_2.f_2): Int {
        val colorTheme = theme.a().a()
        val automaticTextColor = colorTheme.a()
        val configuredTextColor = colorTheme.b()

        // An explicit text color wins, then a contrast color derived from colorTheme.a(), then
        // AppConfigUtils.formatName(theme).
        val textColorString = when {
            configuredTextColor != null -> configuredTextColor
            automaticTextColor != null -> ColorHelper.getContrastTextColor(automaticTextColor)
            else -> AppConfigUtils.formatName(theme)
        }

        return ColorHelper.parseColorOrDefault(textColorString)
    }

    /**
     * Get the secondary background color from theme configuration
     */
    fun getSecondaryBackgroundColor(theme: a_2.f_2): Int {
        val colorString = theme.a().b().a() ?: "#F0F0F0"
        return ColorHelper.parseColorOrDefault(colorString)
    }

    /**
     * Get the secondary text color from theme configuration
     */
    fun getSecondaryTextColor(theme: a_2.f_2): Int {
        val colorTheme = theme.a().b()
        val automaticTextColor = colorTheme.a()
        val configuredTextColor = colorTheme.b()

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
    fun getDisabledColor(theme: a_2.f_2): Int {
        // An empty or whitespace-only value also falls back to grey.
        val colorString = theme.b().ifBlank { "#999999" }
        return ColorHelper.parseColorOrDefault(colorString)
    }

    /**
     * Get the title color from theme configuration
     */
    fun getTitleColor(theme: a_2.f_2): Int {
        val colorString = theme.c()
        return ColorHelper.parseColorOrDefault(colorString)
    }

    /**
     * Check if a header color is configured
     */
    fun hasHeaderColor(theme: a_2.f_2): Boolean {
        // getTitleColor parses c() without this check, so a blank value still reaches
        // parseColorOrDefault.
        return theme.c().isNotBlank()
    }

    /**
     * Create a button background drawable with the appropriate styling
     */
    fun createButtonBackground(
        resourcesHelper: LocalizedResources,
        theme: a_2.f_2,
        color: Int? = null,
    ): GradientDrawable {
        return buildButtonDrawable(
            resourcesHelper,
            theme.a().a(),
            color ?: getPrimaryColor(theme)
        )
    }

    /**
     * Create a secondary button background drawable
     */
    fun createSecondaryButtonBackground(
        resourcesHelper: LocalizedResources,
        theme: a_2.f_2,
        color: Int? = null,
    ): GradientDrawable {
        return buildButtonDrawable(
            resourcesHelper,
            theme.a().b(),
            color ?: getSecondaryBackgroundColor(theme)
        )
    }

    /**
     * Build a button drawable from theme config
     */
    private fun buildButtonDrawable(
        resourcesHelper: LocalizedResources,
        config: a_2.f_2.a_3.a_4,
        backgroundColor: Int,
    ): GradientDrawable {
        val drawable = GradientDrawable()

        // Get values from button config
        val cornerRadius = config.d()
        val strokeColor = config.c()
        val strokeWidth = config.e()
        val shouldScale = config.f()

        // Set corner radius
        drawable.cornerRadius = if (cornerRadius != null) {
            // Converted to Int before scaling. With scaling on, 4 at density 2.0 gives 8f.
            val radiusValue = cornerRadius.toInt()
            if (shouldScale) {
                radiusValue * resourcesHelper.density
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
                if (shouldScale) (strokeValue * resourcesHelper.density).toInt() else strokeValue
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
