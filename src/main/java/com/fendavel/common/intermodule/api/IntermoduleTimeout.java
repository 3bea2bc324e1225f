/*
 * Marker annotation without elements for methods, retained at runtime so reflection can see it.
 */
package com.fendavel.common.intermodule.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.METHOD)
public @interface IntermoduleTimeout
{
}
