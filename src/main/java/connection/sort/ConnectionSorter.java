/*
 * Turns a set of map entries into a list ordered by each connection's timestamp, earliest first.
 */
package connection.sort;

import com.v3d.zalveren.internal.provider.impl.connection.Connection;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class ConnectionSorter {

	/**
	 * The input set is copied into the list, so the set itself is not reordered; Collections.sort
	 * is stable, so entries with equal timestamps keep the set's iteration order.
	 */
	public List<Entry<String, Connection>> sortByTimestamp(Set<Entry<String, Connection>> connections) {

		// Convert to list
		LinkedList<Entry<String, Connection>> list = new LinkedList<Entry<String, Connection>>(connections);

		// Sort list with comparator, to compare the Map values
		Collections.sort(list, new Comparator<Entry<String, Connection>>() {

			@Override
			public int compare(Entry<String, Connection> connection1, Entry<String, Connection> connection2) {

				long connectionTimestamp1 = connection1.getValue().getTimestamp();
				long connectionTimestamp2 = connection2.getValue().getTimestamp();

				// Comparing explicitly, rather than subtracting, avoids long overflow and the
				// narrowing to int that returning a difference would need.
				if (connectionTimestamp1 < connectionTimestamp2) {
					return -1;
				} else if (connectionTimestamp1 > connectionTimestamp2) {
					return 1;
				}
				return 0;
			}
		});

		return list;

	}

}
