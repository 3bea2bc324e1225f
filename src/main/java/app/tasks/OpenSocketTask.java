/*
 * Opens the socket for a brand using the url, pinning keys, token and client properties that the
 * accounts controller keeps. execute adds this task's listener to the brand's connection status
 * and then hands the parameters to the message repository, so the outcome reaches the listener
 * through status changes. In the code shown here the task never calls onSuccess or onError itself.
 * isNetworkTask returns true.
 */
package app.tasks;

import com.evdedex.messaging.controller.ClientProperties;

import java.util.List;

import app.logging.Logger2;
import app.profile.ProfileTracer;
import consumer.ConnectionParams;
import controllers.AccountsController;
import controllers.ConnectionsController;
import handler.MessageRepository;

/**
 * Task that opens a connection with the given params.
 */
public class OpenSocketTask extends BaseTask {

    public final ConnectionsController connectionsController;
    public final AccountsController dataStore;

    public OpenSocketTask(AccountsController dataStore, ConnectionsController connectionsController) {
        this.dataStore = dataStore;
        this.connectionsController = connectionsController;
    }

    @Override
    public String getTaskName() {
        return "OpenSocketTask";
    }

    @Override
    public void execute() {
        ProfileTracer.startOpenSocket();
        // Every value is read per brand except the client properties, which are fetched without a
        // brand id.
        String socketUrl = this.dataStore.getConnectionUrl(this.brandId);
        List<String> certificatePinningKeys = this.dataStore.getCertificatePinningKeys(this.brandId);
        String encodedJwt = this.dataStore.getToken(this.brandId);
        ClientProperties clientProperties = this.dataStore.getClientProperties();

        Logger2.instance.debug(getTaskName(), "Running open socket task. url = " + socketUrl);

        // Add status listener
        this.connectionsController.getStatus(this.brandId).addListener(this.listener);

        // The Authorization header takes the form "jwt <token>". The Client-Properties JSON
        // depends on whether the brand is in unauthenticated mode.
        ConnectionParams connectionParams = new ConnectionParams(socketUrl, 30000, certificatePinningKeys);
        // Add authorization header
        connectionParams.addHeader("Authorization", String.format("jwt %1$s", encodedJwt));
        // Add client properties header
        connectionParams.addHeader("Client-Properties", clientProperties.toJsonString(this.dataStore.isInUnAuthMode(this.brandId)));
        Logger2.instance.debug(getTaskName(), "execute: connectionParams headers set: Authorization, Client-Properties");
        // Nothing is reported here; the listener added to the brand's status receives the result.
        MessageRepository.getInstance().openSocket(connectionParams);
    }

    @Override
    public boolean isNetworkTask() {
        return true;
    }
}
