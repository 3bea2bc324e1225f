package com.v3d.zalveren.external.manager;

import java.io.Serializable;

/**
 * Interface which describe a manager.
 * @category StatAPI
 * @category External
 */
public interface EQManagerInterface extends Serializable {

}
