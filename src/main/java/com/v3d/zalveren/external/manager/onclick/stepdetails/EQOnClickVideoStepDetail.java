package com.v3d.zalveren.external.manager.onclick.stepdetails;

/**
 * Detail of a video step.
 */
public interface EQOnClickVideoStepDetail extends EQOnClickStepDetail
{
    /**
     * Video platform a video step plays from. The server gives it as an index into these values
     * (0 is YouTube, the player the engine embeds).
     */
    enum EQVideoProvider
    {
        YOUTUBE
    }
}
