/*
 * Chooses a server URL and reports it through a ServerSelectionListener. startServerSelection
 * takes the ordered list from ServerList; a single server is reported at once with a ttc of -1,
 * while any other count is resolved by DnsResolver, rewritten through a ScoringSession and handed
 * to HttpSetup, which calls back into onSocketSetupSuccess or onServerSelectionFailed. On success
 * the server with the configured port is saved in LastServerStore, while the listener receives it
 * as scheme and host only.
 */
package net.evlalix;

import android.net.Uri;
import android.os.Looper;

import app.util.result.Pair2;
import http.HttpSetup;
import app.log.LogHelper;
import app.scoring.ScoringSession;
import app.scoring.ShooterConfig;
import selection.ServerSelectionListener;
import selection.SocketSetupListener;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class BestServerSelector implements SocketSetupListener {

    /**
     * Starts as the no-op listener so callbacks arriving before startServerSelection have
     * somewhere to go; each startServerSelection call replaces it.
     */
    public ServerSelectionListener listener;

    public final LastServerStore store;

    public final ServerList serverListProvider;

    public final DnsResolver dnsResolver;

    public final HttpSetup httpSetup;

    public final ShooterConfig portConfig;

    public final Looper looper;

    public static final ServerSelectionListener noOpListener = new ServerSelectionListener() {

        @Override
        public void onBestServerSelected(String bestServer, long ttc) {

        }

        @Override
        public void onSelectionFailed(int code, String message) {

        }
    };

    public BestServerSelector(final LastServerStore store, final ServerList serverListProvider, final DnsResolver dnsResolver, HttpSetup httpSetup, ShooterConfig portConfig, final Looper looper) {
        this.listener = noOpListener;
        this.store = store;
        this.serverListProvider = serverListProvider;
        this.dnsResolver = dnsResolver;
        this.httpSetup = httpSetup;
        this.portConfig = portConfig;
        this.looper = looper;
    }



    @Override
    public void onServerSelectionFailed(int errorCode, String message) {
        LogHelper.warn("V3D-BEST-SERVER", "All socket failed to perform HTTP Setup");
        listener.onSelectionFailed(errorCode, message);
    }

    @Override
    public void onSocketSetupSuccess(URL bestServer, long ttc) {
        LogHelper.verbose("V3D-BEST-SERVER", "onSocketSetupSuccess()");
        Uri bestServerWithPort = toUriWithPort(bestServer);
        // The stored string keeps the configured port, while the listener gets a URL rebuilt from
        // scheme and host with an empty file, so the port is dropped: scheme https, host h and
        // port 8443 are stored with ":8443" after the host but reported without it.
        store.saveServer(bestServerWithPort.toString());
        try {
            listener.onBestServerSelected(new URL(bestServerWithPort.getScheme(), bestServerWithPort.getHost(), "").toExternalForm(), ttc);
        } catch (MalformedURLException e) {
            listener.onBestServerSelected(bestServer.toExternalForm(), ttc);
        }
    }

    /**
     * Keeps only the protocol and host of the given URL and appends the port from portConfig; any
     * path, query or port in the input is discarded.
     */
    public Uri toUriWithPort(URL bestServerWithoutPort) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(bestServerWithoutPort.getProtocol())
                .encodedAuthority(bestServerWithoutPort.getHost() + ":" + portConfig.getPort());
        return builder.build();
    }

    public ArrayList<Pair2<URL, InetAddress>> rewriteServerUrls(ArrayList<Pair2<URL, InetAddress>> list, SelectionConfig config) {
        ArrayList<Pair2<URL, InetAddress>> rewritenUrls = new ArrayList<>();
        // One session is built per call from the config fields, passed in the order country code,
        // ttl, port config, network type, max servers, operator name.
        ScoringSession shooter = new ScoringSession(config.getCountryCode(), config.getTtl(), portConfig, config.getNetworkType(), config.getMaxServers(), config.getOperatorName());

        for (Pair2<URL, InetAddress> val : list) {
            try {

                Uri rewritenUri = shooter.rewriteUrl(val.first);
                // A null rewrite drops the server, and each kept entry still carries the address
                // resolved for the original URL.
                if (rewritenUri != null)
                    rewritenUrls.add(new Pair2<URL, InetAddress>(new URL(rewritenUri.toString()), val.second));
            } catch (MalformedURLException e) {
                LogHelper.warn("V3D-BEST-SERVER", e.getMessage());
                // Don't add the url to the rewriten list.
                // The best server selector will still perform the test with other servers (if possible).
            }
        }

        return rewritenUrls;
    }



    public void startServerSelection(ServerSelectionListener listener, SelectionConfig config) {
        LogHelper.verbose("V3D-BEST-SERVER", "startServerSelection()");
        this.listener = listener;


        ArrayList<URL> servers = serverListProvider.getOrderedServers();

        // An empty server list falls through to resolveAndSelect, where resolving nothing leads to
        // failure code 4.
        if (servers.size() == 1) {
            Uri bestServerWithPort = toUriWithPort(servers.get(0));
            try {
                listener.onBestServerSelected(new URL(bestServerWithPort.getScheme(), bestServerWithPort.getHost(), "").toExternalForm(), -1);
            } catch (MalformedURLException e) {
                listener.onBestServerSelected(servers.get(0).toExternalForm(), -1);
            }
        } else {
            resolveAndSelect(servers, config);
        }
    }


    public final void resolveAndSelect(ArrayList<URL> servers, SelectionConfig config) {
        ArrayList<Pair2<URL, InetAddress>> bestServersResolved = dnsResolver.resolveWithTimeout(servers);

        //Rewrite urls
        if (bestServersResolved.size() > 0) {

            // httpSetup.start is reached even when every rewrite was dropped and the rewritten
            // list is empty.
            httpSetup.start(rewriteServerUrls(bestServersResolved, config), looper, this);

        } else {
            listener.onSelectionFailed(4, "DNS resolution failed");
        }
    }

}
