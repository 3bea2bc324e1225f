/*
 * Maps a GSM cell location to its cell ID as returned by getCid.
 */
package cell2;

import android.telephony.gsm.GsmCellLocation;

import mapping.Mapper;

public class CellIdMapper implements Mapper<GsmCellLocation, Integer> {
	@Override
	public Integer map(GsmCellLocation value) {
		return value.getCid();
	}
}
