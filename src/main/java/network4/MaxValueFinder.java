/*
 * Returns the largest integer in a list, or null when the list is empty.
 */
package network4;

import java.util.ArrayList;
import java.util.Collections;

public class MaxValueFinder {

    /**
     * Both methods give null for an empty list; a null list, or a null element reaching
     * Collections.max, throws NullPointerException.
     */
    public Integer findMaxIfAny(ArrayList<Integer> levels) {
        if(levels.size() >= 1) {
            return findMax(levels);
        }else {
            return null;
        }
    }

    public Integer findMax(ArrayList<Integer> levels) {
        if(!levels.isEmpty()) {
            return Collections.max(levels);
        }else {
            return null;
        }
    }
}
