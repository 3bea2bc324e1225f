/*
 * Builds, once at construction, the SIM-level KPI group that reads its values from a
 * TelephonyManagerWrapper source. Each indicator gets a list of extractors plus a validator, and
 * some also take per-extractor converters or the anonymous config. Three helpers build the
 * extractor lists. extractorsForSims adds a reflection-based fallback only on multi-SIM devices
 * below Android P, optionalExtractors adds it whenever it could be built, and pairExtractors
 * always returns both. Fallbacks that need the TelephonyManager helper are dropped when the
 * registry has none, while the three default-subscription extractors share one ReflectionHelper
 * and are always included.
 */
package kpi.collector

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import anonymous.AnonymousConfig
import app.filter.AcceptAllFilter
import app.reflection.HelperRegistry
import app.reflection.ReflectionHelper
import indicator.core.IndicatorExtractor
import kpi.indicator.CellLevelIndicator
import kpi.indicator.CellTypeIndicator
import kpi.indicator.DataSubscriptionIndicator
import kpi3.ImsiIndicator
import kpi3.MsisdnIndicator
import kpi.indicator.PhoneCountIndicator
import kpi3.SimStatusIndicator
import kpi.indicator.SmsSubscriptionIndicator
import kpi3.StringIndicatorWithConverters
import kpi.indicator.StringIndicatorWithSuffixConverters
import kpi.indicator.VoiceSubscriptionIndicator
import mapping3.PrefixExtractor
import mapping3.SimStatusMapper
import mapping3.SuffixExtractor
import sim.kpi.FilteredIndicator
import sim.kpi.SimKpiGroup
import telephony2.SimKpiCollector
import telephony2.TelephonyManagerWrapper
import telephony3.CellLevelExtractor
import telephony3.CellTypeExtractor
import telephony3.DataSubscriptionIdExtractor
import telephony3.SimOperatorNameExtractor as TelephonySimOperatorNameExtractor
import telephony3.PhoneNumberExtractor
import telephony3.SimOperatorExtractor
import telephony3.SmsSubscriptionIdExtractor
import telephony3.PhoneCountExtractor as TelephonyPhoneCountExtractor
import telephony3.SimStateExtractor as TelephonySimStateExtractor
import telephony3.SubscriberIdExtractor as TelephonySubscriberIdExtractor
import telephony3.VoiceSubscriptionIdExtractor
import telephony.reflect.DefaultDataSubscriptionExtractor
import telephony.reflect.DefaultSmsSubscriptionExtractor
import telephony.reflect.DefaultVoiceSubscriptionExtractor
import telephony.reflect.Line1NumberExtractor
import telephony.reflect.PhoneCountExtractor
import telephony.reflect.SimOperatorNameExtractor
import telephony.reflect.SimOperatorNumericExtractor
import telephony.reflect.SimStateExtractor
import telephony.reflect.SubscriberIdExtractor
import validators.AnyIntSourceValidator
import validators.AnyIntValidator
import validators.AnyIntValueValidator
import validators.AnySimStatusValidator
import validators.AnyStringValidator
import validators.ImeiLengthValidator
import validators.MaxThreeCharsValidator
import validators.NoLettersValidator
import validators.NonNegativeIntValidator
import validators.NonNegativeIntValueValidator
import validators.ShortCodeValidator

class CellKpiCollector(context: Context, simCount: Int, kpiAnonymousFilter: AnonymousConfig, reflectionFactory: HelperRegistry) {

    /**
     * Built entirely in init and never reassigned; it holds twelve indicators, in the order they
     * are passed to SimKpiCollector.
     */
    val collector: SimKpiGroup<TelephonyManagerWrapper>

    init {
        // The result is nullable, and every extractor built from it is wrapped in ?.let, so when
        // the registry has no helper for TelephonyManager those fallbacks are null and the list
        // helpers leave them out.
        val telephonyManagerHelper = reflectionFactory.helperFor(TelephonyManager::class.java)
        // shared by the default subscription reflection extractors
        val subscriptionReflectionHelper = ReflectionHelper<Class<*>>()
        // Kept in a local so the mapper list can be sized from it; it holds one or two extractors,
        // depending on extractorsForSims.
        val simStateExtractors = extractorsForSims(
            simCount,
            TelephonySimStateExtractor(context),
            telephonyManagerHelper?.let { SimStateExtractor(context, it) }
        )
        // one converter for each extractor
        val simStatusMappers = simStateExtractors.map { SimStatusMapper() }
        // Shared by both the prefix and the suffix indicators, so both read through the same
        // extractor instances.
        val simOperatorExtractors = extractorsForSims(
            simCount,
            SimOperatorExtractor(context),
            telephonyManagerHelper?.let { SimOperatorNumericExtractor(context, it) }
        )
        // Sized from the same list: one PrefixExtractor here and one SuffixExtractor below per
        // operator extractor. With two extractors on a multi-SIM device below P, each list has two
        // entries.
        val prefixExtractors = simOperatorExtractors.map { PrefixExtractor() }
        val suffixExtractors = simOperatorExtractors.map { SuffixExtractor() }
        // CellTypeIndicator and CellLevelIndicator are passed a single extractor rather than a
        // list, so they never get a reflection fallback. Only the IMSI and MSISDN indicators
        // receive kpiAnonymousFilter.
        collector =
            SimKpiCollector(
                CellTypeIndicator(
                    CellTypeExtractor(context),
                    AcceptAllFilter()
                ),
                CellLevelIndicator(
                    CellLevelExtractor(context),
                    NonNegativeIntValueValidator()
                ),
                SimStatusIndicator(
                    simStateExtractors,
                    simStatusMappers,
                    AnySimStatusValidator()
                ),
                ImsiIndicator(
                    extractorsForSims(
                        simCount,
                        TelephonySubscriberIdExtractor(context),
                        telephonyManagerHelper?.let { SubscriberIdExtractor(context, it) }
                    ),
                    ImeiLengthValidator(),
                    kpiAnonymousFilter
                ),
                FilteredIndicator(
                    extractorsForSims(
                        simCount,
                        TelephonySimOperatorNameExtractor(context),
                        telephonyManagerHelper?.let { SimOperatorNameExtractor(context, it) }
                    ),
                    AnyStringValidator()
                ),
                StringIndicatorWithConverters(
                    simOperatorExtractors,
                    prefixExtractors,
                    MaxThreeCharsValidator()
                ),
                StringIndicatorWithSuffixConverters(
                    simOperatorExtractors,
                    suffixExtractors,
                    ShortCodeValidator()
                ),
                MsisdnIndicator(
                    extractorsForSims(
                        simCount,
                        PhoneNumberExtractor(context),
                        telephonyManagerHelper?.let { Line1NumberExtractor(context, it) }
                    ),
                    NoLettersValidator(),
                    kpiAnonymousFilter
                ),
                VoiceSubscriptionIndicator(
                    pairExtractors(
                        VoiceSubscriptionIdExtractor(context),
                        DefaultVoiceSubscriptionExtractor(context, subscriptionReflectionHelper)
                    ),
                    AnyIntSourceValidator()
                ),
                DataSubscriptionIndicator(
                    pairExtractors(
                        DataSubscriptionIdExtractor(context),
                        DefaultDataSubscriptionExtractor(context, subscriptionReflectionHelper)
                    ),
                    AnyIntValidator()
                ),
                SmsSubscriptionIndicator(
                    pairExtractors(
                        SmsSubscriptionIdExtractor(context),
                        DefaultSmsSubscriptionExtractor(context, subscriptionReflectionHelper)
                    ),
                    AnyIntValueValidator()
                ),
                PhoneCountIndicator(
                    optionalExtractors(
                        TelephonyPhoneCountExtractor(context),
                        telephonyManagerHelper?.let { PhoneCountExtractor(context, it) }
                    ),
                    NonNegativeIntValidator()
                )
            )
    }

    /**
     * Int.MAX_VALUE as the SIM count always passes the simCount > 1 test. So on devices below P,
     * every extractorsForSims call also returns its fallback when one exists. A fresh
     * HelperRegistry is used.
     */
    constructor(context: Context, pKpiAnonymousFilter: AnonymousConfig) : this(
        context,
        Int.MAX_VALUE,
        pKpiAnonymousFilter,
           HelperRegistry()
    )

    /**
     * Returns a two-element list, with the public-API extractor first and the reflection one
     * second, whatever the SDK level or SIM count. Neither argument is nullable.
     */
    fun <T> pairExtractors(
        pIndicatorExtractor: IndicatorExtractor<TelephonyManagerWrapper, T>,
        pIndicatorReflectionExtractor: IndicatorExtractor<TelephonyManagerWrapper, T>
    ): List<IndicatorExtractor<TelephonyManagerWrapper, T>> {
        return ArrayList<IndicatorExtractor<TelephonyManagerWrapper, T>>()
            .apply {
                this.add(pIndicatorExtractor)
                this.add(pIndicatorReflectionExtractor)
            }
    }

    /**
     * Like pairExtractors, but the second extractor is nullable and skipped when null, giving one
     * or two entries. Unlike extractorsForSims, it ignores the SDK level and the SIM count.
     */
    fun <T> optionalExtractors(
        pIndicatorExtractor: IndicatorExtractor<TelephonyManagerWrapper, T>,
        pIndicatorReflectionExtractor: IndicatorExtractor<TelephonyManagerWrapper, T>?
    ): List<IndicatorExtractor<TelephonyManagerWrapper, T>> {
        return ArrayList<IndicatorExtractor<TelephonyManagerWrapper, T>>()
            .apply {
                this.add(pIndicatorExtractor)
                if (pIndicatorReflectionExtractor != null) {
                    this.add(pIndicatorReflectionExtractor)
                }
            }
    }

    /**
     * Decides how many extractors a per-SIM indicator gets; the first argument is always first in
     * the result.
     */
    fun <T> extractorsForSims(
        pSimCount: Int,
        pIndicatorExtractor: IndicatorExtractor<TelephonyManagerWrapper, T>,
        pIndicatorReflectionExtractor: IndicatorExtractor<TelephonyManagerWrapper, T>?
    ): List<IndicatorExtractor<TelephonyManagerWrapper, T>> {
        // The fallback is added only for more than one SIM and an SDK below P (API 28). Example:
        // simCount 2 on API 26 with a helper gives two entries. simCount 1, or API 28, gives one,
        // and so does a null fallback on API 26.
        return if (pSimCount > 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            ArrayList<IndicatorExtractor<TelephonyManagerWrapper, T>>()
                .apply {
                    this.add(pIndicatorExtractor)
                    if (pIndicatorReflectionExtractor != null) {
                        this.add(pIndicatorReflectionExtractor)
                    }
                }
        } else {
            // A read-only single-element list; the fallback is ignored here even when it is
            // non-null.
            listOf(pIndicatorExtractor)
        }
    }

}
