/*
 * Declares no members beyond EQCommonData, so it only tags coverage results by type.
 */
package com.v3d.zalveren.external.manager.result.data.full;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

public interface EQCoverageData extends EQCommonData {

}
