package app.stats;

/**
 * Interface used to summarize network usage stats of an application
 * 
 */
public interface UsageInfo {

	/** Returns the package name identifying an application */
	public abstract String getPackageName();

	/** Returns download volume for this application */
	public abstract long getDownloadVolume();

	/** Returns upload volume for this application */
	public abstract long getUploadVolume();

	/** Returns the duration of usage for this application */
	public abstract long getDuration();

}
