/*
 * Maps a GSM cell location to its location area code as returned by getLac.
 */
package cell2;

import android.telephony.gsm.GsmCellLocation;

import mapping.Mapper;

public class CellLacMapper implements Mapper<GsmCellLocation, Integer> {
	@Override
	public Integer map(GsmCellLocation value) {
		return value.getLac();
	}
}
