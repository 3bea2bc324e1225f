package com.v3d.zalveren.external.manager.result.data.full;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

/**
 * Data about bearer type.
 */
public interface EQBearerData extends EQCommonData {
}
