/*
 * Functional interface that maps an element to any non-null value.
 */
package app.outcome

fun interface Transformer2<E> {
    fun transform(element: E): Any
}
