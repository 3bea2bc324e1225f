/*
 * Empty interface: implementing it adds no methods and no behavior.
 */
package com.fendavel.common;

public interface IBotLight
{
}
