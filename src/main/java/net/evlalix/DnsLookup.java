/*
 * Resolves the host part of a URL to one address, throwing UnknownHostException when the lookup
 * fails.
 */
package net.evlalix;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

public class DnsLookup {

    public DnsLookup() {}

    public InetAddress resolveHost(URL url) throws UnknownHostException {
        return InetAddress.getByName(url.getHost());
    }
}
