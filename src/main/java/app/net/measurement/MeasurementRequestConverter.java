/*
 * Turns a speed test result into the JSON body sent by the measurement POST. The factory gives
 * Retrofit a converter bound to one test environment. convert then copies values from that
 * environment and from the result into one flat JSON object. Location coordinates are
 * RSA-encrypted as text before they are added. Several fields are added only when their source is
 * present, and the object is finally written out as an application/json request body.
 */
package app.net.measurement;

import android.annotation.SuppressLint;

import app.crypto2.RsaCrypto;

import com.google.gson.JsonObject;
import com.orange.labs.speedtestcore.model.test.TestResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.network3.TestEnvironment;

public class MeasurementRequestConverter implements Converter<TestResult, RequestBody> {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");

    public TestEnvironment appInfo;

    public MeasurementRequestConverter(TestEnvironment appInfo) {
        this.appInfo = appInfo;
    }

    public static Factory factory(TestEnvironment appInfo) {
        return new Converter.Factory() {
            @Override
            public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
                return new MeasurementRequestConverter(appInfo);
            }
        };
    }

    public final TestEnvironment getAppInfo() {
        return appInfo;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public RequestBody convert(TestResult data) throws IOException {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appName", getAppInfo().getSessionId());
        jsonObject.addProperty("appVer", getAppInfo().getPlatform());
        // getDate is read as epoch milliseconds and formatted in the device's default time zone,
        // with no zone in the text; for example, 0 gives 1970-01-01 00:00:00 on a UTC device.
        jsonObject.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(data.getDate())));

        if (data.getUserLocation() != null) {
            RsaCrypto.setContext(getAppInfo().getContext());
            // All three location fields share one try. If the latitude fails to encrypt, none of
            // them is added; if the longitude fails, wgs84lat is already present while wgs84lon
            // and loctypeid are missing.
            try {
                // Each coordinate is turned into its decimal text before encryption, so the server
                // receives an encrypted string rather than a number.
                String encryptedLatitude = RsaCrypto.encrypt(data.getUserLocation().getLocationCapture().getLatitude() + "");
                jsonObject.addProperty("wgs84lat", encryptedLatitude);
                String encryptedLongitude = RsaCrypto.encrypt(data.getUserLocation().getLocationCapture().getLongitude() + "");
                jsonObject.addProperty("wgs84lon", encryptedLongitude);
                jsonObject.addProperty("loctypeid", data.getUserLocation().getLocationType());
            } catch (Exception e) {
                // encryption failures are ignored; the remaining fields are still sent
            }
        }
        jsonObject.addProperty("downloadkbps", data.getDownloadRate());
        jsonObject.addProperty("uploadkbps", data.getUploadRate());
        jsonObject.addProperty("latencyms", data.getPing());
        jsonObject.addProperty("statusid", data.getStatusId());
        jsonObject.addProperty("envid", data.getEnvironment());

        // getTestCapture is dereferenced here and below without a null check, so a result without
        // a test capture makes convert throw.
        String tac = data.getTestCapture().getTac();
        if (tac != null && !tac.isEmpty()) {
            try {
                // The TAC is sent as a number only if it parses as an int: "35" gives 35, while
                // "35A" or a value beyond int range throws NumberFormatException and devtac is
                // left out.
                Integer devtac = Integer.valueOf(tac);
                jsonObject.addProperty("devtac", devtac);
            } catch (NumberFormatException e) {
                //DO Nothing
            }
        }
        String osVersion = data.getTestCapture().getOsVersion();
        // Keeps only the first 24 characters, so a 30-character version string loses its last 6;
        // null passes through unchanged.
        if (osVersion != null && osVersion.length() > 24) {
            osVersion = osVersion.substring(0, 24);
        }
        jsonObject.addProperty("devosversion", osVersion);
        jsonObject.addProperty("devos", "Android");
        jsonObject.addProperty("devhardware", data.getTestCapture().getHardwareVersion());
        jsonObject.addProperty("accessmodeid", data.getType());
        jsonObject.addProperty("mobilenetworksignallevel", data.getTestCapture().getSignalStrength());
        jsonObject.addProperty("wifissid", data.getTestCapture().getSsid());
        jsonObject.addProperty("wifibssid", data.getTestCapture().getBssid());
        jsonObject.addProperty("wifisignallevel", 0);
        jsonObject.addProperty("wifilinkspeedmbps", 0);
        jsonObject.addProperty("cellmcc", data.getTestCapture().getCellMcc());
        jsonObject.addProperty("cellmnc", data.getTestCapture().getCellMnc());
        jsonObject.addProperty("celllac", data.getTestCapture().getLac());
        jsonObject.addProperty("cellid", data.getTestCapture().getCellId());
        jsonObject.addProperty("usermcc", data.getTestCapture().getUserMcc());
        jsonObject.addProperty("usermnc", data.getTestCapture().getUserMnc());
        // Offer fields are added only when an offer capture exists. Within that block,
        // orangeclient needs a non-null label, while contractname is added even when the label is
        // null.
        if(data.getOfferCapture() != null) {
            if (data.getOfferCapture().getLabel() != null) {
                jsonObject.addProperty("orangeclient", "OUI");
            }
            jsonObject.addProperty("clientcategoryid", 4);
            jsonObject.addProperty("contractname", data.getOfferCapture().getLabel());
            // speedlimitmbps and speedrestriction both take the same OUI/NON value from the
            // fair-use flag.
            jsonObject.addProperty("speedlimitmbps", data.getOfferCapture().isInFairUse() ? "OUI" : "NON");
            jsonObject.addProperty("speedrestriction", data.getOfferCapture().isInFairUse() ? "OUI" : "NON");
        }
        jsonObject.addProperty("hointersystem", data.isHandover() ? "OUI" : "NON");

        // speedtestserver is left out, rather than sent as null, when the result has no server.
        if (data.getSpeedTestServer() != null) {
            jsonObject.addProperty("speedtestserver", data.getSpeedTestServer());
        }

        jsonObject.addProperty("ipPrivateAddress", data.getIpPrivateAddress());
        jsonObject.addProperty("ipExtAddress", data.getIpExtAddress());

        // The media type names no charset, so OkHttp encodes the JSON text as UTF-8.
        return RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
    }
}
