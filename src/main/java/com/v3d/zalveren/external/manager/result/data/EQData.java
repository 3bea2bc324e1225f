package com.v3d.zalveren.external.manager.result.data;

import java.io.Serializable;

import app.cube.CubeRecord;

/**
 * This Interface is base for all other EQ data object
 */
public interface EQData extends Serializable, CubeRecord {

}
