/*
 * Declares an interface with no members, usable as a type marker.
 */
package com.orange.care.core.ui

interface EmptyMarker {
}
