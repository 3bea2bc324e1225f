package com.orange.labs.speedtestui.model.context;

/**
 * Codes for where a test was taken; 5 to 8 are not assigned and 9 marks an unknown place.
 */
public interface Environment {
    /** 1. This field represents the value of the environment : Inside. */
    int ENVIRONMENT_INSIDE = 1;

    /** 2. This field represents the value of the environment : Outside. */
    int ENVIRONMENT_OUTSIDE = 2;

    /** 3. This field represents the value of the environment : Inside vehicule. */
    int ENVIRONMENT_VEHICULE = 3;

    /** 4. This field represents the value of the environment : Subway. */
    int ENVIRONMENT_SUBWAY = 4;

    /** 9. This field represents the value of the unknown environment . */
    int ENVIRONMENT_UNKNOWN = 9;
}
