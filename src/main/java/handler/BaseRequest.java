package handler;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A request sent on a chat socket. getName() is the url of the socket it goes on; each request
 * gets its own id, which the server's answer carries back as "reqId" so that the answer reaches
 * the request's response handler.
 */
public abstract class BaseRequest<DATA, REQUEST extends BaseRequest> {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private final long requestId = NEXT_ID.getAndIncrement();

    public long getRequestId() {
        return requestId;
    }

    /**
     * The url of the socket this request is sent on.
     */
    public abstract String getName();

    public abstract String toJson();

    public abstract String getRequestName();

    /**
     * The handler of the answer, or null when no answer is awaited.
     */
    public BaseEventHandler<DATA, REQUEST> createResponseHandler() {
        return null;
    }
}
