/*
 * A request of type GeneralType. Its fillBody adds nothing, so its JSON holds only id, type and
 * kind.
 */
package app.request4;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralRequest extends AbstractRequest {

	@Override
	public void fillBody(JSONObject json) throws JSONException {
		//Do nothing...
	}

	@Override
	public String getType() {
		return "GeneralType";
	}
}
