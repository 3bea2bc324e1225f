/*
 * Records one handover as a timestamp plus the identity and technology of the cell before and
 * after it. The provider fills both cells from radio parts through load and passes the observation
 * to its store, either to insert it or to test it as a duplicate.
 */
package app.obnorel;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;

public class IshoObservation {

    public long timestamp;
    public CellInfo2 oldCell = new CellInfo2();
    public CellInfo2 newCell = new CellInfo2();

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public CellInfo2 getNewCell() {
        return newCell;
    }

    public CellInfo2 getOldCell() {
        return oldCell;
    }

    /**
     * Inner (non-static) class, so each cell belongs to an enclosing observation, as the two field
     * initialisers create them.
     */
    public class CellInfo2 {

        public int mcc;
        public int mnc;
        public int lac;
        public int cid;
        public EQNetworkType technology;

        /**
         * Copies the five identity fields from the radio part; a null part throws on the first
         * getter.
         */
        public void load(EQLorviNexPart kpi) {
            this.mnc = kpi.getMnc();
            this.mcc = kpi.getMcc();
            this.cid = kpi.getCid();
            this.lac = kpi.getLac();
            this.technology = kpi.getTechnology();
        }

        public int getCid() {
            return cid;
        }

        public int getLac() {
            return lac;
        }

        public int getMcc() {
            return mcc;
        }

        public int getMnc() {
            return mnc;
        }

        public EQNetworkType getTechnology() {
            return technology;
        }
    }
}
