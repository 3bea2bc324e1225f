package util;

import java.io.File;

import app.log.LogHelper;

/**
 * Moves the KPI files that versions before 9.5 left at the top of the files folder into the
 * spooler folder, where the spooler bundles and sends them.
 */
public class ActionCallback {

    public final File filesDir;

    public ActionCallback(File filesDir) {
        this.filesDir = filesDir;
    }

    public void migrate() {
        File[] files = filesDir != null ? filesDir.listFiles() : null;
        if (files == null) {
            return;
        }
        File spoolFolder = new File(filesDir, "spooler");
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".kpi")) {
                if (!spoolFolder.exists() && !spoolFolder.mkdirs()) {
                    LogHelper.error("V3D-EQ-KERNEL", "Unable to create " + spoolFolder);
                    return;
                }
                if (!file.renameTo(new File(spoolFolder, file.getName()))) {
                    LogHelper.error("V3D-EQ-KERNEL", "Unable to move " + file);
                }
            }
        }
    }
}
