/*
 * Three-way filter choice: with, without, or only that kind.
 */
package com.fendavel.common;

public enum EWithWithoutOnly {
	With, Without, Only;
}
