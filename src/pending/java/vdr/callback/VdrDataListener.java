/*
 * Callback that receives a VdrData object when one arrives.
 */
package vdr.callback;

import vdr.VdrData;

public interface VdrDataListener {
	void onVdrDataReceived(VdrData vdrData);
}
