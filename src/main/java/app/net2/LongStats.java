/*
 * Small static statistics over lists: an average that skips -1 entries, plus first, last, max and
 * min, which return null for an empty list.
 */
package app.net2;

import java.util.List;

public class LongStats {
    public static double average(List<Long> pList) {
        Long accumulator = 0l;
        int size = 0;
        // Example: [10, -1, 20] skips the -1 and returns 30 / 2 = 15.0. An empty list, or one
        // holding only -1 values, returns -1.
        if (!pList.isEmpty()) {
            for (Long currentValue : pList) {
                // Skip bad values
                if (currentValue != -1) {
                    size++;
                    accumulator += currentValue;
                }
            }
            if (size > 0) {
                return accumulator.doubleValue() / size;
            } else {
                // All value in list are -1 -> return a bad value -1
                return -1;
            }
        } else {
            // List empty !!
            return -1;
        }
    }

    public static <T> T first(List<T> pList) {
        if (pList.size() > 0) {
            return pList.get(0);
        } else {
            return null;
        }
    }

    public static <T> T last(List<T> pList) {
        int size = pList.size();
        if (size > 0) {
            return pList.get(size - 1);
        } else {
            return null;
        }
    }

    public static Long max(List<Long> pList) {
        Long maxValue = null;
        int size = pList.size();
        if (size > 0) {
            for (Long currentValue : pList) {
                // The strict comparison keeps the first of several equal values; the result is
                // null only when the list is empty.
                if (maxValue == null || currentValue > maxValue) {
                    maxValue = currentValue;
                }
            }
        }
        return maxValue;
    }

    public static Long min(List<Long> pList) {
        Long minValue = null;
        int size = pList.size();
        if (size > 0) {
            for (Long currentValue : pList) {
                // Mirrors max with the comparison reversed: [5, 3, 3] returns 3, and an empty list
                // returns null.
                if (minValue == null || currentValue < minValue) {
                    minValue = currentValue;
                }
            }
        }
        return minValue;
    }
}
