/*
 * Declares no members beyond EQManagerInterface, which makes it Serializable.
 */
package com.v3d.zalveren.external.manager.alerting.manager;

import com.v3d.zalveren.external.manager.EQManagerInterface;

public interface EQAlertingBatteryManager extends EQManagerInterface {

}
