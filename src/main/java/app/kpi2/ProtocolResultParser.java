package app.kpi2;

import android.text.TextUtils;

import app.shooter.kpi.ShooterResultParser;
import kpi4.ShooterResultReader;

/**
 * This class parses the result of the shooter test
 */
public class ProtocolResultParser {

    /**
     * The parser for IFS results
     */
    public final ShooterResultReader ifsParser;

    /**
     * The parser for ILS results
     */
    public final ShooterResultParser ilsParser;

    /**
     * Constructor
     */
    public ProtocolResultParser() {
        ifsParser = new ShooterResultReader();
        ilsParser = new ShooterResultParser();
    }

    /**
     * Parse the provided CSV shooter result string and return a {@link ShooterResult} based on values contained into it
     *
     * @param result the csv result string
     * @return the result object
     */
    public ShooterResult parse(String result) {

        if (TextUtils.isEmpty(result)) {
            // Nothing to parse
            return null;
        }

        // Split rows (-1 to get all values)
        String[] split = result.trim().split(",", -1);

        // At least a protocol tag and one value are needed.
        if (split.length < 2) {
            // No enough values to be parsed
            return null;
        }

        // Infrastructure protocol
        switch (split[0]) {
            case "ILS":
                // Parse ILS
                return ilsParser.parseResult(split);
            case "IFS":
                // Parse IFS
                return ifsParser.parseRow(split);
            default:
                // Not found
                return null;
        }
    }
}
