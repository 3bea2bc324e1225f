package export;

import app.spooler.SpoolerFile;

public class CsvNamer implements FormatNamer {
    @Override
    public String getFormatName(SpoolerFile file) {
        // Unlike ProtobufNamer, this does not check tags for null.
        if (file.tags.contains("encryption")) {
            return "crypt";
        } else {
            return "csv";
        }
    }
}
