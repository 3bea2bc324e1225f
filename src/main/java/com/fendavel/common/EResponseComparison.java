/*
 * Three-way result of a comparison: better, worse or the same.
 */
package com.fendavel.common;

public enum EResponseComparison {
	BETTER, WORSE, SAME
}
