/*
 * Sends shooter requests and scan results to a server over HTTP and turns each exchange into a
 * ResultResponse. Both public methods build their own OkHttpClient per call and send a POST when
 * there is a body, or a plain GET otherwise. They map the outcome the same way: a successful
 * response needs an mScoreURL header to count as OK, status 530 means no results, and any other
 * status is HTTP_ERROR. I/O errors are split into timeouts and other connection failures.
 */
package com.v3d.zalveren.internal.scenario.step.shooter.results;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.log.LogHelper;
import kpi.export.KpiRecord;
import kpi.export.SampleSerializer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ShooterResultClient {

    /**
     * Content type used for both POST bodies.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/txt; charset=utf-8");

    /**
     * Turns KpiRecord lists into the rows that follow the column header in sendScanResults.
     */
    public final SampleSerializer bodyFormatter;

    public ShooterResultClient() {
        this.bodyFormatter = new SampleSerializer();
    }

    public ResultResponse sendRequest(String url, String listResultCPE, long timeout){
        OkHttpClient client;
        if (url != null){
            LogHelper.debug("MSCORE-SHOOTER", url);
            // A single timeout in milliseconds applies to connect, read and write alike, so 5000
            // gives each phase 5 seconds. A new client is built on every call.
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
            Request request;
            // A null or empty listResultCPE sends a GET with no body; otherwise the text is posted
            // unchanged.
            if (listResultCPE != null && !TextUtils.isEmpty(listResultCPE)){
                RequestBody body = RequestBody.create(MEDIA_TYPE, listResultCPE);
                request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
            }
            else {
                request = new Request.Builder()
                        .url(url)
                        .build();
            }
            try {
                // The call runs synchronously on the calling thread, through Firebase
                // Performance's OkHttp wrapper.
                Response responseGetRequest = FirebasePerfOkHttpClient.execute(client.newCall(request));
                // isSuccessful covers 2xx codes. The mScoreURL header is only checked for
                // presence, and its value is not used.
                if (responseGetRequest.isSuccessful())
                {
                    String mscoreURL = responseGetRequest.header("mScoreURL", null);
                    if (mscoreURL == null)
                    {
                        responseGetRequest.close();
                        return new ResultResponse(ResultResponse.State.MISSING_MSCORE_HEADER);
                    }
                    // body().string() reads the whole body and closes the response, so this path
                    // needs no explicit close.
                    return new ResultResponse(ResultResponse.State.OK, responseGetRequest.body().string());
                }
                else if(isNoResultsResponse(responseGetRequest)){
                    responseGetRequest.close();
                    // The code and message are still readable after close because they are held by
                    // the Response, not its body.
                    return new ResultResponse(ResultResponse.State.NO_RESULTS_FOUND, responseGetRequest.code(), responseGetRequest.message());
                }
                responseGetRequest.close();
                return new ResultResponse(ResultResponse.State.HTTP_ERROR, responseGetRequest.code(), responseGetRequest.message());
            } catch (IOException e) {
                // A timeout is recognised only by the word "timeout" in the exception message,
                // checked case-insensitively. Any other I/O error, or one with no message, becomes
                // CONNECTION_EXCEPTION.
                if (e.getLocalizedMessage() != null
                        && e.getLocalizedMessage().toLowerCase().contains("timeout")) {
                    return new ResultResponse(ResultResponse.State.CONNECTION_TIMEOUT);
                }
                LogHelper.warn("V3D-KPI-POSTPROCESSING", "Http call exception : " + e);
                return new ResultResponse(ResultResponse.State.CONNECTION_EXCEPTION);
            }
        } else {
            // A null url returns WRONG_PARAMETERS without any network call.
            return new ResultResponse(ResultResponse.State.WRONG_PARAMETERS);
        }
    }

    public ResultResponse sendScanResults(String url, List<KpiRecord> results, long timeout) {
        OkHttpClient client;
        if (url != null){
            LogHelper.debug("MSCORE-SHOOTER", url);
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();

            Request request;
            StringBuilder stringBuilder = new StringBuilder();
            // With no records, nothing is posted and a GET is sent instead. Otherwise the body is
            // one line of semicolon-terminated column names, a newline, the serialized records and
            // then the ENDOFPOST marker.
            if (results.size() > 0){
                stringBuilder
                        .append("IFS;")
                        .append("TIME_ELAPSED_MS;")
                        .append("THROUGHPUT_KBPS;")
                        .append("GPS_LAT;")
                        .append("GPS_LONG;")
                        .append("GPS_RADIUS;")
                        .append("VERSION;")
                        .append("NETSTAT;")
                        .append("DATASTATE;")
                        .append("MCC;")
                        .append("MNC;")
                        .append("CID;")
                        .append("LAC;")
                        .append("BEARER;")
                        .append("PSC;")
                        .append("RSSI;")
                        .append("RSSI_RAW;")
                        .append("CQI;")
                        .append("RSRP;")
                        .append("RSRP_RAW;")
                        .append("RSRQ;")
                        .append("RSRQ_RAW;")
                        .append("SNR;")
                        .append("SNR_RAW;")
                        .append("IP;")
                        .append("IMSI;")
                        .append("WIFI_STATE;")
                        .append("WIFI_SSID;")
                        .append("WIFI_BSSID;")
                        .append("WIFI_FREQ;")
                        .append("WIFI_SPEED;")
                        .append("WIFI_RSSI;")
                        .append("IMEI;")
                        .append("GPS_LAT;")
                        .append("GPS_LONG;")
                        .append("GPS_RADIUS;")
                        .append("GPS_TIMESTAMP;")
                        .append("DATE_ISO;")
                        .append("RADIO_RNC;")
                        .append("RADIO_TIMING_ADVANCE;")
                        .append("RADIO_BAND;")
                        .append("RADIO_BANDWIDTH;")
                        .append("RADIO_EARFCN;")
                        .append("RADIO_DISTANCE;")
                        .append("RADIO_API;")
                        .append("5GHZ_COMPATIBLE;")
                        .append("WIFI_BANDWIDTH;")
                        .append("WIFI_CHANNEL;")
                        .append("WIFI_SCAN_DETECTED;")
                        .append("WIFI_DISTANCE;")
                        .append("#CONCURRENT_APS;")
                        .append("BEST_CHANNEL;")
                        .append("BEST_CONCURRENT_AP_RSSI;")
                        .append("#FREE_5GHZ_CHANNELS;")
                        .append("WIFI_5GHZ_BEST_CHANNEL_MARGIN;")
                        .append("DUAL_BAND;")
                        .append("WORST_INTERFERER_MARGIN;")
                        .append("#24GHZ_APS;")
                        .append("#5GHZ_APS;")
                        .append("#SINR_INTERFERING_APS;")
                        .append("#RSSI_INTERFERING_APS;")
                        .append("#REPEATERS;")
                        .append("#24GHZ_REPEATERS;")
                        .append("#5GHZ_REPEATERS;")
                        .append("BEST_REPEATER_MARGIN;")
                        .append("SERIAL_NUMBER;")
                        .append("MODEL;")
                        .append("FIRMWARE_VERSION;")
                        .append("FIXED_LINE_TECHNO;")
                        .append("RX_BANDWIDTH;")
                        .append("TX_BANDWIDTH;")
                        .append("RX_LOAD;")
                        .append("TX_LOAD;")
                        .append("RX_LINE_SPEED;")
                        .append("TX_LINE_SPEED;")
                        .append("#RX_PACKETS_ERRORS;")
                        .append("#TX_PACKETS_ERRORS;")
                        .append("#RX_PACKETS_DISCARDS;")
                        .append("#TX_PACKETS_DISCARDS;")
                        .append("PRIMARY_DNS_SERVER;")
                        .append("SECONDARY_DNS_SERVER;")
                        .append("MEMORY_LOAD;")
                        .append("AGENT_UPTIME;")
                        .append("#REBOOT_NUMBER;")
                        .append("AGENT_RSSI;")
                        .append("AGENT_RATE;")
                        .append("AGENT_MCS;")
                        .append("AGENT_BAND;")
                        .append("IP_ADDRESS;")
                        .append("CPU_LOAD;")
                        .append("#LOCAL_CRC;")
                        .append("#REMOTE_CRC;")
                        .append("#LOCAL_HEC;")
                        .append("#REMOTE_HEC;")
                        .append("#ACTIVE_DEVICES;")
                        .append("#WIFI_DEVICES;")
                        .append("#5GHZ_DEVICES;")
                        .append("#ETHERNET_DEVICES;")
                        .append("#PLC_DEVICES;")
                        .append("#24GHZ_LOW_RSSI;")
                        .append("#24GHZ_GOOD_RSSI_BAD_RATE;")
                        .append("#5GHZ_LOW_RSSI;")
                        .append("#5GHZ_GOOD_RSSI_LOW_RATE;")
                        .append("RESERVED;")
                        .append("\n")
                        .append(bodyFormatter.serializeAll(results))
                        .append("ENDOFPOST");
                // Posted with the same UTF-8 text media type as sendRequest.
                RequestBody body = RequestBody.create(MEDIA_TYPE, stringBuilder.toString());
                request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
            }
            else {
                request = new Request.Builder()
                        .url(url)
                        .build();
            }
            try {
                // The response is mapped as in sendRequest: OK needs the mScoreURL header, 530
                // gives NO_RESULTS_FOUND and anything else gives HTTP_ERROR.
                Response responsePostRequest = FirebasePerfOkHttpClient.execute(client.newCall(request));
                if (responsePostRequest.isSuccessful()){
                    String mscoreURL = responsePostRequest.header("mScoreURL", null);
                    if (mscoreURL == null){
                        responsePostRequest.close();
                        return new ResultResponse(ResultResponse.State.MISSING_MSCORE_HEADER);
                    }
                    return new ResultResponse(ResultResponse.State.OK, responsePostRequest.body().string());
                }
                else if(isNoResultsResponse(responsePostRequest)){
                    responsePostRequest.close();
                    return new ResultResponse(ResultResponse.State.NO_RESULTS_FOUND, responsePostRequest.code(), responsePostRequest.message());
                }
                responsePostRequest.close();
                return new ResultResponse(ResultResponse.State.HTTP_ERROR, responsePostRequest.code(), responsePostRequest.message());
            } catch (IOException e) {
                LogHelper.verbose("MSCORE-SHOOTER", "IOException occurred while retrieved results" + e);
                // Same message-based timeout test as sendRequest; this path also logs every I/O
                // error at verbose level before classifying it.
                if (e.getLocalizedMessage() != null && e.getLocalizedMessage().toLowerCase().contains("timeout")) {
                    return new ResultResponse(ResultResponse.State.CONNECTION_TIMEOUT);
                }
                return new ResultResponse(ResultResponse.State.CONNECTION_EXCEPTION);
            }
        } else {
            return new ResultResponse(ResultResponse.State.WRONG_PARAMETERS);
        }
    }
    /**
     * A 530 reply yields NO_RESULTS_FOUND, while a 500 falls through to HTTP_ERROR.
     */
    public final boolean isNoResultsResponse(Response response) {
        return response.code() == 530;
    }


}
