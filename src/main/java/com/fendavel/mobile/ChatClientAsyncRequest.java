/*
 * Writes one text frame to a connection's WebSocket, either on the calling thread through
 * sendMessage or on an AsyncTask worker through send. Reading the socket through getSocket opens a
 * new connection when none is open. Any error while writing is logged and swallowed, so callers
 * never see it.
 */
package com.fendavel.mobile;

import android.os.AsyncTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ChatClientAsyncRequest extends AsyncTask {

    private static final Logger logger = LoggerFactory.getLogger(ChatClientAsyncRequest.class);

    private final ChatSocketConnection connection;

    protected ChatClientAsyncRequest(final ChatSocketConnection connection) {
        this.connection = connection;
    }

    //----------------------- AsyncTask share part -----------------------//

    protected String sendMessage(String... str) {
        try {
            if (connection != null) {
                if (connection.getSocket() != null) {
                    connection.getSocket().send(str[0]);
                }
            }
        } catch (final Throwable t) {
            logger.error(t.getMessage(), t);
        }

        // The null return is only the AsyncTask result and carries nothing.
        return null;
    }

    public void send(final String request) {
        execute(new String[]{request});
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        // The cast holds because send passes a String[] as the whole varargs array, and only its
        // first element is written.
        String[] strings = (String[]) params;
        return sendMessage(strings);
    }

}
