/*
 * Turns a connection state and a string parameter map into shooter or scoring step configurations
 * for a remote server. Both methods take the same path. They read the host entry and turn it into
 * a single URL. They strip the SERVER_PARAMETERS keys from a copy of the map. They then pass the
 * remaining entries, plus the connection state's GPS config, endpoint, roaming mode and retries,
 * to the step constructor.
 */
package fenravan;

import com.v3d.zalveren.internal.fenravan.client.FenravanServerParams;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ScoringStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ShooterStepConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import vallelix.config.state.ConnectionState;

/**
 * Implementation of {@link FenravanServerParams} for zalveren shooter/scoring steps using remote
 * fenravan server
 */
public final class FenravanServerParamsImpl implements FenravanServerParams {

    /**
     * Throws MalformedURLException when the host entry is absent or when the built URL cannot be
     * parsed. The two false flags, the two empty lists and the null argument are the same on every
     * call.
     */
    public ShooterStepConfig createShooterStepConfig(ConnectionState connectionState, HashMap<String, String> paramsMap)
            throws MalformedURLException {

        String urlWithoutProtocol = paramsMap.get("host");
        if (urlWithoutProtocol == null) {
            throw new MalformedURLException("No url found from parameters");
        }

        ArrayList<URL> urlList = new ArrayList<>();
        if (!urlWithoutProtocol.toLowerCase(Locale.ENGLISH).startsWith("http://")
                && !urlWithoutProtocol.toLowerCase(Locale.ENGLISH).startsWith("https://")) {
            urlList.add(new URL("http://" + urlWithoutProtocol));
        } else {
            urlList.add(new URL(urlWithoutProtocol));
        }

        // Keep only the parameters that are not already known keys
        HashMap<String, String> paramsMapCopy = new HashMap<>(paramsMap);
        // Removing through keySet changes the map the key set belongs to, which is why the copy
        // comes first: the caller's paramsMap keeps every entry, host included.
        paramsMapCopy.keySet().removeAll(SERVER_PARAMETERS);

        return new ShooterStepConfig(false, false, new ArrayList<>(), new ArrayList<>(),
                connectionState.getGpsConfig(), urlList, paramsMapCopy, null, connectionState.getEndpoint(), connectionState.getRoamingMode(), connectionState.getRetries());
    }

    /**
     * Same steps and the same failures as createShooterStepConfig; only the returned type differs.
     */
    public ScoringStepConfig createScoringStepConfig(ConnectionState connectionState, HashMap<String, String> paramsMap) throws MalformedURLException {
        String urlWithoutProtocol = paramsMap.get("host");
        if (urlWithoutProtocol == null) {
            throw new MalformedURLException("No url found from parameters");
        }

        ArrayList<URL> urlList = new ArrayList<>();
        if (!urlWithoutProtocol.toLowerCase(Locale.ENGLISH).startsWith("http://")
                && !urlWithoutProtocol.toLowerCase(Locale.ENGLISH).startsWith("https://")) {
            urlList.add(new URL("http://" + urlWithoutProtocol));
        } else {
            urlList.add(new URL(urlWithoutProtocol));
        }

        // Keep only the parameters that are not already known keys
        HashMap<String, String> paramsMapCopy = new HashMap<>(paramsMap);
        paramsMapCopy.keySet().removeAll(SERVER_PARAMETERS);

        return new ScoringStepConfig(false, false, new ArrayList<>(), new ArrayList<>(),
                connectionState.getGpsConfig(), urlList, paramsMapCopy, null, connectionState.getEndpoint(), connectionState.getRoamingMode(), connectionState.getRetries());

    }
}
