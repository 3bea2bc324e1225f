/*
 * Immutable outcome of a shooter result request: a State together with the HTTP code, message and
 * body that apply to it.
 */
package com.v3d.zalveren.internal.scenario.step.shooter.results;

public class ResultResponse
{

    public enum State
    {
        OK,
        WRONG_PARAMETERS,
        HTTP_ERROR,
        CONNECTION_EXCEPTION,
        CONNECTION_TIMEOUT,
        MISSING_MSCORE_HEADER,
        NO_RESULTS_FOUND
    }

    public final State state;
    public final String data;
    public final int httpCode;
    public final String httpMessage;

    public ResultResponse(State state, int httpCode, String httpMessage, String data)
    {
        this.state = state;
        this.httpCode = httpCode;
        this.httpMessage = httpMessage;
        this.data = data;
    }

    public ResultResponse(State state, int httpCode, String httpMessage)
    {
        this(state, httpCode, httpMessage, null);
    }

    /**
     * For successful calls: the code is fixed at 200 and the message is left null.
     */
    public ResultResponse(State state, String data)
    {
        this(state, 200, null, data);
    }

    /**
     * For outcomes with no HTTP response, such as a timeout or bad parameters, so the code is -1
     * and the message and data are null.
     */
    public ResultResponse(State state)
    {
        this(state, -1, null, null);
    }

    public String getData()
    {
        return data;
    }

    public int getHttpCode()
    {
        return httpCode;
    }

    public String getHttpMessage()
    {
        return httpMessage;
    }

    public State getState()
    {
        return state;
    }

	@Override
	public String toString() {
		return "ResultResponse{" +
				"mState=" + state +
				", mHttpCode=" + httpCode +
				", mHttpMessage='" + httpMessage + '\'' +
				", mData='" + data + '\'' +
				'}';
	}
}
