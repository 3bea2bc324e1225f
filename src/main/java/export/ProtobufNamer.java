/*
 * Names a spooler file's format from its tags: encryption and compression together give
 * protozipcrypt, either alone gives protocrypt or protozip, and null tags or neither tag give
 * protobuf.
 */
package export;

import app.spooler.SpoolerFile;

public class ProtobufNamer implements FormatNamer {
    @Override
    public String getFormatName(SpoolerFile file) {
        if (file.tags != null) {
            if (file.tags.contains("encryption") && file.tags.contains("compression")) {
                return "protozipcrypt";
            } else if (file.tags.contains("encryption")) {
                return "protocrypt";
            } else if (file.tags.contains("compression")) {
                return "protozip";
            }
        }
        return "protobuf";
    }
}
