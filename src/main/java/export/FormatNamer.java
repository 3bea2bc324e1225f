/*
 * Contract for choosing a format name string for a spooler file.
 */
package export;

import app.spooler.SpoolerFile;

public interface FormatNamer {
    String getFormatName(SpoolerFile file);
}
