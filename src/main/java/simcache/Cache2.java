package simcache;

import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;

import app.filter2.ImsiDataFilter;
import app.filter2.IntegerDataFilter;
import app.filter2.IntegerDataMapper;
import app.filter2.IntegerDataSource;
import app.filter2.IntegerDataTransformer;
import app.filter2.MsisdnDataFilter;
import app.filter2.SimStatusDataFilter;
import app.filter2.StringDataFilter;
import app.filter2.StringDataSource;
import app.sim2.SimKey;
import extractor.Extractor;
import simcard.SimCardInfo;

/**
 * The SIM identity pipeline: one source per value of a SIM (state, IMSI, operator name, MCC,
 * MNC, MSISDN, default voice, data and SMS subscriptions, phone count).
 */
public class Cache2<K extends SimKey> {

    public final SimStatusDataFilter state;
    public final ImsiDataFilter imsi;
    public final Cache1<SimKey> operatorName;
    public final StringDataFilter mcc;
    public final StringDataSource mnc;
    public final MsisdnDataFilter msisdn;
    public final IntegerDataMapper defaultVoiceSubscription;
    public final IntegerDataFilter defaultDataSubscription;
    public final IntegerDataSource defaultSmsSubscription;
    public final IntegerDataTransformer phoneCount;

    public Cache2(SimStatusDataFilter state, ImsiDataFilter imsi, Cache1<SimKey> operatorName, StringDataFilter mcc,
                  StringDataSource mnc, MsisdnDataFilter msisdn, IntegerDataMapper defaultVoiceSubscription,
                  IntegerDataFilter defaultDataSubscription, IntegerDataSource defaultSmsSubscription,
                  IntegerDataTransformer phoneCount) {
        this.state = state;
        this.imsi = imsi;
        this.operatorName = operatorName;
        this.mcc = mcc;
        this.mnc = mnc;
        this.msisdn = msisdn;
        this.defaultVoiceSubscription = defaultVoiceSubscription;
        this.defaultDataSubscription = defaultDataSubscription;
        this.defaultSmsSubscription = defaultSmsSubscription;
        this.phoneCount = phoneCount;
    }

    /**
     * @return what the pipeline reads of the SIM; an unread state is UNKNOWN
     */
    public SimCardInfo get(K key) {
        EQSimStatus status = state.get(key);
        return new SimCardInfo(status != null ? status : EQSimStatus.UNKNOWN, operatorName.get(key), mcc.get(key),
                mnc.get(key), imsi.get(key), msisdn.get(key));
    }

    /**
     * @return the default subscription id (the default data subscription)
     */
    public Extractor<Integer> getExtractor() {
        return defaultDataSubscription::get;
    }

    /**
     * @return the SIM's identity for the user: its MSISDN
     */
    public Extractor<String> getDeviceIdExtractor() {
        return msisdn::get;
    }

    /**
     * @return the SIM's subscriber id (IMSI)
     */
    public Extractor<String> getSubscriberIdExtractor() {
        return imsi::get;
    }

    /**
     * @return the subscription of the primary SIM (the default data subscription)
     */
    public Extractor<Integer> getSlotExtractor() {
        return defaultDataSubscription::get;
    }

    /**
     * @return the preferred subscription (the default voice subscription)
     */
    public Extractor<Integer> getSubscriptionIdExtractor() {
        return defaultVoiceSubscription::get;
    }
}
