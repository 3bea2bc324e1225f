/*
 * Holds an id, a name and an ordered list of cells, and tells whether another group matches it
 * field by field and cell by cell.
 */
package cellinfo;

import java.util.ArrayList;

public class CellGroup {

    public final int id;
    public final String name;
    public final ArrayList<CellInfo2> cells;

    public CellGroup(int id, String name, ArrayList<CellInfo2> cells) {
        this.id = id;
        this.name = name;
        this.cells = cells;
    }

    /**
     * Null gives false. Cells are compared pairwise by position through isSameCell, so the same
     * cells in another order do not match.
     */
    public boolean isSameGroup(CellGroup other) {
        if (other == null) {
            return false;
        }

        // Check Group
        if (id != other.id || !name.equals(other.name)) {
            return false;
        }
        // Check Cell Number
        if (cells.size() != other.cells.size()) {
            return false;
        }
        int i = 0;
        for (CellInfo2 cell : cells) {
            // The size check above keeps i within the other group's list.
            if (!cell.isSameCell(other.getCells().get(i++))) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<CellInfo2> getCells() {
        return cells;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
