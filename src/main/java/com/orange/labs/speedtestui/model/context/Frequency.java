package com.orange.labs.speedtestui.model.context;

/**
 * Codes for how often a user is in a place, rising from 1 (once) to 4 (always).
 */
public interface Frequency {
    /** 1. This field represents the value of the frequency : 'once' */
    int FREQUENCY_ONCE = 1;

    /** 2. This field represents the value of the frequency : 'sometimes' */
    int FREQUENCY_SOMETIMES = 2;

    /** 3. This field represents the value of the frequency : 'often' */
    int FREQUENCY_OFTEN = 3;

    /** 4. This field represents the value of the frequency : 'always' */
    int FREQUENCY_ALWAYS = 4;
}
