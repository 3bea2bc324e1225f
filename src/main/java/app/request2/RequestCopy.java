/*
 * Creates a request sharing another request's value and its parameter bundle object.
 */
package app.request2;

public class RequestCopy extends BaseRequest {

    public RequestCopy(BaseRequest pRequest) {
        super(pRequest.getValue(), pRequest.getParams());
    }

}
