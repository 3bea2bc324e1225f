package com.v3d.zalveren.external.manager.alerting.manager;

import com.v3d.zalveren.external.manager.EQManagerInterface;

/**
 * Alerting voice manager
 */
public interface EQAlertingVoiceManager extends EQManagerInterface {

}
