package fenravan.local.server;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.fenravan.client.operation.shooter.FenravanOperationShooter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;

import anonymous.AnonymousConfig;
import app.agent2.ManagerRegistry;
import app.log.LogHelper;
import app.net2.HttpStatusText;
import vallelix.config.state.ConnectionState;
import events.NoOpSubscriber;
import events.ResultCallback;
import events.Subscriber;
import kpi.provider.KpiProviderService;

public class ClientConnection implements ResultCallback {
    public final KpiProviderService statsSink;
    public final AnonymousConfig dataStore;
    public final Looper looper;
    public final Socket socket;
    public final Context context;
    public final ConnectionState config;
    public final ManagerRegistry params;
    public final FenravanOperationFactory operationFactory;
    public final ConnectionListener connectionListener;
    public final SpoolListener spoolListener;
    public Subscriber operation;

    public ClientConnection(Context context, ManagerRegistry params, KpiProviderService statsSink, AnonymousConfig dataStore, Looper looper,
                            Socket socket, ConnectionState config, ConnectionListener listener) {

        this(context, params, statsSink, dataStore, looper, socket, config, listener,
                new SpoolListener(params.getSpoolerManager()));
    }

    public ClientConnection(Context context, ManagerRegistry params, KpiProviderService statsSink, AnonymousConfig dataStore, Looper looper,
                            Socket socket, ConnectionState config, ConnectionListener listener, SpoolListener spoolListener) {
        this.context = context;
        this.params = params;
        this.statsSink = statsSink;
        this.dataStore = dataStore;
        this.looper = looper;
        this.socket = socket;
        this.config = config;
        this.operationFactory = new FenravanOperationFactory();
        this.connectionListener = listener;
        this.spoolListener = spoolListener;
    }

    public final String buildHttpResponse(int status, String response) {
        return "HTTP/1.1 " + status + ' ' + HttpStatusText.toStatusText(status) + "\r\n" +
                "Content-Type: text/html\r\n" +
                "Connection: close\r\n" +
                "Access-Control-Allow-Origin: *\r\n" +
                "Pragma: no-cache\r\n" +
                "Cache-Control: no-cache, no-store, must-revalidate\r\n" +
                "Expires: 0\r\n" +
                "Content-Length: " + response.length() + "\r\n\r\n" + response;
    }

    public final String readRequestLine(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.startsWith("GET /")) {
                return line;
            }
        }
        return null;
    }

    public final HashMap<String, String> parseParams(String requestLine) {
        HashMap<String, String> params = new HashMap<>();
        if (!requestLine.isEmpty()) {
            String[] requestParts = requestLine.split(" ");
            if (requestParts.length >= 2) {
                String uri = requestParts[1];
                if (uri.startsWith("/?")) {
                    String query = uri.substring(2);
                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        String[] keyValue = pair.split("=");
                        // Pairs without a value are skipped
                        if (keyValue.length >= 2) {
                            params.put(keyValue[0], keyValue[1]);
                        }
                    }
                }
            }
        }
        return params;
    }

    public void handleSocket(Socket socket) {
        String requestLine = null;
        try {
            requestLine = readRequestLine(socket.getInputStream());
        }
        catch (IOException ignored) {}

        if (requestLine == null) {
            LogHelper.info("V3D-EQ-MANAGER", "Missing method GET from request");
            return;
        }

        HashMap<String, String> params = parseParams(requestLine);

        try {
            operation = operationFactory.createOperation(context, this.params, statsSink, dataStore, looper, config, params);
            operation.subscribe(ClientConnection.this);
        }
        catch (Exception e) {
            onResult(new NoOpSubscriber(), 500, e.getLocalizedMessage());
        }
    }

    @Override
    public void onResult(Subscriber subscriber, int responseCode, String respMsg) {
        LogHelper.info("V3D-EQ-MANAGER", "Response to client, " + socket.getInetAddress() + ":" + socket.getPort());
        try {
            OutputStream os = socket.getOutputStream();
            String httpResponse = buildHttpResponse(responseCode, respMsg);
            os.write(httpResponse.getBytes());
            LogHelper.info("V3D-EQ-MANAGER", "Response sent: " + httpResponse);
        }
        catch (IOException e) {
            LogHelper.warn("V3D-EQ-MANAGER", "Failed to answer to client, lost connection" + e);
        }
        finally {
            try {
                socket.close();
            }
            catch (IOException e) { /* ignored */ }
            connectionListener.onConnectionClosed(this);

            //flush stats
            if (responseCode == 200 && subscriber instanceof FenravanOperationShooter) {
                spoolListener.flush();
            }
        }
    }
}
