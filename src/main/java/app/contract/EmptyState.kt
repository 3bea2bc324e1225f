/*
 * Open class with no members, usable as a base type.
 */
package app.contract

open class EmptyState
