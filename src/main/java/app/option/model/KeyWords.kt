/*
 * Wraps a read-only list of key word strings as one value.
 */
package app.option.model

class KeyWords(val keyWords: List<String>)
