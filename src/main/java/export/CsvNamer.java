package export;

import app.spooler.SpoolerFile;

public class CsvNamer implements FormatNamer {
    @Override
    public String getFormatName(SpoolerFile file) {
        // Like ProtobufNamer, this checks tags for null.
        if (file.tags != null && file.tags.contains("encryption")) {
            return "crypt";
        } else {
            return "csv";
        }
    }
}
