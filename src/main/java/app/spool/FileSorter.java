/*
 * Orders spool files by the timestamp SpoolFileUtils parses from each file, with an option to put
 * every file whose name contains retry ahead of the rest.
 */
package app.spool;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileSorter {

	public SpoolFileUtils metrics = new SpoolFileUtils();

	public List<File> sortWithRetryFirst(File[] files) {
		// Arrays.asList is backed by the given array, so sorting the list also reorders the
		// caller's array, and the result cannot grow or shrink.
		List<File> kpiList = Arrays.asList(files);
		Collections.sort(kpiList, new RetryFirstComparator());
		return kpiList;
	}

	public List<File> sortByValue(File[] files) {
		List<File> kpiList = Arrays.asList(files);
		Collections.sort(kpiList, new ValueComparator());
		return kpiList;
	}

	public class ValueComparator implements Comparator<File> {
		@Override
		public int compare(File file1, File file2) {
			return Long.valueOf(metrics.parseTimestamp(file1)).compareTo(metrics.parseTimestamp(file2));
		}
	}

	public class RetryFirstComparator implements Comparator<File> {
		@Override
		public int compare(File file1, File file2) {
			// retry files come first, the rest is ordered by timestamp
			boolean firstIsRetry = file1.getName().contains("retry");
			boolean secondIsRetry = file2.getName().contains("retry");
			// For example, a retry file against a plain one returns -1 whatever the timestamps;
			// two retry files, or two plain files, fall through to the timestamp comparison.
			if (firstIsRetry && !secondIsRetry) {
				return -1;
			}
			if (secondIsRetry && !firstIsRetry) {
				return 1;
			}
			return Long.valueOf(metrics.parseTimestamp(file1)).compareTo(metrics.parseTimestamp(file2));
		}
	}
}
