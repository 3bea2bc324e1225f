/*
 * Two survey kinds: one for operators, one for internauts.
 */
package com.fendavel.common;

public enum ESurveyType {
	OPERATOR, INTERNAUT
}
