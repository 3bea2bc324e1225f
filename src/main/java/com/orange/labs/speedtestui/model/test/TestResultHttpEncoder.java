/*
 * Turns one TestResult into an ordered list of name/value pairs used as HTTP form parameters.
 * toHttpTestResult is one static pass. It first hands the context to RsaCrypto, then appends the
 * date, the optional encrypted location, rates, ping, status, environment, device and network
 * capture fields, cell identifiers, offer fields and the handover flag. Some pairs are always sent
 * with fixed or empty values, and some appear only when the result carries a location or an offer
 * capture. The class holds no state and cannot be instantiated.
 */
package com.orange.labs.speedtestui.model.test;

import android.content.Context;

import app.crypto2.RsaCrypto;

import com.orange.labs.speedtestcore.model.offer.OfferCapture;
import com.orange.labs.speedtestcore.model.test.TestResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import location.LocationCalculator;

public final class TestResultHttpEncoder {

    private final static String TAG = "TestResultHttpEncoder";
    /**
     * Largest cell id sent as cellid, 65535; larger ids go in cellucid instead.
     */
    private static final int CELLID_MAXVALUE = 0xFFFF;
    /**
     * Maximum number of characters kept from the OS version string.
     */
    private static final int OSVERSION_LENGTH = 24;

    private TestResultHttpEncoder() {
        super();
    }

    /**
     * @param pTestResult
     * @return la liste des paramètres associée à un résultat de test passé en paramètre
     */
    public static List<NameValuePair> toHttpTestResult(TestResult pTestResult, Context pContext) {

        // Set before the first encrypt call, which happens in the location block below.
        RsaCrypto.setContext(pContext);

        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

        // Date
        NameValuePair nameValue = new BasicNameValuePair("date", LocationCalculator.formatDate(pTestResult.getDate()));
        nameValuePair.add(nameValue);

        // Geographic coordinates
        if (pTestResult.getUserLocation() != null) {
            // WGS84 Latitude, sent empty if the encryption fails
            try {
                // This block runs only when a user location exists, and its location capture must
                // then be non-null. Each coordinate is turned into text and encrypted; any
                // exception sends the pair with an empty value instead of dropping it.
                nameValue = new BasicNameValuePair("wgs84lat", RsaCrypto.encrypt(""
                        + pTestResult.getUserLocation().getLocationCapture().getLatitude()));
            }
            catch (Exception e1) {
                nameValue = new BasicNameValuePair("wgs84lat", "");
            }
            nameValuePair.add(nameValue);

            // WGS84 Longitude, sent empty if the encryption fails
            try {
                nameValue = new BasicNameValuePair("wgs84lon", RsaCrypto.encrypt(""
                        + pTestResult.getUserLocation().getLocationCapture().getLongitude()));
            }
            catch (Exception e) {
                nameValue = new BasicNameValuePair("wgs84lon", "");
            }
            nameValuePair.add(nameValue);

            // Location type identifier
            nameValue = new BasicNameValuePair("loctypeid", "" + pTestResult.getUserLocation().getLocationType());

            // loctypeid closes the location block; without a location, none of wgs84lat, wgs84lon
            // or loctypeid is sent.
            nameValuePair.add(nameValue);
        }

        // Download rate
        nameValue = new BasicNameValuePair("downloadkbps", "" + (int)pTestResult.getDownloadRate());
        // The int cast truncates rather than rounds, so 1234.9 kbps is sent as "1234"; the upload
        // rate below is handled the same way.
        nameValuePair.add(nameValue);

        // Upload rate
        nameValue = new BasicNameValuePair("uploadkbps", "" + (int)pTestResult.getUploadRate());
        nameValuePair.add(nameValue);

        // Ping
        nameValue = new BasicNameValuePair("latencyms", "" + pTestResult.getPing());
        nameValuePair.add(nameValue);

        // Status
        nameValue = new BasicNameValuePair("statusid", String.valueOf(pTestResult.isTestCorrect()?1:pTestResult.getStatusId()));
        // A correct test always reports status 1; otherwise the result's own status id is sent.
        nameValuePair.add(nameValue);

        // Environment
        nameValue = new BasicNameValuePair("envid", "" + pTestResult.getEnvironment());
        nameValuePair.add(nameValue);

        // Device Type Allocation Code identifier
        // Tag/Balise <devtac>
        nameValue = new BasicNameValuePair("devtac", pTestResult.getTestCapture().getTac());
        // getTestCapture is used without a check from here on, so every result passed in must
        // carry a test capture.
        nameValuePair.add(nameValue);

        // Device Operating System version
        // Tag/Balise <devosversion>
        String osVersion = pTestResult.getTestCapture().getOsVersion();

        // Tronque la chaine si elle dépasse la taille max supportée
        if (osVersion != null && osVersion.length() > TestResultHttpEncoder.OSVERSION_LENGTH) {
            // Example: a 30-character version keeps only its first 24 characters; a null version
            // stays null rather than becoming an empty string.
            osVersion = osVersion.substring(0, TestResultHttpEncoder.OSVERSION_LENGTH);
        }

        nameValue = new BasicNameValuePair("devosversion", osVersion);
        nameValuePair.add(nameValue);

        // Device Hardware version
        nameValue = new BasicNameValuePair("devhardware", pTestResult.getTestCapture().getHardwareVersion());
        nameValuePair.add(nameValue);

        // Access mode
        nameValue = new BasicNameValuePair("accessmodeid", String.valueOf(pTestResult.getType()));
        nameValuePair.add(nameValue);

        // Mobile network signal level
        nameValue = new BasicNameValuePair("mobilenetworksignallevel", "" + pTestResult.getTestCapture().getSignalStrength());
        nameValuePair.add(nameValue);

        // WiFi SSID
        nameValue = new BasicNameValuePair("wifissid", (pTestResult.getTestCapture().getSsid() != null) ? pTestResult.getTestCapture().getSsid()
                : "");
        // A missing SSID or BSSID is sent as an empty string.
        nameValuePair.add(nameValue);

        // WiFi BSSID
        nameValue = new BasicNameValuePair("wifibssid", (pTestResult.getTestCapture().getBssid() != null) ? pTestResult.getTestCapture().getBssid()
                : "");
        nameValuePair.add(nameValue);

        // WiFi Signal level
        nameValue = new BasicNameValuePair("wifisignallevel", "");
        // Wi-Fi signal level and link speed are always sent empty, whatever the capture holds.
        nameValuePair.add(nameValue);

        // WiFi Link speed
        nameValue = new BasicNameValuePair("wifilinkspeedmbps", "");
        nameValuePair.add(nameValue);

        // Cell MCC identifier
        nameValue = new BasicNameValuePair("cellmcc", "" + pTestResult.getTestCapture().getCellMcc());
        nameValuePair.add(nameValue);

        // Cell MNC identifier
        nameValue = new BasicNameValuePair("cellmnc", "" + pTestResult.getTestCapture().getCellMnc());
        nameValuePair.add(nameValue);

        // Cell LAC
        nameValue = new BasicNameValuePair("celllac", "" + pTestResult.getTestCapture().getLac());
        nameValuePair.add(nameValue);

        // Exactly one of cellid and cellucid carries the id and the other is empty: 40000 ≤ 65535
        // goes in cellid, while 70000 goes in cellucid.
        if (pTestResult.getTestCapture().getCellId() <= TestResultHttpEncoder.CELLID_MAXVALUE) {
            // Cell ID
            nameValue = new BasicNameValuePair("cellid", "" + pTestResult.getTestCapture().getCellId());
            nameValuePair.add(nameValue);

            // Cell UCID
            nameValue = new BasicNameValuePair("cellucid", "");
            nameValuePair.add(nameValue);
        }
        else {
            // Cell ID
            nameValue = new BasicNameValuePair("cellid", "");
            nameValuePair.add(nameValue);

            // Cell UCID
            nameValue = new BasicNameValuePair("cellucid", "" + pTestResult.getTestCapture().getCellId());
            nameValuePair.add(nameValue);
        }

        // User MCC identifier
        nameValue = new BasicNameValuePair("usermcc", "" + pTestResult.getTestCapture().getUserMcc());
        nameValuePair.add(nameValue);

        // User MNC identifier
        nameValue = new BasicNameValuePair("usermnc", "" + pTestResult.getTestCapture().getUserMnc());
        nameValuePair.add(nameValue);

        // Tag/Balise clientcategoryid
        nameValue = new BasicNameValuePair("clientcategoryid", "4");
        // The client category is always the constant "4".
        nameValuePair.add(nameValue);

        // Tag/balise contractname
        OfferCapture offerCapture = pTestResult.getOfferCapture();
        if (offerCapture != null) {
            // The three offer pairs exist only when an offer capture is present: speedrestriction
            // is OUI when the offer is in fair use and NON otherwise, and speedlimitmbps is always
            // "0".
            nameValue = new BasicNameValuePair("contractname", pTestResult.getOfferCapture().getLabel());
            nameValuePair.add(nameValue);

            // Balises speed restriction et speed limit mbps
            nameValue = new BasicNameValuePair("speedrestriction", pTestResult.getOfferCapture().isInFairUse() ? "OUI" : "NON");
            nameValuePair.add(nameValue);

            nameValue = new BasicNameValuePair("speedlimitmbps", "0");
            nameValuePair.add(nameValue);
        }

        // Tag/Balise orangeclient
        if (pTestResult.getOfferCapture() != null
                && pTestResult.getOfferCapture().getLabel() != null) {
            // The client flag is OUI only when an offer capture with a non-null label exists;
            // otherwise the pair is still sent, with an empty value.
            nameValue = new BasicNameValuePair("orangeclient", "OUI");
            nameValuePair.add(nameValue);
        }
        else {
            nameValue = new BasicNameValuePair("orangeclient", "");
            nameValuePair.add(nameValue);
        }

        // Handover is always sent, as OUI or NON.
        nameValue = new BasicNameValuePair("hointersystem", (pTestResult.isHandover() ? "OUI" : "NON"));
        nameValuePair.add(nameValue);

        // The list keeps the order in which pairs were appended above, and each call builds a new
        // list.
        return nameValuePair;
    }

}
