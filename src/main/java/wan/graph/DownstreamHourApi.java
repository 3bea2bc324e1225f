/*
 * Points the shared graph parsing at the hourly WAN downstream endpoint.
 */
package wan.graph;

public class DownstreamHourApi extends GraphApi {

    public DownstreamHourApi() {
        super("/v1/graphs/wan/downstream/hour");
    }
}
