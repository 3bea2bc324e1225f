/*
 * Seven evolution grades: none, three levels, and a lower variant of each.
 */
package com.fendavel.common;

public enum EInteractionEvolutionType {
    NO_EVOLUTION, GOOD, WARNING, BAD, LOWER_GOOD, LOWER_WARNING, LOWER_BAD
}
