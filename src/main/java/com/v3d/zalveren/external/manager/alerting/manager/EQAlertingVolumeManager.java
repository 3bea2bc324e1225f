package com.v3d.zalveren.external.manager.alerting.manager;

import com.v3d.zalveren.external.manager.EQManagerInterface;

/**
 * Alerting volume manager
 */
public interface EQAlertingVolumeManager extends EQManagerInterface
{
}
