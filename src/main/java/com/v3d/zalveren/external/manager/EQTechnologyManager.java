package com.v3d.zalveren.external.manager;

/**
 * Technology interface manager
 */

public interface EQTechnologyManager extends EQManagerInterface
{
}
