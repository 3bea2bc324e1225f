/*
 * Counts pending KPIs as the number of .kpi files in the spool directory plus the integer counters
 * kept per rule in a private preferences file.
 */
package app.spool;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Map;

import prefs.SharedPreferencesWrapper;

/**
 * Count all pending kpis ( stored counters and spooled files ).
 * Holds the counter for each rule.
 */
public class PendingKpiStore extends ContextWrapper {

    public final SharedPreferencesWrapper prefs;
    public final File spoolDirectory;

    public PendingKpiStore(Context context, File spoolDirectory) {
        super(context);
        this.prefs = new SharedPreferencesWrapper(context, "com.v3d.vallelix.pending_kpis", Context.MODE_PRIVATE);
        this.spoolDirectory = spoolDirectory;
    }

    public void renameCounter(String oldName, String newName) {
        // A missing old counter moves as 0, and the remove and the put go in one synchronous
        // commit.
        int counter = prefs.getInt(oldName, 0);
        prefs.edit().remove(oldName).putInt(newName, counter).commit();
    }

    public final int countStoredKpis() {
        Map<String, ?> map = prefs.getAll();
        int result = 0;

        for (Object value : map.values()) {
            // Only Integer entries are summed, and values of any other type are ignored; for
            // example, counters 3 and 2 plus 4 spooled files give a getPendingCount of 9.
            if (value instanceof Integer) {
                Integer integer = (Integer) value;
                result += integer;
            }
        }
        return result;
    }

    public final int countSpooledFiles() {
        int result = 0;
        File[] spooledFiles = spoolDirectory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return (filename.endsWith(".kpi"));
            }
        });
        // listFiles returns null when the directory is missing or cannot be read, which counts as
        // zero files.
        if (spooledFiles != null) {
            result += spooledFiles.length;
        }
        return result;
    }

    public int getPendingCount() {
        return countSpooledFiles() + countStoredKpis();
    }

    public void removeCounter(String rule) {
        prefs.edit().remove(rule).commit();
    }

    public void setCounter(String rule, Integer count) {
        // Unlike the other writes, this one uses apply, which writes to disk asynchronously.
        prefs.edit().putInt(rule, count).apply();
    }

}
