package com.v3d.zalveren.external.manager.onclick.stepdetails;

import com.v3d.zalveren.external.EQService;

import java.io.Serializable;

/**
 * Interface to be implemented by all Detail of steps. Share just an EQService Type.
 */
public interface EQOnClickStepDetail extends Serializable
{
    /**
     * EQService Type. Can be null
     * @return
     *         The associated {@link EQService}
     */
    EQService getService();
}
