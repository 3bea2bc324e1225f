/*
 * Points the shared graph parsing at the hourly WAN upstream endpoint.
 */
package wan.graph;

public class UpstreamHourApi extends GraphApi {

    public UpstreamHourApi() {
        super("/v1/graphs/wan/upstream/hour");
    }
}
