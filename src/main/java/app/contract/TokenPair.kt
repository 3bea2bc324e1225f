/*
 * Holds a nullable token and a nullable sub string.
 */
package app.contract

class TokenPair(val token: String?, val sub: String?)
