/*
 * Generic interface with type parameter T and no declared methods.
 */
package com.fendavel.common.base;

public interface Consumer<T>
{
}
