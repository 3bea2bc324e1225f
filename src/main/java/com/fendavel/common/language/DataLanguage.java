/*
 * Fixed set of data languages, each wrapping one ELanguage and created only through the private
 * constructor. parseLanguage turns a persisted code or name into one of these instances by passing
 * values() to AbstractLanguage.findLanguage, which resolves the string to an ELanguage and then
 * scans the array. Equality, hashing and ordering all go through the wrapped ELanguage, so
 * ordering follows the enum's declaration order rather than the order of values().
 */
package com.fendavel.common.language;

/**
 * Class to handle list of data languages. Used for the entities that must be language dependent.
 */
public final class DataLanguage extends AbstractLanguage implements Comparable {

    /**
     * List of available data languages (this list could be required for the behaviours that must be language dependent).
     */
    public static final DataLanguage FRENCH = new DataLanguage(ELanguage.French);
    public static final DataLanguage ENGLISH = new DataLanguage(ELanguage.English);
    public static final DataLanguage DUTCH = new DataLanguage(ELanguage.Dutch);
    public static final DataLanguage ITALIAN = new DataLanguage(ELanguage.Italian);
    public static final DataLanguage GERMAN = new DataLanguage(ELanguage.German);
    public static final DataLanguage SPANISH = new DataLanguage(ELanguage.Spanish);
    public static final DataLanguage PORTUGUESE = new DataLanguage(ELanguage.Portuguese);
    public static final DataLanguage CHINESE = new DataLanguage(ELanguage.Chinese);
    public static final DataLanguage POLISH = new DataLanguage(ELanguage.Polish);
    /**
     * KLINGON is not in values(), so parseLanguage("kl") resolves to ELanguage.Klingon, finds no
     * match in the array, logs an error and returns null.
     */
    public static final DataLanguage KLINGON = new DataLanguage(ELanguage.Klingon);
    public static final DataLanguage FINNISH = new DataLanguage(ELanguage.Finnish);
    public static final DataLanguage SWEDISH = new DataLanguage(ELanguage.Swedish);
    public static final DataLanguage DANISH = new DataLanguage(ELanguage.Danish);
    public static final DataLanguage BULGARIAN = new DataLanguage(ELanguage.Bulgarian);
    public static final DataLanguage CZECH = new DataLanguage(ELanguage.Czech);
    public static final DataLanguage HUNGARIAN = new DataLanguage(ELanguage.Hungarian);
    public static final DataLanguage KOREAN = new DataLanguage(ELanguage.Korean);
    public static final DataLanguage MALAYSIA = new DataLanguage(ELanguage.Malaysia);
    public static final DataLanguage ROMANIAN = new DataLanguage(ELanguage.Romanian);
    public static final DataLanguage RUSSIAN = new DataLanguage(ELanguage.Russian);
    public static final DataLanguage SLOVAK = new DataLanguage(ELanguage.Slovak);
    public static final DataLanguage THAI = new DataLanguage(ELanguage.Thai);
    public static final DataLanguage MOLDAVIAN = new DataLanguage(ELanguage.Moldavian);

    /**
     * Constructor
     * @param language Language
     */
    private DataLanguage(final ELanguage language) {
        super(language);
    }

    /**
     * Special parsing for data tags (to be sure that the code is one of the languages that exists in the product).
     * @param persistedLanguage Language to parse
     * @return A DataLanguage
     */
    public static DataLanguage parseLanguage(final String persistedLanguage) {
        // Example: "fr-BE" matches the "fr-" prefix and yields FRENCH; null, "" or "null" yield
        // null without logging, while an unknown code such as "xx" yields null after a warning.
        return findLanguage(persistedLanguage, true, values());
    }

    public static DataLanguage[] values() {
        // A new array is built on each call, so changing it leaves the constants untouched; its
        // order does not affect lookups because each ELanguage appears once.
        return new DataLanguage[] {FRENCH, ENGLISH, DUTCH, SPANISH, GERMAN, PORTUGUESE, ITALIAN, POLISH, CHINESE,
                                   FINNISH, SWEDISH, DANISH, BULGARIAN, CZECH, HUNGARIAN, KOREAN, MALAYSIA, ROMANIAN, RUSSIAN,
                                   SLOVAK, THAI, MOLDAVIAN};
    }

    public int compareLanguage(final DataLanguage l) {
        // Enum compareTo uses ELanguage declaration order, so FRENCH sorts before ENGLISH; a null
        // argument throws NullPointerException.
        return this.getLanguage().compareTo(l.getLanguage());
    }

    @Override
    public int compareTo(final Object o) {
        // Raw Comparable: a non-DataLanguage argument throws ClassCastException.
        return compareLanguage((DataLanguage) o);
    }

    @Override
    public boolean equals(final Object object) {
        boolean result = false;

        if (object instanceof DataLanguage) {
            // Compares wrapped languages, not references, so any two instances holding the same
            // ELanguage are equal; null or other types give false.
            result = ((DataLanguage) object).getLanguage().equals(getLanguage());
        }

        return result;
    }

    @Override
    public int hashCode() {
        return getLanguage().hashCode();
    }

}
