/*
 * DList restricted to elements comparable to their own type, adding no behaviour.
 */
package com.fendavel.common.utils;

public final class DSortableList<V extends Comparable<V>> extends DList<V> {

}
