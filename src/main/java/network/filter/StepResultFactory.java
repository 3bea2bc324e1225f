package network.filter;

/**
 * Builds the termination text of a step that did not run.
 */
public class StepResultFactory {

    /**
     * @return the rejection reason, followed by the network state it was found in, for example
     * "DATA_NOT_AVAILABLE (sim=..., network=..., data=..., wifi=...)"
     */
    public String buildReason(FilterResult result, NetworkState state) {
        final String reason = String.valueOf(result.getReason());
        if (state == null) {
            return reason;
        }
        return reason + " (sim=" + state.getSimStatus() + ", network=" + state.getNetworkStatus()
                + ", data=" + state.getDataStatus() + ", wifi=" + state.getWifiStatus() + ")";
    }
}
