/*
 * Holds one cell's identity (technology, MCC, MNC, area code, cell id) with a list of Key2
 * sub-cell entries, and compares two such records. The constructor turns a null list into an empty
 * one, so matches can always read both list sizes.
 */
package cell;

import app.keys.Key2;

import java.util.ArrayList;

public class CellInfo2 {
	public final ArrayList<Key2> subCells;
	public final int technology, mnc, mcc, areaCode, cellId;

	public CellInfo2(int technology, int mcc, int mnc, int areaCode, int cellId, ArrayList<Key2> subCells) {
		this.technology = technology;
		this.mcc = mcc;
		this.mnc = mnc;
		this.areaCode = areaCode;
		this.cellId = cellId;

		if (subCells == null) 	{
			this.subCells = new ArrayList<>(0);
		} else {
			this.subCells = subCells;
		}
	}

	/**
	 * Technology and cellId are ignored here. Every sub-cell of this record must match some entry
	 * of info, and the sizes must be equal. Matches are not paired one to one, so [x, x] against
	 * [x, y] is true when x matches only x. info must not be null.
	 */
	public boolean matches(CellInfo2 info) {
		if (mcc != info.mcc || mnc != info.mnc || areaCode != info.areaCode || subCells.size() != info.subCells.size() ) return false;
		for (Key2 a : subCells) {
			boolean found = false;
			for (Key2 b: info.subCells) {
				if (a.matches(b)) found = true;
			}
			if (!found) return false;
		}
		return true;
	}

	public ArrayList<Key2> getSubCells() {
		return subCells;
	}

	public int getTechnology() {
		return technology;
	}

	public int getCellId() {
		return cellId;
	}

	public int getMnc() {
		return mnc;
	}

	public int getMcc() {
		return mcc;
	}

	public int getAreaCode() {
		return areaCode;
	}
}
