package com.v3d.zalveren.external.manager;

/**
 * Hands free manager interface
 *
 */
public interface EQHandsFreeManager extends EQManagerInterface {

}
