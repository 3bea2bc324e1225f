package com.fendavel.mobile.apis;

import com.fendavel.common.intermodule.api.IIntermoduleAPI;

/**
 * Mobile APIs exposed to other modules.
 *
 */
public interface IMobileAPI extends IIntermoduleAPI {

}
