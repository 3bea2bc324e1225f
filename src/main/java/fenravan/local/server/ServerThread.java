package fenravan.local.server;

public class ServerThread extends Thread {
    public final TcpServer server;

    public ServerThread(TcpServer server) {
        super(server);
        this.server = server;
    }

    @Override
    public void interrupt() {
        server.stopServer();
    }
}
