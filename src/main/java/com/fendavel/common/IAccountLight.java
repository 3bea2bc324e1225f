/*
 * Empty interface with no members; implementing it adds only a type.
 */
package com.fendavel.common;

public interface IAccountLight {

}
