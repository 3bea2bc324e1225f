package com.v3d.zalveren.external.manager.survey;

import java.io.Serializable;

/**
 * A question of a survey, asking for a user action.
 */
public interface EQQuestion extends Serializable {
}
