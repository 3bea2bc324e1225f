/*
 * Asks for an upload URL for a file of the given type and size. It extends BodyRequest, whose
 * BodyResponse reads a RelativePathInfo reply.
 */
package app.request4;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateURLForUploadFileRequest extends BodyRequest {

    public String fileType;
    public int fileSize;

    public GenerateURLForUploadFileRequest(String fileType, int fileSize) {
        this.fileType = fileType;
        this.fileSize = fileSize;
    }

    @Override
    public void fillBody(JSONObject json) throws JSONException {
        JSONObject content = new JSONObject();
        content.put("fileType", fileType);
        // The size is sent as a string, so 2048 becomes "2048".
        content.put("fileSize", String.valueOf(fileSize));
        json.put("body", content);
    }

    @Override
    public String getType() {
        return "ms.GenerateURLForUploadFile";
    }
}
