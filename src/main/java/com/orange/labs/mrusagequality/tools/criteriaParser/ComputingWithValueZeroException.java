/*
 * A checked exception with no message or fields, identified only by its type.
 */
package com.orange.labs.mrusagequality.tools.criteriaParser;

public class ComputingWithValueZeroException extends Exception{}
