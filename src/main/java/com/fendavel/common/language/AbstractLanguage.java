package com.fendavel.common.language;

import com.fendavel.exceptions.NotImplementedException;

import java.io.Serializable;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to handle list of languages.
 * 
 * 
 */
public abstract class AbstractLanguage implements Serializable {

    /**
     * Logger for this class.
     */
    private static final Logger LOG = LoggerFactory.getLogger(AbstractLanguage.class);

    /**
     * List of available languages (this list could be required for the behaviours that must be language dependent).
     */
    enum ELanguage {
        /**
         * Declaration order is the order used by compareLanguage in the subclasses. Each language
         * has exactly one code, and locale is null for most.
         */
        French(Locale.FRENCH, "fr"), English(Locale.ENGLISH, "en"), Italian(Locale.ITALIAN, "it"), German(Locale.GERMAN, "de"), Dutch(
                null, "nl"), Spanish(null, "es"), Portuguese(null, "pt"), Chinese(Locale.CHINESE, "zh"), Polish(null, "pl"),
                Klingon(null, "kl"), Finnish(null, "fi"), Swedish(null, "se"), Danish(null, "dk"), Bulgarian(null, "bg"), Czech(
                        null, "cz"), Hungarian(null, "hu"), Korean(null, "kr"), Malaysia(null, "my"), Romanian(null, "ro"), Russian(
                                null, "ru"), Slovak(null, "sk"), Thai(null, "th"), Moldavian(null, "md");

        /**
         * Associated locale.
         */
        private Locale locale;

        /**
         * Code of the language (ex: fr).
         */
        String[] codes;

        /**
         * Varargs lets a language carry several codes; getCode returns only the first.
         */
        private ELanguage(final Locale localeTemp, final String ... codesTemp) {
            locale = localeTemp;
            codes = codesTemp;
        }

        /**
         * Throws NotImplementedException when there are no codes; no constant here has an empty
         * list.
         */
        public String getCode() {
            if (codes == null || codes.length == 0) {
                throw new NotImplementedException();
            }
            return codes[0];
        }
    }

    /**
     * Language.
     */
    private final ELanguage language;

    /**
     * Constructor.
     * 
     * @param lang Language
     */
    public AbstractLanguage(final ELanguage lang) {
        language = lang;
    }

    /**
     * Special parsing for data tags (to be sure that the code is one of the languages that exists in the product).
     * 
     * @param code Code language
     * 
     * @return an ELanguage, null if it's not found
     * 
     */
    private static ELanguage parseLanguage(final String code) {
        ELanguage result = null;

        // null, "" and the literal "null" skip the lookup and give null.
        if (isValidValue(code)) {
            // Code lookup first: "fr" and "fr-BE" both give French.
            result = lookupLanguage(code);

            // Search matching language
            for (ELanguage l : ELanguage.values()) {
                // Matching by enum name runs second and overrides the code result, so "french"
                // also resolves to French.
                if (l.name().equalsIgnoreCase(code)) {
                    result = l;
                }
            }

            if (result == null) {
                // Impossible to parse language
                LOG.warn("Impossible to parse language [" + code + "]");
            }
        }

        return result;
    }

    /**
     * Parses the text and then picks the matching entry from langSet. Returns null if either step
     * fails.
     */
    protected static <T extends AbstractLanguage> T findLanguage(final String lang, final boolean log, final T[] langSet) {
        final ELanguage el = parseLanguage(lang);
        return matchLanguage(langSet, log, el);
    }

    /**
     * A null el returns null without any report. A non-null el that no entry in langSet carries is
     * reported, and the method returns null.
     */
    protected static <T extends AbstractLanguage> T matchLanguage(final T[] langSet, final boolean log, final ELanguage el) {
        if (el != null) {
            for (AbstractLanguage curLang : langSet) {
                // Compares by ELanguage, so any instance wrapping the same enum constant matches.
                if (curLang.getLanguage().equals(el)) {
                    // The cast cannot fail, because curLang is taken from the T[] passed in.
                    return (T) curLang;
                }
            }

            // No language found
            if (log) {
                LOG.error("Impossible to identify language [" + el + "] in [" + joinLanguages(langSet) + "]",
                        new LanguageException());
            } else {
                LOG.debug("Impossible to identify language [" + el + "] in [" + joinLanguages(langSet) + "]",
                        new LanguageException());
            }
        }

        return null;
    }

    /**
     * Uses toString, e.g. [FRENCH, ENGLISH] gives "French;English;".
     */
    private static <T extends AbstractLanguage> String joinLanguages(final T[] langSet) {
        String res = "";
        for (T t : langSet) {
            res += t + ";";
        }
        return res;
    }

    /**
     * Scans every code of every language, and a later match overwrites an earlier one.
     * persistedLanguage must be non-null; parseLanguage ensures this.
     */
    private static ELanguage lookupLanguage(final String persistedLanguage) {
        ELanguage result = null;

        for (ELanguage l : ELanguage.values()) {
            for (String code : l.codes) {
                if (code.equalsIgnoreCase(persistedLanguage)) {
                    result = l;
                }

                // For languages = fr-FR, fr-BE, ... code = fr
                if (persistedLanguage.toLowerCase().startsWith(code + "-")) {
                    result = l;
                }
            }
        }

        return result;
    }

    /**
     * Check if the String is not null or its value is not equal to "null" or "" Return true if all of these checks are ok
     * ,false otherwise
     * 
     * @param valueToCheck String
     * @return Boolean
     */
    private static boolean isValidValue(final String valueToCheck) {
        // The text "null" counts as absent, like null and "".
        return !(valueToCheck == null || valueToCheck.equals("") || valueToCheck.equals("null"));
    }

    /**
     * Return the language.
     * 
     * @return ELanguage
     */
    protected final ELanguage getLanguage() {
        return language;
    }

    /**
     * Return the ISO code of the current language.
     * 
     * @return ISO code (ex: fr, en, ...)
     */
    public final String getCode() {
        // Needs a non-null language; toString below handles null, this method does not.
        return getLanguage().getCode();
    }

    @Override
    public String toString() {
        // Returns the enum name ("French"), not the code ("fr").
        return getLanguage() != null ? getLanguage().name() : null;
    }

}
