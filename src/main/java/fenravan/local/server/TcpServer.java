package fenravan.local.server;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import anonymous.AnonymousConfig;
import app.agent2.ManagerRegistry;
import app.log.LogHelper;
import vallelix.config.state.ConnectionState;
import kpi.provider.KpiProviderService;

public class TcpServer implements Runnable, ConnectionListener {
    public final Context context;
    public final ConnectionState config;
    public final ManagerRegistry params;
    public final KpiProviderService statsSink;
    public final AnonymousConfig dataStore;
    public final Looper looper;
    public final ServerSocket serverSocket;
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final ArrayList<ClientConnection> connections = new ArrayList<>();
    public final RestartListener restartListener;

    public TcpServer(Context context, ConnectionState config, ManagerRegistry params, KpiProviderService statsSink, AnonymousConfig dataStore,
                     Looper looper, RestartListener listener) throws Exception {
        this.context = context;
        this.config = config;
        this.serverSocket = config.getInterval() > 0 ? new ServerSocket(config.getInterval()) : null;
        this.params = params;
        this.statsSink = statsSink;
        this.dataStore = dataStore;
        this.looper = looper;
        this.restartListener = listener;
    }

    @Override
    public void onConnectionClosed(ClientConnection connection) {
        synchronized (connections) {
            connections.remove(connection);
        }
    }

    public void stopServer() {
        LogHelper.info("FENRAVAN-SERVER", "Server::Interrupt()");
        running.set(false);
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException e) {/*ignored*/}
    }

    @Override
    public void run() {
        if (serverSocket == null) {
            LogHelper.info("FENRAVAN-SERVER", "Failed to init fenravan server");
            return;
        }
        LogHelper.info("FENRAVAN-SERVER", "Server::TCP server is running on " + serverSocket.getLocalPort());
        running.set(true);
        try {
            while (running.get()) {
                Socket socket = serverSocket.accept();
                ClientConnection connection = new ClientConnection(context, params, statsSink, dataStore, looper, socket, config, this);
                synchronized (connections) {
                    connections.add(connection);
                }
                connection.handleSocket(socket);
            }
        } catch (SocketException e) {
            if (!running.get()) {
                LogHelper.debug("FENRAVAN-SERVER", "Server::stopped normally");
            } else {
                LogHelper.error("FENRAVAN-SERVER", "Server::stopped abnormally " + e);
            }
            restartListener.onServerFailure();
        } catch (IOException e) {
            LogHelper.error("FENRAVAN-SERVER", "Server::Error " + e.getMessage());
            restartListener.onServerFailure();
        } finally {
            try {
                serverSocket.close();
            } catch (IOException e) { /* ignored */ }
        }
    }
}
