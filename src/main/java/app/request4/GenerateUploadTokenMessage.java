/*
 * Serialises the request for an upload token for a secure form, identified by dialog, form and
 * invitation ids. It also holds the reply type that reads the returned token.
 * GenerateUploadTokenRequest builds one of these per send and turns it into JSON with the request
 * id. The reply must contain body.token with type, readOtk and writeOtk.
 */
package app.request4;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.BaseResponse;

public class GenerateUploadTokenMessage extends BodyRequest {

    public String dialogId;
    public String formId;
    public String invitationId;

    public GenerateUploadTokenMessage(String dialogId, String formId, String invitationId) {
        this.dialogId = dialogId;
        this.formId = formId;
        this.invitationId = invitationId;
    }

    @Override
    public void fillBody(JSONObject json) throws JSONException {
        JSONObject content = new JSONObject();
        content.put("type", "ms.GenerateUploadToken");
        content.put("type","SecureForm");
        content.put("dialogId", dialogId);
        content.put("formId", formId);
        content.put("invitationId", invitationId);

        // The form fields are nested under "uploadable" in the inherited body. For example:
        // {"body":{"uploadable":{"type":"SecureForm","dialogId":...,"formId":...,"invitationId":...}}}.
        body.put("uploadable", content);
        json.put("body", body);
    }

    @Override
    public String getType() {
        return "ms.GenerateUploadToken";
    }

    public static class GenerateUploadTokenResponse extends BaseResponse<GenerateUploadTokenResponse.UploadToken> {

        /**
         * This string is the response type that the handler in GenerateUploadTokenRequest
         * registers for this reply.
         */
        public static String tokenType = "ms.UploadToken";
        public UploadToken token = new UploadToken();

        /**
         * Each of the three token fields is read with getString, so a missing one throws
         * JSONException and no response object is built.
         */
        public GenerateUploadTokenResponse(JSONObject json) throws JSONException {
            super(json);
            JSONObject body = json.getJSONObject("body");
            JSONObject tokenJson = body.getJSONObject("token");
            token.type = tokenJson.getString("type");
            token.readOtk = tokenJson.getString("readOtk");
            token.writeOtk = tokenJson.getString("writeOtk");
        }

        public static class UploadToken {
            public String type;
            public String readOtk;
            public String writeOtk;
        }

        public UploadToken getToken() {
            return token;
        }
    }

}
