package cellinfo;

import java.util.HashMap;

public class CellSnapshot {

    public final int id;
    public final String name;
    public final String description;
    public final int level;
    public final int rank;
    public final int code;
    public final HashMap<Integer, CellGroup> entries;

    public CellSnapshot(int id, String name, String description, int level, int rank, int code, HashMap<Integer, CellGroup> entries) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.level = level;
        this.rank = rank;
        this.code = code;
        this.entries = entries;
    }

    /**
     * Passes only when id, name, level, code and rank all match; a missing group in
     * other yields false through isSameGroup.
     */
    public boolean isCompatible(CellSnapshot other) {
        if (id == other.id
                && name.equals(other.getName())
                && level == other.getLevel()
                && code == other.getCode()
                && rank == other.getRank()) {

            // Check same cell number
            if (entries.size() != other.entries.size()) {
                return false;
            }

            // Check same cells
            for (Integer id : entries.keySet()) {
                if (!entries.get(id).isSameGroup(other.entries.get(id))) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public CellGroup getEntry(int mcc) {
        return entries.get(mcc);
    }

    public String getDescription() {
        return description;
    }

    public int getLevel() {
        return level;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    /**
     * The survey mode of the scenario that carries this questionnaire, as an index into
     * EQOnClickSurveyMode; it is the code set by StepConfigBuilder.withSurveyMode (-1 when none).
     */
    public int getSurveyModeIndex() {
        return code;
    }

    public HashMap<Integer, CellGroup> getEntries() {
        return entries;
    }

    public int getRank() {
        return rank;
    }
}
