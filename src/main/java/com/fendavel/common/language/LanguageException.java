/*
 * Empty checked exception, logged by AbstractLanguage to record the stack of failed language
 * matches.
 */
package com.fendavel.common.language;

public class LanguageException extends Exception {

}
