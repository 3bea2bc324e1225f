package com.v3d.zalveren.internal.configuration.server.model;

import app.kernel.KernelTag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server configuration
 */
public class ServerConfiguration implements KernelTag{

    /**
     * Server reponse
     */
    @Expose
    @SerializedName("response")
    private Response response = new Response();
    /**
     * Reception date of configuration
     */
    public long mConfigReceptionDate;
    /**
     * Path of configuration
     */
    public String mPath;

    /**
     * @return The protocol of the portal URL, or null if there is no portal URL
     */
    public String getProtocol() {

        // The configuration is fetched twice, so it has to be the same object both times for the
        // null check to cover the second call.
        if(getConfiguration().getPortalurl() != null){
            return getConfiguration().getPortalurl().getProtocol();
        }else{
            return null;
        }
    }

    /**
     * Returns true if the element portalUrl tag exists.
     *
     * @return The status
     */
    public boolean isValid() {
        // A configuration counts as valid only when it has a portal URL, whatever other sections
        // it holds.
        return getConfiguration().getPortalurl() != null;
    }

    /**
     * Check if at least one service has the enable attribute to true.
     *
     * @return boolean True if at least one enable status is true.
     */
    public boolean hasOneServiceEnabled() {
        // Each section is null-checked before its sub-object, but that sub-object is not checked.
        // Ticket has no null guard. The applicationStatistics clause near the end checks that its
        // slm is non-null and enabled. HandsFree counts as soon as it is present.
        return (getConfiguration().getVoice() != null && getConfiguration().getVoice().getSlmVoice().isEnable())
                || (getConfiguration().getChainedTests() != null && getConfiguration().getChainedTests().getSsm().isEnable())
                || (getConfiguration().getChainedTests() != null && getConfiguration().getChainedTests().getOcm().isEnabled())
                || (getConfiguration().getApplication() != null && getConfiguration().getApplication().getSlm().isEnable())
                || (getConfiguration().getApplicationStatistics() != null && getConfiguration().getApplicationStatistics().getSlm().isEnable())
                || (getConfiguration().getCoverage() != null && getConfiguration().getCoverage().getSlm().isEnable())
                || (getConfiguration().getIsho() != null && getConfiguration().getIsho().getSlm().isEnable())
                || (getConfiguration().getMms() != null && getConfiguration().getMms().getSlm().isEnable())
                || (getConfiguration().getMscore() != null && getConfiguration().getMscore().isLauncher())
                || (getConfiguration().getNetstat() != null && getConfiguration().getNetstat().getSlm().isEnable())
                || (getConfiguration().getPdp() != null && getConfiguration().getPdp().getSlm().isEnable())
                || (getConfiguration().getTimebasedmonitoring() != null && getConfiguration().getTimebasedmonitoring().getService().size() > 0)
                || (getConfiguration().getTicket().isEnable())
                || (getConfiguration().getSms() != null && getConfiguration().getSms().getSlm().isEnable())
                || (getConfiguration().getApplicationStatistics() != null && getConfiguration().getApplicationStatistics().getSlm() != null && getConfiguration().getApplicationStatistics().getSlm().isEnable())
                || (getConfiguration().getHandsFree() != null);
    }

    /**
     * @return The server configuration as the injection is done on the response object
     */
    public Configuration getConfiguration() {
        // This delegates to the response, so every accessor here depends on the response holding a
        // configuration.
        return response.getConfiguration();
    }

    /**
     * @return The full response
     */
    public Response getResponse() {
        return response;
    }

}
