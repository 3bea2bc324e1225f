package fenravan.local.server;

public interface RestartListener {
    void onServerFailure();
}
