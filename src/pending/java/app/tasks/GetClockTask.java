/*
 * Sends a get-clock request for the brand and maps the outcome onto the task listener. Any
 * successful response completes the task, and an error fails it as GET_CLOCK. The response content
 * itself is not read here.
 */
package app.tasks;

import com.evdedex.messaging.SocketTaskType;

import app.clock.GetClockApiCall;
import app.logging.Logger2;
import app.request4.GetClockRequest;
import core.MessagingManager;
import handler.BaseRequest;
import handler.RequestHandler;
import handler.ResponseListener;

public class GetClockTask extends BrandTask {

    public final MessagingManager manager;

    public GetClockTask(final MessagingManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        Logger2.INSTANCE.info("GetClockTask", "Running get clock task...");

        // The request is built from the connection manager, the brand object looked up by brandId,
        // and brandId itself.
        BaseRequest<GetClockRequest.GetClockResponse, GetClockApiCall> request = new GetClockApiCall(manager.connectionManager,
                manager.brandManager.getBrandById(brandId), brandId);

        request.setResponseListener(new ResponseListener<GetClockRequest.GetClockResponse>() {
                    @Override
                    public void onSuccess(GetClockRequest.GetClockResponse response) {
                        listener.onTaskCompleted();
                    }

                    @Override
                    public void onError() {
                        listener.onTaskFailed(SocketTaskType.GET_CLOCK, new Exception("get clock error"));
                    }
                });

        // The response listener is attached before send, so the result is handled whenever the
        // request handler delivers it.
        RequestHandler.getInstance().send(request);
    }
}
