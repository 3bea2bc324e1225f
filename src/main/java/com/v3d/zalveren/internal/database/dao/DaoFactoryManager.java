package com.v3d.zalveren.internal.database.dao;

import com.v3d.zalveren.external.manager.EQManagerInterface;

/**
 * Interface of the DaoFactoryManager which handled data access object (DAO)
 *
 */
public interface DaoFactoryManager extends EQManagerInterface {

}
