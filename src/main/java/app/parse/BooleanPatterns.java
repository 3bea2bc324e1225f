/*
 * Holds case-insensitive whole-string regexes for words read as true or as false.
 */
package app.parse;

import java.util.regex.Pattern;

public interface BooleanPatterns {
    Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off)$", Pattern.CASE_INSENSITIVE);
}
