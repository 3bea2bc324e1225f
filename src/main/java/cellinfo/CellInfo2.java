/*
 * Immutable record of one cell (id, PLMN, primary flag, LAC, signal level and operator) with a
 * strict comparison against another cell.
 */
package cellinfo;

public class CellInfo2 {

    public final int cellId;
    public final String plmn;
    public final boolean primary;
    public final int lac;
    public final int signalLevel;
    public final String operator;

    public CellInfo2(int cellId, String plmn, boolean primary, int lac, int signalLevel, String operator) {
        this.cellId = cellId;
        this.plmn = plmn;
        this.primary = primary;
        this.lac = lac;
        this.signalLevel = signalLevel;
        this.operator = operator;
    }

    /**
     * Compare with another CellInfo
     *
     * @param other CellInfo to compare with
     * @return true if all fields are equal and the operator is set, false otherwise
     */
    public boolean isSameCell(CellInfo2 other) {
        // Signal level must match too, so the same cell measured at another level counts as
        // different. A null operator fails the test even against itself, while a null plmn or a
        // null other throws NullPointerException.
        return cellId == other.cellId
                && plmn.equals(other.plmn)
                && primary == other.primary
                && lac == other.lac
                && signalLevel == other.signalLevel
                && operator != null
                && operator.equals(other.operator);
    }

    public String getOperator() {
        return operator;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public int getCellId() {
        return cellId;
    }

    public String getPlmn() {
        return plmn;
    }

    public int getLac() {
        return lac;
    }

    public boolean isPrimary() {
        return primary;
    }
}
