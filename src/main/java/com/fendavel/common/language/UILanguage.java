/*
 * Fixed set of user-interface languages, each wrapping one ELanguage and created only through the
 * private constructor. Unlike DataLanguage, it declares no values() or parse method, so callers
 * reach these constants directly by name. Comparison, equality and hashing all delegate to the
 * wrapped ELanguage.
 */
package com.fendavel.common.language;

/**
 * Class to handle list of UI languages. Used for the entities that must be language dependent.
 * 
 * 
 */
public final class UILanguage extends AbstractLanguage implements Comparable {

    /**
     * List of available UI languages (this list could be required for the behaviours that must be language dependent).
     */
    public static final UILanguage FRENCH = new UILanguage(ELanguage.French);

    public static final UILanguage ENGLISH = new UILanguage(ELanguage.English);

    public static final UILanguage DUTCH = new UILanguage(ELanguage.Dutch);

    public static final UILanguage SPANISH = new UILanguage(ELanguage.Spanish);

    public static final UILanguage PORTUGUESE = new UILanguage(ELanguage.Portuguese);

    public static final UILanguage GERMAN = new UILanguage(ELanguage.German);

    public static final UILanguage ITALIAN = new UILanguage(ELanguage.Italian);

    public static final UILanguage POLISH = new UILanguage(ELanguage.Polish);

    public static final UILanguage CHINESE = new UILanguage(ELanguage.Chinese);

    public static final UILanguage FINNISH = new UILanguage(ELanguage.Finnish);

    public static final UILanguage SWEDISH = new UILanguage(ELanguage.Swedish);

    public static final UILanguage DANISH = new UILanguage(ELanguage.Danish);

    public static final UILanguage BULGARIAN = new UILanguage(ELanguage.Bulgarian);

    public static final UILanguage CZECH = new UILanguage(ELanguage.Czech);

    public static final UILanguage HUNGARIAN = new UILanguage(ELanguage.Hungarian);

    public static final UILanguage KOREAN = new UILanguage(ELanguage.Korean);

    public static final UILanguage MALAYSIA = new UILanguage(ELanguage.Malaysia);

    public static final UILanguage ROMANIAN = new UILanguage(ELanguage.Romanian);

    public static final UILanguage RUSSIAN = new UILanguage(ELanguage.Russian);

    public static final UILanguage SLOVAK = new UILanguage(ELanguage.Slovak);

    public static final UILanguage THAI = new UILanguage(ELanguage.Thai);

    public static final UILanguage MOLDAVIAN = new UILanguage(ELanguage.Moldavian);

    /**
     * Constructor.
     * 
     * @param languageTemp Language
     */
    private UILanguage(final ELanguage languageTemp) {
        // The language is fixed at construction and held by AbstractLanguage, which exposes it
        // through getLanguage().
        super(languageTemp);
    }

    public int compareLanguage(final UILanguage l) {
        // Order comes from ELanguage declaration order, so ENGLISH sorts after FRENCH but before
        // ITALIAN; a null argument throws NullPointerException.
        return this.getLanguage().compareTo(l.getLanguage());
    }

    @Override
    public int compareTo(final Object o) {
        // Accepts any object through raw Comparable; anything but a UILanguage throws
        // ClassCastException.
        return compareLanguage((UILanguage) o);
    }

    @Override
    public boolean equals(final Object object) {
        boolean result = false;

        if (object instanceof UILanguage) {
            // Matches on the ELanguage, so equality does not depend on instance identity; a null
            // argument fails instanceof and yields false.
            result = ((UILanguage) object).getLanguage().equals(getLanguage());
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Derived from the same ELanguage that equals compares, so equal instances always hash
        // alike.
        return getLanguage().hashCode();
    }

}
