package com.v3d.zalveren.external.manager;

/**
 * Voice manager interface
 *
 * @category External
 * @category Voice
 */

public interface EQVoiceManager extends EQManagerInterface {

}
