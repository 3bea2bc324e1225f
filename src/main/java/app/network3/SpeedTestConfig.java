package app.network3;

/**
 * Mutable aggregate of all measurement settings consumed by the speed-test core.
 */
public class SpeedTestConfig {
	/**
	 * Creates a configuration for a profile index.
	 *
	 * @param profileIndex profile index provided by the application layer
	 * @return configuration populated from the matching profile
	 */
	static public SpeedTestConfig forProfile(int profileIndex) {
		// Each case overrides only the transfer settings. Buffer size and the ping and read
		// timings are applied afterwards to every profile, so a case cannot change them.
		var instance = new SpeedTestConfig();
		// Profiles that do not assign buffer (2 and 3) keep 32768 rather than the 131072 field
		// default.
		var buffer = 32768;
		switch (profileIndex) {
		case 2:
			instance.setThreads(1);
			instance.setDownloadDuration(30);
			instance.setDownloadSamples(10);
			// Profile 2 uses single connections in both directions and caps upload bytes at
			// 30000000, a third of the 100000000 download cap.
			instance.setMaxDownloadBytes(100000000L);
			instance.setConnectTimeout(15000);
			instance.setUploadThreads(1);
			instance.setUploadDuration(30);
			instance.setUploadSamples(10);
			instance.setMaxUploadBytes(30000000L);
			instance.setUploadTimeout(10000);
			instance.setUploadChunkSize(400000);
			break;
		case 3:
			instance.setThreads(2);
			instance.setDownloadDuration(30);
			instance.setDownloadSamples(10);
			instance.setMaxDownloadBytes(100000000L);
			instance.setConnectTimeout(12000);
			instance.setUploadThreads(2);
			instance.setUploadDuration(30);
			instance.setUploadSamples(10);
			instance.setMaxUploadBytes(30000000L);
			instance.setUploadTimeout(10000);
			instance.setUploadChunkSize(800000);
			break;
		// Profiles 8 and 9 share one setting block; a new profile added here also falls through to
		// it.
		case 8:
		case 9:
			instance.setThreads(2);
			instance.setDownloadDuration(30);
			instance.setDownloadSamples(10);
			instance.setMaxDownloadBytes(600000000L);
			instance.setConnectTimeout(10000);
			instance.setUploadThreads(2);
			instance.setUploadDuration(30);
			instance.setUploadSamples(10);
			instance.setMaxUploadBytes(500000000L);
			instance.setUploadTimeout(10000);
			instance.setUploadChunkSize(5000000);
			buffer = 262144;
			break;
		case 10:
			instance.setThreads(8);
			instance.setDownloadDuration(30);
			instance.setDownloadSamples(10);
			// The byte caps exceed Integer.MAX_VALUE, which is why they are long; 3000000000 does
			// not fit in an int.
			instance.setMaxDownloadBytes(3000000000L);
			instance.setConnectTimeout(10000);
			instance.setUploadThreads(4);
			instance.setUploadDuration(30);
			instance.setUploadSamples(10);
			instance.setMaxUploadBytes(3000000000L);
			instance.setUploadTimeout(10000);
			instance.setUploadChunkSize(10000000);
			buffer = 1028576;
			break;
		// Profile 1 has the smallest caps (3840000 down, 1200000 up) and a 4096 buffer.
		case 1:
			instance.setThreads(1);
			instance.setDownloadDuration(30);
			instance.setDownloadSamples(10);
			instance.setMaxDownloadBytes(3840000L);
			instance.setConnectTimeout(15000);
			instance.setUploadThreads(1);
			instance.setUploadDuration(30);
			instance.setUploadSamples(10);
			instance.setMaxUploadBytes(1200000L);
			instance.setUploadTimeout(10000);
			instance.setUploadChunkSize(125000);
			buffer = 4096;
			break;
		case 7:
			instance.setThreads(2);
			instance.setDownloadDuration(30);
			instance.setDownloadSamples(10);
			instance.setMaxDownloadBytes(100000000L);
			instance.setConnectTimeout(10000);
			instance.setUploadThreads(2);
			instance.setUploadDuration(30);
			instance.setUploadSamples(10);
			instance.setMaxUploadBytes(30000000L);
			instance.setUploadTimeout(9000);
			instance.setUploadChunkSize(800000);
			buffer = 131072;
			break;
		// Any index not listed, including 0 or a negative one, gets the 8-connection settings with
		// the largest caps and a 15000 upload timeout.
		default:
			instance.setThreads(8);
			instance.setDownloadDuration(30);
			instance.setDownloadSamples(10);
			instance.setMaxDownloadBytes(3000000000L);
			instance.setConnectTimeout(10000);
			instance.setUploadThreads(8);
			instance.setUploadDuration(30);
			instance.setUploadSamples(10);
			instance.setMaxUploadBytes(3000000000L);
			instance.setUploadTimeout(15000);
			instance.setUploadChunkSize(5000000);
			buffer = 262144;
			break;
		}
		// Applied after the switch so every profile sets the buffer, either explicitly or to
		// 32768.
		instance.setBufferSize(buffer);
		instance.setPingDuration(5000);
		instance.setReadTimeout(10000);
		instance.setPingInterval(2000);
		instance.setPingInterval(1000);
		return instance;
	}
	/**
	 * Field defaults apply only to instances built directly; forProfile overwrites every field it
	 * sets, while dnsTimeout, the overrides, adaptive, enabled and the URLs keep these values.
	 */
	public boolean adaptive = true;
	public int bufferSize = 131072;
	public boolean enabled = true;
	public int connectTimeout = 10000;
	public int dnsTimeout = 2000;
	/**
	 * -1 marks "no override", per the getter docs.
	 */
	public long downloadOverride = -1L;
	public int downloadSamples = 10;
	public int downloadDuration = 30;
	public int pingInterval = 1000;
	public int pingDuration = 5000;
	/**
	 * Request URLs are host plus path, so paths keep their leading slash and hosts have no
	 * trailing slash. For example, primaryHost followed by smallFilePath forms the small-file URL.
	 */
	public String primaryHost = "https://principal.mesuremondebit.orange.fr";
	public String smallFilePath = "/monreseau/00000100.bin";
	public String largeFilePath = "/monreseau/50000000.bin";
	public String upctlPath = "/monreseau/upctl.php";
	public String secondaryHost = "https://secondaire.mesuremondebit.orange.fr"
			;
	public int threads = 2;
	public int readTimeout = 10000;
	public int uploadTimeout = 15000;
	public int uploadSamples = 10;
	public int uploadDuration = 30;
	public long uploadOverride = -1L;
	public long maxDownloadBytes = 3000000000L;
	public long maxUploadBytes = 3000000000L;
	public int uploadThreads = 2;
	public int uploadChunkSize = 5000000;
	/**
	 * Returns whether adaptive test ranges should be used.
	 *
	 * @return {@code true} when adaptive ranges are enabled
	 */
	public boolean isAdaptive() {
		return adaptive;
	}
	/**
	 * Returns the configured network read buffer size.
	 *
	 * @return buffer size
	 */
	public int getBufferSize() {
		return bufferSize;
	}
	/**
	 * Returns the download threshold override.
	 *
	 * @return override, or {@code -1} when no override is set
	 */
	public long getDownloadOverride() {
		return downloadOverride;
	}
	/**
	 * Returns the configured byte cap applied to a download sample.
	 *
	 * @return maximum bytes transferred by one download sample
	 */
	public long getMaxDownloadBytes() {
		return maxDownloadBytes;
	}
	/**
	 * Returns the URL of the primary large download file.
	 *
	 * @return primary large-file URL
	 */
	public String getPrimaryLargeUrl() {
		return primaryHost + largeFilePath;
	}
	/**
	 * Returns the number of repeated download measurements.
	 *
	 * @return download sample count
	 */
	public int getDownloadSamples() {
		return downloadSamples;
	}
	/**
	 * Returns the configured duration of each download sample.
	 *
	 * @return download sample duration
	 */
	public int getDownloadDuration() {

		return downloadDuration;
	}
	/**
	 * Returns the URL of the secondary large download file.
	 *
	 * @return secondary large-file URL
	 */
	public String getSecondaryLargeUrl() {		return secondaryHost + largeFilePath;
	}
	/**
	 * Returns the number of parallel download connections.
	 *
	 * @return download connection count
	 */
	public int getThreads() {
		return threads;
	}
	/**
	 * Returns the connect timeout.
	 *
	 * @return connect timeout
	 */
	public int getConnectTimeout() {
		return connectTimeout;
	}
	/**
	 * Returns the DNS timeout.
	 *
	 * @return DNS timeout
	 */
	public int getDnsTimeout() {
		return dnsTimeout;
	}
	/**
	 * Returns the interval between latency pings.
	 *
	 * @return latency ping interval
	 */
	public int getPingInterval() {
		return pingInterval;
	}
	/**
	 * Returns the URL of the primary small download file.
	 *
	 * @return primary small-file URL
	 */
	public String getPrimarySmallUrl() {
		return primaryHost + smallFilePath;
	}
	/**
	 * Returns the URL of the secondary small download file.
	 *
	 * @return secondary small-file URL
	 */
	public String getSecondarySmallUrl() {
		return secondaryHost + smallFilePath;
	}
	/**
	 * Returns the socket read timeout.
	 *
	 * @return read timeout
	 */
	public int getReadTimeout() {
		return readTimeout;
	}
	/**
	 * Returns the total latency ping budget.
	 *
	 * @return ping duration
	 */
	public int getPingDuration() {
		return pingDuration;
	}
	/**
	 * Returns the upload chunk size.
	 *
	 * @return upload chunk size
	 */
	public int getUploadChunkSize() {
		return uploadChunkSize;
	}
	/**
	 * Returns the upload threshold override.
	 *
	 * @return override, or {@code -1} when no override is set
	 */
	public long getUploadOverride() {
		return uploadOverride;
	}
	/**
	 * Returns the byte-count limit for one upload sample.
	 *
	 * @return maximum bytes transferred by one upload sample
	 */
	public long getMaxUploadBytes() {
		return maxUploadBytes;
	}
	/**
	 * Returns the URL of the primary upload control endpoint.
	 *
	 * @return primary upload control URL
	 */
	public String getPrimaryUpctlUrl() {
		return primaryHost + upctlPath;
	}
	/**
	 * Returns the number of repeated upload measurements.
	 *
	 * @return upload sample count
	 */
	public int getUploadSamples() {
		return uploadSamples;
	}
	/**
	 * Returns the configured duration of each upload sample.
	 *
	 * @return upload sample duration
	 */
	public int getUploadDuration() {
		return uploadDuration;
	}
	/**
	 * Returns the URL of the secondary upload control endpoint.
	 *
	 * @return secondary upload control URL
	 */
	public String getSecondaryUpctlUrl() {
		return secondaryHost + upctlPath;
	}
	/**
	 * Returns the number of parallel upload connections.
	 *
	 * @return upload connection count
	 */
	public int getUploadThreads() {
		return uploadThreads;
	}
	/**
	 * Returns the upload timeout.
	 *
	 * @return upload timeout
	 */
	public int getUploadTimeout() {
		return uploadTimeout;
	}
	/**
	 * Returns whether tests are enabled.
	 *
	 * @return {@code true} when tests are enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
	/**
	 * Sets the network read buffer size.
	 *
	 * @param bufferSize buffer size
	 */
	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}
	/**
	 * Sets the maximum number of bytes one download sample may transfer.
	 *
	 * @param maxDownloadBytes maximum bytes per download sample
	 */
	public void setMaxDownloadBytes(long maxDownloadBytes) {
		this.maxDownloadBytes = maxDownloadBytes;
	}
	/**
	 * Sets the number of repeated download measurements.
	 *
	 * @param downloadSamples download sample count
	 */
	public void setDownloadSamples(int downloadSamples) {		this.downloadSamples = downloadSamples;
	}
	/**
	 * Sets the configured duration of each download sample.
	 *
	 * @param downloadDuration download sample duration
	 */
	public void setDownloadDuration(int downloadDuration) {
		this.downloadDuration = downloadDuration;
	}
	/**
	 * Sets the number of parallel download connections.
	 *
	 * @param threads download connection count
	 */
	public void setThreads(int threads) {
		this.threads = threads;
	}
	/**
	 * Sets the connect timeout.
	 *
	 * @param connectTimeout connect timeout
	 */
	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}
	/**
	 * Sets the interval between latency pings.
	 *
	 * @param pingInterval latency ping interval
	 */
	public void setPingInterval(int pingInterval) {
		this.pingInterval = pingInterval;
	}
	/**
	 * Sets the socket read timeout.
	 *
	 * @param readTimeout read timeout
	 */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}
	/**
	 * Sets the total latency ping budget.
	 *
	 * @param pingDuration ping duration
	 */
	public void setPingDuration(int pingDuration) {
		this.pingDuration = pingDuration;
	}
	/**
	 * Sets the upload chunk size.
	 *
	 * @param uploadChunkSize upload chunk size
	 */
	public void setUploadChunkSize(int uploadChunkSize) {
		this.uploadChunkSize = uploadChunkSize;
	}
	/**
	 * Sets the byte-count limit for one upload sample.
	 *
	 * @param maxUploadBytes maximum bytes per upload sample
	 */
	public void setMaxUploadBytes(long maxUploadBytes) {
		this.maxUploadBytes = maxUploadBytes;
	}
	/**
	 * Sets the number of repeated upload measurements.
	 *
	 * @param uploadSamples upload sample count
	 */
	public void setUploadSamples(int uploadSamples) {
		this.uploadSamples = uploadSamples;
	}
	/**
	 * Sets the configured duration of each upload sample.
	 *
	 * @param uploadDuration upload sample duration
	 */
	public void setUploadDuration(int uploadDuration) {
		this.uploadDuration = uploadDuration;
	}
	/**
	 * Sets the number of parallel upload connections.
	 *
	 * @param uploadThreads upload connection count
	 */
	public void setUploadThreads(int uploadThreads) {
		this.uploadThreads = uploadThreads;
	}
	/**
	 * Sets the upload timeout.
	 *
	 * @param uploadTimeout upload timeout
	 */
	public void setUploadTimeout(int uploadTimeout) {
		this.uploadTimeout = uploadTimeout;
	}
	/**
	 * Sets whether tests are enabled.
	 *
	 * @param enabled {@code true} when tests are enabled
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/**
	 * Returns the primary host URL.
	 *
	 * @return primary host URL
	 */
	public String getPrimaryHost() {
		return primaryHost;
	}
	/**
	 * Returns the secondary host URL.
	 *
	 * @return secondary host URL
	 */
	public String getSecondaryHost() {
		return secondaryHost;
	}
}
