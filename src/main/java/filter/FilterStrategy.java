/*
 * Base type for strategies that take a list of throughput samples and return a filtered list.
 */
package filter;

import java.util.ArrayList;

public abstract class FilterStrategy {


        public abstract ArrayList<long[]> filter(ArrayList<long[]> throughputsSpeedTest);
}
