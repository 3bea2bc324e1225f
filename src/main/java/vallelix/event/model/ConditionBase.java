package vallelix.event.model;

import cellinfo.CellSnapshot;

import java.util.HashMap;
import java.util.Map;

/**
 * Base condition, provide utils to get common operation on map of {@link CellSnapshot}.
 *
 */
public abstract class ConditionBase implements Condition{
	/**
	 * Check that each entry in first map match (compare)  the same entry in second map.
	 */
	public boolean matchesMaps(HashMap<String, CellSnapshot> map1, HashMap<String, CellSnapshot> map2) {
		for(Map.Entry<String, CellSnapshot> entry : map1.entrySet()){
			CellSnapshot second = map2.get(entry.getKey()) ;
			if(second == null || ! entry.getValue().isCompatible(second)){
				return false;
			}
		}
		return true;
	}
}
