/*
 * Wires the per-SIM data sources into one Cache2 keyed by SimKey, built once in the constructor
 * and exposed through getPipeline. Each of the ten sources gets a list of mappers and a validation
 * filter. The list holds a reader plus, where possible, a provider over the TelephonyManager
 * holder, and the helper methods decide how long each list is. The operator-numeric list is shared
 * by two sources. The state and operator lists get one sink or filter object per entry.
 */
package app.pipeline2;

import android.os.Build;
import android.telephony.TelephonyManager;

import anonymous.AnonymousConfig;

import app.sim2.SimKey;

import simcache.Cache1;
import simcache.Cache2;

import simsink.SimStatusSource;
import simsink.StringFilter;
import simsink.StringSource;

import telephony.identity.DefaultDataSubIdReader;
import telephony.identity.DefaultSmsSubIdReader;
import telephony.identity.DefaultVoiceSubIdReader;
import telephony.identity.Line1NumberReader;
import telephony.identity.SimOperatorNameReader;
import telephony.identity.PhoneCountReader;
import telephony.identity.SimOperatorReader;
import telephony.identity.SimStateReader;
import telephony.identity.SubscriberIdReader;

import telephony.reflect2.DefaultDataSubIdProvider;
import telephony.reflect2.DefaultSmsSubIdProvider;
import telephony.reflect2.DefaultVoiceSubIdProvider;
import telephony.reflect2.Line1NumberProvider;
import telephony.reflect2.PhoneCountProvider;
import telephony.reflect2.SimOperatorNameProvider;
import telephony.reflect2.SimOperatorNumericProvider;
import telephony.reflect2.SimStateProvider;
import telephony.reflect2.SimSubscriberIdProvider;

import app.filter2.ImsiDataFilter;
import app.filter2.IntegerDataFilter;
import app.filter2.IntegerDataMapper;
import app.filter2.IntegerDataSource;
import app.filter2.IntegerDataTransformer;
import app.filter2.MsisdnDataFilter;
import app.filter2.SimStatusDataFilter;
import app.filter2.StringDataFilter;
import app.filter2.StringDataSource;

import servicelocator.ServiceHolder;
import servicelocator.ServiceLocator;

import app.validation2.AlwaysAcceptCountFilter;
import app.validation2.AlwaysAcceptIntegerFilter;
import app.validation2.AlwaysAcceptNumberFilter;
import app.validation2.AlwaysAcceptSimStatusFilter;
import app.validation2.AlwaysAcceptStringFilter;
import app.validation2.ImeiLengthFilter;
import app.validation2.NonNegativeIntegerFilter;
import app.validation2.NonPatternStringFilter;
import app.validation2.ShortStringFilter;
import app.validation2.UnderThreeCharFilter;

import mapping.Mapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KpiPipeline
{
    public final Cache2<SimKey> pipeline;



    // Several sources are only queried when multiple SIMs are allowed on devices below API 28
    public final <T> List<? extends Mapper<SimKey, T>> buildBatch(int depth, Mapper<SimKey, T> primary, Mapper<SimKey, T> fallback)
    {
        // Returns two mappers only when depth exceeds 1, the device runs below API 28 and a
        // fallback exists. For example, depth Integer.MAX_VALUE on API 26 with a provider gives
        // [reader, provider], while depth 1, or API 28 and above, gives [reader].
        if ((depth > 1) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P))
        {
            List<Mapper<SimKey, T>> result = new ArrayList<>();
            result.add(primary);
            if ((fallback != null)) {
                result.add(fallback);
            }
            return result;
        }
        // Collections.singletonList is immutable, unlike the ArrayList built in the multi-mapper
        // branch.
        return Collections.singletonList(primary);
    }

    public final <T> List<? extends Mapper<SimKey, T>> pairOf(Mapper<SimKey, T> first, Mapper<SimKey, T> second)
    {
        // Always holds two entries, whatever the SDK level, so the default subscription id sources
        // never depend on the rules in buildBatch.
        List<Mapper<SimKey, T>> pair = new ArrayList<>();
        pair.add(first);
        pair.add(second);
        return pair;
    }

    public final <T> List<? extends Mapper<SimKey, T>> optionalPair(Mapper<SimKey, T> first, Mapper<SimKey, T> second)
    {
        List<Mapper<SimKey, T>> pair = new ArrayList<>();
        pair.add(first);
        // A null second mapper is dropped, leaving one entry. The phone count source relies on
        // this when no TelephonyManager holder is available.
        if (second != null) {
            pair.add(second);
        }
        return pair;
    }

    public KpiPipeline(AnonymousConfig anonymizer)
    {
        // Integer.MAX_VALUE as the level makes the depth test in buildBatch pass, so only the
        // running API level decides how many mappers each list has.
        this(Integer.MAX_VALUE, anonymizer, new ServiceLocator());
    }

    public KpiPipeline(int sdkLevel, AnonymousConfig anonymizer, ServiceLocator services)
    {
        // When the locator returns no holder, every provider built from it is replaced by null,
        // and buildBatch or optionalPair then keep only the reader.
        ServiceHolder<TelephonyManager> telephonyHolder = services.holderOf(TelephonyManager.class);
        // The three default subscription id providers use this separate holder instead of the
        // TelephonyManager one.
        ServiceHolder deviceHolder = new ServiceHolder();

        SimStateReader stateReader = new SimStateReader();
        List<? extends Mapper<SimKey, Integer>> stateChain = buildBatch(sdkLevel, stateReader, telephonyHolder != null ? new SimStateProvider(telephonyHolder) : null);
        List<SimStatusSource> stateSinks = new ArrayList<>();
        // Adds one SimStatusSource per mapper in the state chain, so the sink list matches the
        // mapper list at one or two entries.
        for (int i = 0; i < stateChain.size(); i++) {
            stateSinks.add(new SimStatusSource());
        }

        SimOperatorReader operatorReader = new SimOperatorReader();
        List<? extends Mapper<SimKey, String>> operatorChain = buildBatch(sdkLevel, operatorReader, telephonyHolder != null ? new SimOperatorNumericProvider(telephonyHolder) : null);
        List<StringSource> operatorNetworkSources = new ArrayList<>();
        List<StringFilter> operatorNetworkFilters = new ArrayList<>();
        // Each operator mapper gets its own StringSource and StringFilter. The same chain then
        // feeds both simOperatorFilter and networkMapper, each paired with one of these lists.
        for (int i = 0; i < operatorChain.size(); i++)
        {
            operatorNetworkSources.add(new StringSource());
            operatorNetworkFilters.add(new StringFilter());
        }

        SimStatusDataFilter simStatusFilter = new SimStatusDataFilter(stateChain,
                stateSinks, new AlwaysAcceptSimStatusFilter());

        // The IMSI and MSISDN sources also take the anonymizer passed to the constructor.
        ImsiDataFilter imsiFilter = new ImsiDataFilter(buildBatch(sdkLevel,
                new SubscriberIdReader(), telephonyHolder != null ? new SimSubscriberIdProvider(telephonyHolder) : null), new ImeiLengthFilter(),
                anonymizer);

        Cache1 identitySource = new Cache1<>(buildBatch(sdkLevel,
                new SimOperatorNameReader(), telephonyHolder != null ? new SimOperatorNameProvider(telephonyHolder) : null), new AlwaysAcceptStringFilter());
        // The two consumers of operatorChain use different filter classes, ShortStringFilter here
        // and UnderThreeCharFilter below.
        StringDataFilter simOperatorFilter = new StringDataFilter(operatorChain,
                operatorNetworkFilters, new ShortStringFilter());

        StringDataSource networkMapper = new StringDataSource(operatorChain,
                operatorNetworkSources, new UnderThreeCharFilter());

        MsisdnDataFilter msisdnFilter = new MsisdnDataFilter(buildBatch(sdkLevel,
                new Line1NumberReader(), telephonyHolder != null ? new Line1NumberProvider(telephonyHolder) : null), new NonPatternStringFilter(), anonymizer);

        IntegerDataMapper subIdMapper = new IntegerDataMapper(
                pairOf(new DefaultVoiceSubIdReader(), new DefaultVoiceSubIdProvider(deviceHolder)), new AlwaysAcceptCountFilter());

        IntegerDataFilter dataIdFilter = new IntegerDataFilter(pairOf(
                new DefaultDataSubIdReader(), new DefaultDataSubIdProvider(deviceHolder)), new AlwaysAcceptIntegerFilter());

        IntegerDataSource smsIdSource = new IntegerDataSource(pairOf(
                new DefaultSmsSubIdReader(), new DefaultSmsSubIdProvider(deviceHolder)), new AlwaysAcceptNumberFilter());

        IntegerDataTransformer phoneCountTransformer = new IntegerDataTransformer(optionalPair(
                new PhoneCountReader(), telephonyHolder != null ? new PhoneCountProvider(telephonyHolder) : null), new NonNegativeIntegerFilter());

        Cache2 simPipeline = new Cache2<>(simStatusFilter, imsiFilter, identitySource, simOperatorFilter,
                networkMapper, msisdnFilter, subIdMapper, dataIdFilter, smsIdSource, phoneCountTransformer);

        this.pipeline = simPipeline;
    }

    public Cache2<SimKey> getPipeline() {
        return this.pipeline;
    }
}
