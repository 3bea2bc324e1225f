/*
 * Sends a GET to a gateway graph endpoint and turns the JSON body into traffic stats: type, rate,
 * last and a trimmed list of timestamp–value points. Subclasses supply only the endpoint path.
 * parseResponse returns null when the body cannot be read or parsed as JSON.
 */
package wan.graph;

import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;

import app.gateway.model.BboxItem;
import bbox.device.BboxDeviceParser;
import app.keys2.GatewayTrafficStats;
import app.keys2.GraphPoint;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GraphApi extends GatewayAPI<GatewayTrafficStats> {

    public GraphApi(String endpoint) {
        super(endpoint, Method.GET);
    }

    @Override
    public GatewayTrafficStats parseResponse(Response response) {
        // Remains null if reading or parsing the body throws, and null is what the caller then
        // receives.
        GatewayTrafficStats stats = null;
        try {
            JSONObject json = new JSONObject(response.body().string());
            stats = parseGraph(json);
        } catch (JSONException | IOException e) {
            e.getLocalizedMessage();
        } catch (IllegalCharsetNameException e) {
            e.getLocalizedMessage();
        }

        return stats;
    }

    /**
     * Parses a json representation of a traffic stats API to a POJO.
     * @param jsonStats json representation of the traffic stats
     * @return a populated POJO
     */
    public GatewayTrafficStats parseGraph(JSONObject jsonStats) {
        Integer type = BboxDeviceParser.toInteger(jsonStats.opt("type"));
        Long rate = BboxDeviceParser.toLong(jsonStats.opt("rate"));
        Long last = BboxDeviceParser.toLong(jsonStats.opt("last"));

        ArrayList<GraphPoint> graphPoints = new ArrayList<GraphPoint>();
        JSONArray data = jsonStats.optJSONArray("data");
        // A missing or non-array data field yields stats with an empty point list.
        if (data != null) {
            int graphSize = data.length();
            int startIndex;
            // Keeps only the last 600/rate rows, using integer division. For example, rate 5 and
            // 300 rows give 120 kept rows, starting at index 180. A rate above 600 gives a
            // quotient of zero, so no rows are kept.
            if (rate != null && rate != 0) {
                startIndex = Math.max(0, (int)(graphSize - 10 * 60 /  rate));
            } else {
                // Without a usable rate, keeps the last 100 rows, or all rows if there are fewer.
                startIndex = Math.max(0, graphSize - 100);
            }
            for (int i = startIndex; i < graphSize; i++) {
                JSONArray graphRow = data.optJSONArray(i);
                // Rows that are not exactly two elements long are skipped, as are rows whose
                // entries do not convert to numbers.
                if (graphRow != null && graphRow.length() == 2) {
                    Integer timestamp = BboxDeviceParser.toInteger(graphRow.opt(0));
                    Long value = BboxDeviceParser.toLong(graphRow.opt(1));
                    if (timestamp != null && value != null) {
                        graphPoints.add(new GraphPoint(timestamp, value));
                    }
                }
            }
        }

        // Points keep the order of the source array.
        return new GatewayTrafficStats(type, rate, graphPoints, last);
    }
}
