/*
 * Renders a KpiSnapshot as one line of text with a semicolon after each column. Each value is
 * turned to text, and nulls are written as nothing.
 */
package kpi2;

/**
 * Formats the values
 */
public final class SnapshotFormatter {

    /**
     * Null becomes empty text. Anything else goes through String.valueOf, so an Integer 208 yields
     * 208 and a Float 1.5 yields 1.5.
     */
    public final String toText(Object value) {

        if (value == null) {
            return "";
        }

        return String.valueOf(value);
    }

    public String format(KpiSnapshot snapshot) {

        // Writes 31 columns in a fixed order, each followed by a semicolon, including the last.
        // Four columns are always empty: those after rssiDbm, servedSignal, servedQuality and snr.
        // A snapshot with every value null therefore produces 31 semicolons. Reordering or
        // inserting a column here shifts every later column for whoever reads the line.
        return toText(snapshot.getSdkVersion()) + ";" +

                toText(snapshot.getNetworkStatus()) + ";" +

                toText(snapshot.getDataState()) + ";" +

                toText(snapshot.getMcc()) + ";" +

                toText(snapshot.getMnc()) + ";" +

                toText(snapshot.getCid()) + ";" +

                toText(snapshot.getLac()) + ";" +

                toText(snapshot.getRadioBearer()) + ";" +

                toText(snapshot.getPscOrPci()) + ";" +

                toText(snapshot.getRssiDbm()) + ";" +

                "" + ";" +

                toText(snapshot.getCqi()) + ";" +

                toText(snapshot.getServedSignal()) + ";" +

                "" + ";" +

                toText(snapshot.getServedQuality()) + ";" +

                "" + ";" +

                toText(snapshot.getSnr()) + ";" +

                "" + ";" +

                toText(snapshot.getPrivateIpAddress()) + ";" +

                toText(snapshot.getImsi()) + ";" +

                toText(snapshot.getWifiType()) + ";" +

                toText(snapshot.getSsid()) + ";" +

                toText(snapshot.getBssid()) + ";" +

                toText(snapshot.getWifiPlaceholder()) + ";" +

                toText(snapshot.getWifiSpeed()) + ";" +

                toText(snapshot.getWifiRssi()) + ";" +

                toText(snapshot.getImei()) + ";" +

                toText(snapshot.getLatitude()) + ";" +

                toText(snapshot.getLongitude()) + ";" +

                toText(snapshot.getAccuracy()) + ";" +

                toText(snapshot.getTime()) + ";";
    }
}
