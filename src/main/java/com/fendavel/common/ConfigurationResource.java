/*
 * Serializable resource whose value list starts as the List obtained from a new DList.
 */
package com.fendavel.common;

import com.fendavel.common.utils.DList;

import java.io.Serializable;
import java.util.List;

public class ConfigurationResource implements Serializable {

    private List<ConfigurationResource$ResourceValue> resourceValues = new DList<ConfigurationResource$ResourceValue>().getList();

}
