/*
 * Picks a data fetcher for the Wi-Fi gateway. selectGateways reads the DHCP default gateway,
 * builds one fetcher for each configuration with a supported box type, and starts them all on a
 * fresh cached thread pool. The first fetcher that returns non-null info is posted to the listener
 * through the handler. If no fetcher returns non-null info, or none could be built, the listener
 * gets null. A non-null executor marks a round in progress, and calls made during a round do
 * nothing. finishIfLast ends the round by shutting the pool down and clearing executor under the
 * static lock.
 */
package gateway;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import api2.ApiEndpoints;
import api2.DeviceGateway;
import api2.GatewayInfoConverter;
import api2.HttpGateway;
import api2.MeasurementGateway;

import com.burgstaller.okhttp.digest.Credentials;

import callbacks2.GatewayListener;

import com.burgstaller.okhttp.digest.DigestAuthenticator;
import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;
import com.v3d.android.library.gateway.model.abstracts.GatewayDataFetcher;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import network.IpVersion;

import okhttp3.OkHttpClient;

import app.core.PermissionContext;

import soap.SoapEndpoint;
import soap.SoapGateway;
import soap.SoapInfoConverter;

public class GatewayFetcherSelector {
	public static final Object lock = new Object();

	public final WifiManager manager;
	public final PermissionContext permissionChecker;
	public final DigestCredentials credentials;
	public final Handler handler;

	public ExecutorService executor;

	// Fetcher list of the round that owns the current executor.
	private List<GatewayDataFetcher> currentFetchers;

	public GatewayFetcherSelector(WifiManager manager, Context context, DigestCredentials credentials, Handler handler) {
		this.manager = manager;
		permissionChecker = new PermissionContext(context);
		this.credentials = credentials;
		this.handler = handler;
	}

	public void selectGateways(List<GatewayDataFetcherConfiguration> configurations, final GatewayListener listener) {
		synchronized (this) {
			if (executor == null) {
				new StringBuilder().append("Will select GatewayDataFetcher from ").append(configurations);

				// Grab default gateway address
				String gatewayAddress = null;
				// Without the manager or the Wi-Fi state permission, gatewayAddress stays null.
				// Only configurations that carry their own address then yield fetchers.
				if (manager != null && permissionChecker != null && permissionChecker.hasPermission("android.permission.ACCESS_WIFI_STATE")) {
					DhcpInfo info = manager.getDhcpInfo();
					if (info != null) {
						// The int holds the first octet in its low byte. For example, 0x0101A8C0
						// becomes the bytes C0, A8, 01, 01, which is 192.168.1.1.
						int address = info.gateway;
						byte[] bytes = new byte[] {
								(byte    ) (address & 0xff),
								(byte    ) (address >>  8 & 0xff),
								(byte    ) (address >> 16 & 0xff),
								(byte    ) (address >> 24 & 0xff),
						};
						InetAddress inetAddress = null;
						try {
							// If the lookup throws, inetAddress stays null, so gatewayAddress
							// stays null as well.
							inetAddress = InetAddress.getByAddress(bytes);
						} catch (UnknownHostException ignored) {}

						IpVersion version = inetAddress == null ? IpVersion.UNKNOWN :
								inetAddress instanceof Inet4Address ? IpVersion.VERSION_4 :
								inetAddress instanceof Inet6Address ? IpVersion.VERSION_6 :
								IpVersion.UNKNOWN;

						gatewayAddress = inetAddress == null ? null : inetAddress.getHostAddress();
						// Drops a scope suffix such as "%wlan0" from an IPv6 literal, so
						// "fe80::1%wlan0" becomes "fe80::1".
						if (gatewayAddress != null && version == IpVersion.VERSION_6) {
							int index = gatewayAddress.indexOf("%");
							if (index >= 0) {
								gatewayAddress = gatewayAddress.substring(0, index);
							}
						}
					}
				}

				// Create GatewayDataFetcher from configurations
				final List<GatewayDataFetcher> fetchers = new ArrayList<>();
				for (GatewayDataFetcherConfiguration configuration : configurations) {
					// Each configuration gets its own builder with 3-second connect, read and
					// write timeouts. This bounds how long one probe can wait in each phase.
					OkHttpClient.Builder builder = new OkHttpClient.Builder()
							.connectTimeout(3, TimeUnit.SECONDS)
							.readTimeout(3, TimeUnit.SECONDS)
							.writeTimeout(3, TimeUnit.SECONDS);

					String address = configuration.getAddress();
					if (address == null) {
						address = gatewayAddress;
					}

					GatewayDataFetcher fetcher = null;
					if (address != null) {
						// Chooses the fetcher by the box type: BBOX plain HTTP, BBOX_DIGEST HTTP
						// with digest auth, ELBEDEX SOAP. Any other type adds no fetcher.
						switch (configuration.getBoxType()) {
							case BBOX: {
								OkHttpClient client = builder.build();
								HttpGateway deviceEndpoint = new HttpGateway(configuration.getProtocol().toString(), address, client);
								GatewayInfoConverter converter = new GatewayInfoConverter();
								fetcher = new DeviceGateway(deviceEndpoint, converter);
							} break;
							case BBOX_DIGEST: {
								// The authenticator is added only to this configuration's builder,
								// so the other box types send no credentials.
								builder.authenticator(new DigestAuthenticator(new Credentials(new String(DigestCredentials.userBytes), new String(DigestCredentials.passwordBytes))));

								ApiEndpoints endpoints = new ApiEndpoints(configuration.getProtocol().toString(), address, builder.build());
								GatewayInfoConverter converter = new GatewayInfoConverter();
								fetcher = new MeasurementGateway(endpoints, converter);
							} break;
							case ELBEDEX: {
								SoapEndpoint endpoint = new SoapEndpoint(configuration.getProtocol().toString(), address, builder.build());
								SoapInfoConverter converter = new SoapInfoConverter();
								fetcher = new SoapGateway(endpoint, converter);
							} break;
						}
					}

					if (fetcher != null) {
						fetchers.add(fetcher);
					}
				}

				// Probe every fetcher on the executor
				final AtomicBoolean selected = new AtomicBoolean(false);
				// Counts finished callbacks, both successes and failures. finishIfLast compares it
				// with the fetcher count.
				final AtomicInteger count = new AtomicInteger(0);
				// Set before the pool starts, so finishIfLast can tell callbacks of this round
				// from those of an earlier list.
				currentFetchers = fetchers;
				executor = Executors.newCachedThreadPool();

				if (fetchers.size() > 0) {
					// The lock is taken for each fetcher separately, so a round can end between
					// two submissions. The null check then skips the remaining fetchers.
					for (final GatewayDataFetcher fetcher : fetchers) synchronized (lock) {
						if (executor != null) {
							executor.submit(() ->
								selectAndSubmit(fetcher, selected, listener, count, fetchers)
							);
						}
					}
				} else {
					// With no fetcher to probe, the round ends at once. The null result goes to
					// the listener on the calling thread, not through the handler.
					executor.shutdownNow();
					executor = null;
					listener.onModelChanged(null);
				}
			}
		}
	}

	private void selectAndSubmit(GatewayDataFetcher fetcher, AtomicBoolean selected, GatewayListener listener, AtomicInteger count, List fetchers) {
 		// If execute calls back on this same thread, finishIfLast takes lock again, which Java's
 		// reentrant monitors allow.
 		synchronized (lock) {
			fetcher.execute(new GatewayClient.ResponseCallback() {
				@Override
				public void onSuccess(Object info) {
					// compareAndSet lets only the first non-null success report a fetcher. Later
					// successes still reach finishIfLast and are counted.
					if (info != null && selected.compareAndSet(false, true)) {
						new StringBuilder().append("Did select ").append(fetcher);
						handler.post(() -> listener.onModelChanged(fetcher));
					}

					finishIfLast();
				}

				@Override
				public void onFailure(Integer statusCode, IOException e) {
					finishIfLast();
				}

				// Shuts the executor down once a fetcher was selected or every fetcher has answered
				public final void finishIfLast() {
					synchronized (lock) {
						boolean atomicSelected = selected.get();
						// With three fetchers that all fail, the third callback brings count to 3,
						// which equals the size, so null is posted. A success at count 2 ends the
						// round early.
						int countInt = count.incrementAndGet();
						int countSize = fetchers.size();

						// The executor null check stops a second shutdown and a second null report
						// after the round has ended; the round check keeps callbacks of an earlier
						// round off the current executor.
						if (executor != null && currentFetchers == fetchers && (atomicSelected || countInt == countSize)) {
							if (!atomicSelected) {
								handler.post(() -> listener.onModelChanged(null));
							}

							executor.shutdownNow();
							executor = null;

							new StringBuilder().append("Did shutdown ExecutorService (").append(atomicSelected).append(", ")
									.append(countInt).append("/").append(countSize).append(")");
						}
					}
				}
			});
 		}
	}
}
