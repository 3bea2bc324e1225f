package app.tasks;

import com.evdedex.infra.network.socket.SocketState;
import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;

import app.logging.Logger2;
import app.profile.ProfileTracer;
import controllers.AccountsController;
import handler.MessageRepository;
import socket.SocketStateListener;

/**
 * Closes socket connection with the given parameters
 */
public class CloseConnectionTask extends BaseTask {

    public AccountsController dataStore;

    public CloseConnectionTask(AccountsController dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public void execute() {
        Logger2.instance.debug("CloseConnectionTask", "Running close socket task...");

        ProfileTracer.startCloseConnection();
        String connectionUrl = this.dataStore.getConnectionUrl(this.brandId);
        SocketState currentState = MessageRepository.getInstance().getSocketState(connectionUrl);
        Logger2.instance.info(getTaskName(), "Current socket state: " + currentState);
        // Only a connecting, closing or open socket needs closing. Any other state is already
        // finished and succeeds at once.
        switch (currentState) {
            case CONNECTING:
            case CLOSING:
            case OPEN:
                // The state listener is registered before the close is requested, so the resulting
                // state change cannot be missed.
                closeSocket(connectionUrl);
                MessageRepository.getInstance().closeSocket(connectionUrl);
                break;
            default:
                listener.onSuccess();
                break;
        }

    }

    @Override
    public String getTaskName() {
        return "CloseConnectionTask";
    }

    /**
     * Closes the given socket connection url.
     *
     * @param connectionUrl Connection url.
     */
    public final void closeSocket(final String connectionUrl) {

        MessageRepository.getInstance().registerSocketListener(connectionUrl, new SocketStateListener() {
            @Override
            public void onStateChanged(SocketState state) {
                Logger2.instance.info("CloseConnectionTask", "new socket state:" + state.name());

                // ERROR and CLOSED both count as closed, CLOSING is awaited, and any other reported
                // state fails the task. The listener unregisters itself on the first change other than
                // CLOSING, so it reacts only once.
                switch (state) {
                    case ERROR:
                    case CLOSED:
                        MessageRepository.getInstance().unregisterSocketListener(connectionUrl, this);
                        ProfileTracer.endCloseConnection();
                        listener.onSuccess();
                        break;
                    case CLOSING:
                        // Intermediate state; keep listening for the final one.
                        break;
                    default:
                        MessageRepository.getInstance().unregisterSocketListener(connectionUrl, this);
                        listener.onError(TaskType.CLOSING_SOCKET, LpError.SOCKET,
                                new Exception("Failed to close socket. Current status: " + state.name()));
                        break;
                }

            }
        });
    }
}
