/*
 * Asks for a download URL for the file at relativePath. The body holds only that path, and the
 * class extends BodyRequest, whose BodyResponse reads a RelativePathInfo reply.
 */
package app.request4;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateURLForDownloadFileRequest extends BodyRequest {

    public String relativePath;

    public GenerateURLForDownloadFileRequest(String relativePath) {
        this.relativePath = relativePath;
    }

    @Override
    public void fillBody(JSONObject json) throws JSONException {
        JSONObject content = new JSONObject();
        content.put("relativePath", relativePath);
        json.put("body", content);
    }

    @Override
    public String getType() {
        return "ms.GenerateURLForDownloadFile";
    }
}
