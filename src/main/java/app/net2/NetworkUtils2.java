/*
 * Static network helpers that resolve a URL's port, time a TCP connection, build a user-agent
 * string from licence data and swap a URL's scheme. pingUrl resolves the host and hands the
 * address and port to connectTime. connectTime measures only the socket connect and closes the
 * socket whether or not it succeeds.
 */
package app.net2;

import android.os.Build;
import android.os.SystemClock;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Locale;

import app.log.LogHelper;
import license.License;

public class NetworkUtils2 {
	public static int getPortOrDefault(final URL pUrl) {
		int lRule = pUrl.getPort();
		if (pUrl.getProtocol().equalsIgnoreCase("https")) {
			lRule = lRule == -1 ? 443 : lRule;
		} else {
			lRule = lRule == -1 ? 80 : lRule;
		}
		return lRule;
	}

	/**
	 * @return the connect time in ms.
	 */
	public static long connectTime(InetAddress ipAddress, int port, int timeoutInSeconds) throws IOException {
		if (ipAddress == null) {
			throw new IOException("IP Address can't be null");
		}
		InetSocketAddress socketAddress;
		Socket socket = new Socket();
		try {
			socketAddress = new InetSocketAddress(ipAddress, port);
			long lBeginConnectTime = SystemClock.elapsedRealtime();
			// The timeout is converted to milliseconds, and a value of 0 makes Socket.connect wait
			// with no limit. elapsedRealtime is monotonic, so wall-clock changes cannot skew the
			// measured time.
			socket.connect(socketAddress, timeoutInSeconds * 1000);
			long lEndConnectTime = SystemClock.elapsedRealtime();
			return (lEndConnectTime - lBeginConnectTime);
		} catch (SecurityException e) {
			// Wrapped so that callers deal with a single exception type.
			throw new IOException(e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				LogHelper.warn("ACME-EQ-HTTP-UTILS", "Exception throw when close the socket buffer (" + e + ")");
			}
		}
	}

	public static long pingUrl(URL pUrl, int timeout) throws IOException {
		LogHelper.verbose("ACME-EQ-HTTP-UTILS", "pingSocket : " + pUrl);
		int port = pUrl.getPort();
		// Unlike getPortOrDefault, the fallback port comes from the URL's own protocol handler.
		port = (port == -1) ? pUrl.getDefaultPort() : port;
		try {
			InetAddress ipAdress = InetAddress.getByName(pUrl.getHost());
			return connectTime(ipAdress, port, timeout);
		} catch (SecurityException e) {
			throw new IOException(e);
		}
	}
	
	/**
	 * Construct the user agent : 'package / version number' followed by the
	 * platform and licence details.
	 */
	public static String buildUserAgent(License pLicence) {
		StringBuilder userAgent = new StringBuilder();

		userAgent.append("com.acme.equalone");
		userAgent.append('/');
		userAgent.append(pLicence.getDqaVersion());
		// The result has the shape name/version(Linux; U; Android release; locale[; model][
		// Build/id])-[id]-folder, with no space before the opening parenthesis.
		userAgent.append(
				"(Linux; U; Android " + Build.VERSION.RELEASE + "; " + Locale.getDefault().toString());

		String model = Build.MODEL;
		if (model != null && model.length() > 0) {
			userAgent.append("; ");
			userAgent.append(model);
		}
		String id = Build.ID;
		if (id != null && id.length() > 0) {
			userAgent.append(" Build/");
			userAgent.append(id);
		}
		userAgent.append(")");

		userAgent.append("-[");
		userAgent.append(pLicence.getDqaId());
		userAgent.append("]");
		userAgent.append("-");
		userAgent.append(pLicence.getFolder());
		return userAgent.toString();
	}

	public static URL withScheme(final String pScheme, final URL pUrl) throws MalformedURLException {
		return new URL(pScheme + "://" + pUrl.getHost() + pUrl.getPath());
	}

}
