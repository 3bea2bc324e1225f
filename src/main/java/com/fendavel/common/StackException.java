/*
 * Unchecked exception with no members of its own; AbstractInt logs one to record a stack trace.
 */
package com.fendavel.common;

public class StackException extends RuntimeException
{
}
