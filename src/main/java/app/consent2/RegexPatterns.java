/*
 * Holds three compiled regular expressions for locale strings. They are built once in a static
 * initializer and shared through INSTANCE or the getters.
 */
package app.consent2;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

import org.jetbrains.annotations.NotNull;

public final class RegexPatterns {
    @NotNull
    public static final RegexPatterns INSTANCE;
    @NotNull
    public static final Regex localeRegex;
    @NotNull
    public static final Regex twoLetterRegex;
    @NotNull
    public static final Regex underscoreOrDashRegex;

    static {
        INSTANCE = new RegexPatterns();
        // One separator character: underscore or dash.
        underscoreOrDashRegex = new Regex("[_-]");
        // IGNORE_CASE lets both letter classes accept either case, so en-US, EN_us and fr all
        // match.
        localeRegex = new Regex("^[a-z]{2}[_-][A-Z]{2}|[a-z]{2}$", RegexOption.IGNORE_CASE);
        twoLetterRegex = new Regex("^[A-Za-z]{2}$");
    }

    @NotNull
    public final Regex getUnderscoreOrDashRegex() {
        return underscoreOrDashRegex;
    }

    @NotNull
    public final Regex getLocaleRegex() {
        return localeRegex;
    }

    @NotNull
    public final Regex getTwoLetterRegex() {
        return twoLetterRegex;
    }
}
