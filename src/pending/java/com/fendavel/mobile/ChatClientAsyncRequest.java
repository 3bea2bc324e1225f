package com.fendavel.mobile;

import android.os.AsyncTask;

import org.b.b_2;
import org.b.c;

public final class ChatClientAsyncRequest extends AsyncTask {

    private static final b_2 logger = c.a(ChatClientAsyncRequest.class);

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
            logger.c(t.getMessage(), t);
        }

        return null;
    }

    public void send(final String request) {
        // An AsyncTask runs doInBackground off the UI thread and can be executed only once, so
        // each send needs a new instance.
        execute(new String[]{request});
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        String[] strings = (String[]) params;
        return sendMessage(strings);
    }

}
