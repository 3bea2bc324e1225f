/*
 * Marker interface with no methods, implemented by DCollection and DUnmodifiableCollection.
 */
package com.fendavel.common.utils;

public interface ICollection<V> {

}
