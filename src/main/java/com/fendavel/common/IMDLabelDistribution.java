/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.fendavel.common;

public interface IMDLabelDistribution
{
}
