/*
 * Resolves a list of server URLs to addresses, with a five-second limit on the whole batch.
 * resolveWithTimeout runs resolveAll on a cached thread pool and waits for its result. Hosts that
 * fail to resolve are left out, and a timeout, interruption or execution failure yields an empty
 * list.
 */
package net.evlalix;

import app.util.result.Pair2;
import app.log.LogHelper;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DnsResolver {

    public final ExecutorService executor;

    public final DnsLookup lookup;

    public DnsResolver(DnsLookup lookup) {
        this.executor = Executors.newCachedThreadPool();
        this.lookup = lookup;
    }

    /**
     *
     * @param urls : list of URLs to resolve
     * @return URLs resolved
     */
    public ArrayList<Pair2<URL, InetAddress>> resolveAll(ArrayList<URL> urls) {
        LogHelper.debug("V3D-BEST-SERVER", "performDNSResolution on : %s servers");
        ArrayList<Pair2<URL, InetAddress>> bestServersResolved = new ArrayList<Pair2<URL, InetAddress>>();

        // Lookups run one after another, so the five-second limit covers their combined time; an
        // unknown host is logged and skipped, so the result can be shorter than the input.
        for (URL otherBestServer : urls) {
            try {
                InetAddress address = lookup.resolveHost(otherBestServer);
                bestServersResolved.add(new Pair2<URL, InetAddress>(otherBestServer, address));
            } catch (UnknownHostException e) {
                LogHelper.warn("V3D-BEST-SERVER", e.getMessage());
            }
        }

        return bestServersResolved;
    }

    public ArrayList<Pair2<URL, InetAddress>> resolveWithTimeout(final ArrayList<URL> urls) {
        ArrayList<Pair2<URL, InetAddress>> result = new ArrayList<Pair2<URL, InetAddress>>();
        Future<ArrayList<Pair2<URL, InetAddress>>> best = executor.submit(
                new Callable<ArrayList<Pair2<URL, InetAddress>>>() {
                    @Override
                    public ArrayList<Pair2<URL, InetAddress>> call() throws Exception {
                        return resolveAll(urls);
                    }
                });
        try {
            // If the wait ends with an exception, result stays the empty list created above, which
            // BestServerSelector reports as DNS failure.
            result = best.get(5, TimeUnit.SECONDS);
        }catch (InterruptedException | ExecutionException | TimeoutException e) {
            LogHelper.warn("V3D-BEST-SERVER", e.getMessage());
        }
        return result;
    }
}
