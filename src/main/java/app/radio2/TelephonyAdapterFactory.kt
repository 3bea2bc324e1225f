/*
 * Builds, once per instance, the indicator specifications that turn Android telephony objects into
 * validated metric values, and groups them into two mappers exposed as fields. Each IndicatorSpec
 * pairs one extractor or a list of extractors with an optional converter, or a converter list, and
 * a validation rule. Many specs are built, left null or given different extractors depending on
 * Build.VERSION.SDK_INT at API levels 26, 28, 29 and 30, so the result depends on the device that
 * runs the constructor. The init block calls the builder methods in a fixed order. It feeds the
 * cell-info adapters into a CellInformationMapper, and the cell-location, signal-strength and
 * network-operator adapters into a SignalInformationMapper. The call-state adapter set and the NR
 * signal-strength adapter are built once and handed to both mappers, so both outputs hold the same
 * objects.
 */
package app.radio2

import android.os.Build
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthLte
import android.telephony.SignalStrength
import app.filter.AcceptAllFilter
import rangecheck.NrArfcnRange as NrArfcnRule
import rangecheck.RsrpRangeAlt as NrCsiRsrpRule
import rangecheck.RsrqRange as NrCsiRsrqRule
import rangecheck.SnrRange as NrCsiSinrRule
import rangecheck.NrCellIdentityRange as NrNciRule
import rangecheck.ArfcnRange as NrPciRule
import rangecheck.RsrpRange as NrSsRsrpRule
import rangecheck.RssnrRange as NrSsRsrqRule
import rangecheck.RssiRange as NrSsSinrRule
import rangecheck.TacRange as NrTacRule
import app.radio.source.CellInformationMapper
import app.radio.source.GsmSourceExtractor
import app.radio.source.LteSourceExtractor
import app.radio.source.NrSourceExtractor
import app.radio.source.TdscdmaSourceExtractor
import app.radio.source.WcdmaSourceExtractor
import app.reflection.HelperRegistry
import signal.GsmSignalExtractor as SignalDbmExtractor
import app.telephony.signal2.LteCqiExtractor as ServedCqiExtractor
import app.telephony.signal2.LteRsrpExtractor as ServedRsrpExtractor
import app.telephony.signal2.LteRsrqExtractor as ServedRsrqExtractor
import app.signal.LteSignalExtractor as ServedRssiExtractor
import app.telephony.signal2.DirectLteRssnrExtractor as ServedRssnrExtractor
import app.telephony.signal2.LteRssnrExtractor as ServedRssnrLegacyExtractor
import app.placeholder.AsuLevelExtractor as TdscdmaAsuLevelExtractor
import app.placeholder.CidExtractor as TdscdmaCidExtractor
import app.placeholder.CpidExtractor as TdscdmaCpidExtractor
import app.placeholder.DbmExtractor as TdscdmaDbmExtractor
import app.placeholder.LacExtractor as TdscdmaLacExtractor
import app.placeholder.SignalLevelExtractor as TdscdmaLevelExtractor
import app.placeholder.MccExtractor as TdscdmaMccExtractor
import app.placeholder.MncExtractor as TdscdmaMncExtractor
import app.placeholder.OperatorAlphaLongExtractor as TdscdmaOperatorAlphaLongExtractor
import app.placeholder.RscpExtractor as TdscdmaRscpExtractor
import app.placeholder.UarfcnExtractor as TdscdmaUarfcnExtractor
import app.transform.MaskOperator as TdscdmaCidConverter
import app.tdscdma.rule.TdscdmaAsuLevelRule
import app.tdscdma.rule.TdscdmaCidRule
import app.tdscdma.rule.TdscdmaCpidRule
import app.tdscdma.rule.TdscdmaDbmRule
import app.tdscdma.rule.TdscdmaLacRule
import app.tdscdma.rule.TdscdmaLevelRule
import app.tdscdma.rule.TdscdmaRscpRule
import app.tdscdma.rule.TdscdmaUarfcnRule
import app.telephony.nr.NrArfcnExtractor
import app.telephony.nr.NrCsiRsrpExtractor
import app.telephony.nr.NrCsiRsrqExtractor
import app.telephony.nr.NrCsiSinrExtractor
import app.telephony.nr.NrMccExtractor
import app.telephony.nr.NrMncExtractor
import app.telephony.nr.NrNciExtractor
import app.telephony.nr.NrOperatorNameExtractor
import app.telephony.nr.NrPciExtractor
import app.telephony.nr.NrSsRsrpExtractor
import app.telephony.nr.NrSsRsrqExtractor
import app.telephony.nr.NrSsSinrExtractor
import app.telephony.nr.NrTacExtractor
import app.telephony.signal2.LteSignalStrengthExtractor
import app.transform.ChainedOperator
import app.transform.DefaultRangedOperator
import cellinfo2.GsmTimingAdvanceAliasExtractor
import app.transform.MaskOperator
import app.transform.RangedOperator
import app.transform.WrappedOperator
import app.validation3.BandRule
import app.validation3.LteCellIdRule
import app.validation3.NegativeRange44To140Rule
import app.validation3.NonEmptyStringRule
import app.validation3.NonNegativeIntRule
import app.validation3.NonNegativeNotMaxRule
import app.validation3.NonNegativeValueRule
import app.validation3.Range0To511Rule as PscRule
import app.validation3.Range0To503Rule
import app.validation3.Range0To511Rule
import app.validation3.Range0To63Rule
import app.validation3.Range1To20Rule
import app.validation3.Range1To29Rule
import app.validation3.Range20NegTo30Rule
import app.validation3.Range0To32766Rule as RncRule
import app.validation3.NonNegativeIntRule as ScaleOperatorRule
import app.validation3.TcpPortRule
import app.wcdma.cell.WcdmaCidExtractor
import app.wcdma.cell.WcdmaEcNoExtractor
import app.wcdma.cell.WcdmaEcNoLegacyExtractor
import app.wcdma.cell.WcdmaLacExtractor
import app.wcdma.cell.WcdmaMccExtractor
import app.wcdma.cell.WcdmaMccStringExtractor
import app.wcdma.cell.WcdmaMncExtractor
import app.wcdma.cell.WcdmaMncStringExtractor
import app.wcdma.cell.WcdmaOperatorAlphaLongExtractor
import app.wcdma.cell.WcdmaPscExtractor
import app.wcdma.cell.WcdmaSignalDirectExtractor
import app.wcdma.cell.WcdmaSignalExtractor
import numeric.RangeMapping as EcioConverter
import numeric.LowWordFilter as WcdmaCidConverter
import text.ThreeDigitFormatter as WcdmaMccConverter
import text.TwoDigitFormatter as WcdmaMncConverter
import numeric.HighWordShift as WcdmaRncConverter
import numeric.ExtendedScaleMapping as WcdmaSignalConverter
import app.validation3.NegativeRange3To20Rule as EcioRule
import app.wcdma.rule.WcdmaEcNoRule
import cellinfo2.GsmAsuLevelAliasExtractor
import cellinfo2.GsmAsuLevelExtractor
import cellinfo2.GsmCidExtractor
import cellinfo2.GsmLacExtractor
import cellinfo2.GsmMccExtractor
import cellinfo2.GsmMccStringExtractor
import cellinfo2.GsmMncExtractor
import cellinfo2.GsmMncStringExtractor
import cellinfo2.GsmOperatorAlphaLongExtractor
import app.transform.ScaleOperator
import cellinfo2.GsmTimingAdvanceExtractor
import indicator.core.IndicatorExtractor
import lte.cell.extract.CellBandwidthExtractor
import lte.cell.extract.CellCiExtractor
import lte.cell.extract.CellEarfcnAltExtractor
import lte.cell.extract.CellEarfcnExtractor
import lte.cell.extract.CellMccExtractor
import lte.cell.extract.CellMccStringExtractor
import lte.cell.extract.CellMncExtractor
import lte.cell.extract.CellMncStringExtractor
import lte.cell.extract.CellPciExtractor
import lte.cell.extract.CellTacExtractor
import lte.cell.extract.LegacyTimingAdvanceExtractor
import lte.cell.extract.LteCqiExtractor
import lte.cell.extract.LteCqiReflectionExtractor
import lte.cell.extract.LteDbmExtractor
import lte.cell.extract.LteRsrqExtractor
import lte.cell.extract.LteRsrqReflectionExtractor
import lte.cell.extract.LteRssiExtractor
import lte.cell.extract.LteRssnrExtractor
import lte.cell.extract.LteRssnrReflectionExtractor
import lte.cell.extract.OperatorAlphaLongExtractor
import lte.cell.extract.TimingAdvanceExtractor
import mapping.HighBitsCellMapper
import mapping.HighBitsCellMapperVariant
import mapping.LowBitsCellMapper
import mapping.LowBitsCellMapperVariant
import mapping2.SignalRangeConverter as ServedQualityConverter
import mapping.SignalStrengthMapper as ServedRssnrConverter
import mapping2.LevelRangeConverter as ServedSignalConverter
import mapping2.BandMapper
import app.transform.ScaleOperator as LegacyValueScaler
import mapping2.RsrqScaleConverter
import mapping2.ValueScaler
import radio.extract.CallStateAdapterSet
import radio.extract.CellAdapterSet
import radio.extract.CellLocationWcdmaSourceExtractor
import radio.extract.ConnectionAdapterSet
import radio.extract.LteCellLocationSourceExtractor
import radio.extract.CellInformationMapper as SignalInformationMapper
import radio.extract.SignalStrengthLteSourceExtractor
import radio.extract.SignalStrengthNrSourceExtractor
import radio.extract.SignalStrengthWcdmaSourceExtractor
import radio.extract.SubscriptionAdapterSet
import radio.indicator.IndicatorSpec
import telephony5.CellIdExtractor as CellLocationCidExtractor
import telephony5.LacExtractor as CellLocationLacExtractor
import telephony5.MccExtractor as NetworkMccExtractor
import telephony5.MncExtractor as NetworkMncExtractor
import telephony5.OperatorNameExtractor as NetworkOperatorNameExtractor
import range2.DefaultRangeFilter
import range2.RangeFilter
import app.validation3.IntBounds as RssiRangeChecker
import signal.CdmaEcioExtractor
import signal.CellPscExtractor
import signal.WcdmaEcioExtractor
import telephony.signal.CellNrRsrpExtractor
import telephony.signal.CellNrRsrqExtractor
import telephony.signal.CellNrSinrExtractor
import text.CharSequenceToString
import numeric.DefaultIntMapping
import numeric.DefaultIntReducer
import java.util.Collections

/**
 * Central factory that assembles all radio source adapters and wires together the
 * indicator specifications for every cellular technology.
 *
 * Each sub-factory method builds [IndicatorSpec]s that describe how to extract a
 * metric from Android telephony objects using converters and range validators.
 *
 * The two outputs are:
 *  - [cellInfoFactory]: per-technology cell information extractors.
 *  - [signalFactory]: extractors working on cell location, signal strength and
 *    network operator data.
 *
 * @param reflectionFactory Factory for building reflection helpers that access
 *   hidden Android framework APIs.
 */
class TelephonyAdapterFactory(reflectionFactory: HelperRegistry) {

    /**
     * Assigned once in init and never reassigned; nrCellIdentityFactory returns this same object
     * rather than building a new one.
     */
    @JvmField
    val cellInfoFactory: CellInformationMapper

    /**
     * Declared nullable, but init always assigns a newly constructed mapper, so it is non-null
     * once construction finishes; nrSignalFactory returns this same reference.
     */
    @JvmField
    val signalFactory: SignalInformationMapper?

    init {
        // Built before everything else because this single CallStateAdapterSet instance goes into
        // both mappers below, so both outputs share one operator-name spec.
        val callStateAdapters = createCallStateAdapters()
        // Each builder reads Build.VERSION.SDK_INT when it runs, so which specs are non-null is
        // fixed at construction time for the running device.
        val gsmSource = createCellInfoAdapters()
        val wcdmaSource = createCellLocationAdapters()
        // Only this builder and the two signal-strength builders further down take the registry;
        // each asks it for its own reflection helper.
        val lteSource = createLteAdapters(reflectionFactory)
        val tdscdmaSource = createNetworkAdapters()
        // Below API 29 this builder and createNetworkAdapters return extractors constructed
        // without any specs.
        val nrSource = createCellIdentityAdapters()
        // The NR signal strength adapters are shared by both outputs.
        val nrSignalSource = createServiceStateAdapters()

        // Assemble the cell information factory with all type-specific mappers.
        this.cellInfoFactory = CellInformationMapper(
            gsmSource,
            wcdmaSource,
            tdscdmaSource,
            lteSource,
            nrSource,
            nrSignalSource,
            callStateAdapters
        )

        // The second group feeds the SignalInformationMapper. These builders read cell location,
        // signal strength and network operator data instead of CellInfo objects.
        val cellAdapters = createNetworkInfoAdapters()
        val wcdmaLocationSource = createCellAccessors()
        val lteLocationSource = createCellIdentityLocators()
        val subscriptionAdapters = createSubscriptionAdapters()
        // Takes the same registry as createLteAdapters but requests a helper for SignalStrength
        // rather than CellSignalStrengthLte.
        val wcdmaSignalSource = createDataConnectionAdapters(reflectionFactory)
        val lteSignalSource = createSignalStrengthAdapters(reflectionFactory)
        val connectionAdapters = createConnectionAdapters()

        // Assemble the signal measurement factory with all type-specific extractors.
        this.signalFactory = SignalInformationMapper(
            cellAdapters,
            wcdmaLocationSource,
            lteLocationSource,
            subscriptionAdapters,
            wcdmaSignalSource,
            lteSignalSource,
            nrSignalSource,
            connectionAdapters,
            callStateAdapters
        )
    }

    /**
     * Builds the GSM cell information extractor with all indicator specifications.
     *
     * Includes API 26+ extractors (timing advance) and API 28+ string variants
     * for MCC/MNC and the operator long name.
     *
     * @return GSM cell information extractor.
     */
    fun createCellInfoAdapters(): GsmSourceExtractor {
        // Declared without initializers so that every branch below must assign each of the five
        // exactly once. Below API 26 all five are null. On API 26–27 MCC and MNC come from integer
        // extractors and alphaLong stays null. From API 28 on, all five are set.
        val alphaLongSpec: IndicatorSpec<CellInfoGsm, *, String>?
        val mccStringSpec: IndicatorSpec<CellInfoGsm, *, String>?
        val mncStringSpec: IndicatorSpec<CellInfoGsm, *, String>?
        val timingAdvanceSpec: IndicatorSpec<CellInfoGsm, *, Int>?
        val signalSpec: IndicatorSpec<CellInfoGsm, *, Int>?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Timing advance is checked directly by Range0To63Rule, with no converter;
            // createLteAdapters uses the same rule for its timing advance spec.
            timingAdvanceSpec = IndicatorSpec(
                GsmTimingAdvanceExtractor(),
                Range0To63Rule()
            )
            // The alias extractor's value passes through ScaleOperator and is then checked by
            // ScaleOperatorRule, which is NonNegativeIntRule under an import alias. The LTE
            // distanceFromCellSpec uses the same converter and rule classes.
            signalSpec = IndicatorSpec(
                GsmTimingAdvanceAliasExtractor(),
                ScaleOperator(),
                ScaleOperatorRule()
            )

            // API 28+: string variants and the operator long name
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the MCC and MNC are read as strings already, so nothing sits between
                // the extractor and NonEmptyStringRule.
                mccStringSpec = IndicatorSpec(
                    GsmMccStringExtractor(),
                    NonEmptyStringRule()
                )
                mncStringSpec = IndicatorSpec(
                    GsmMncStringExtractor(),
                    NonEmptyStringRule()
                )
                // The operator long name arrives as a CharSequence and is turned into a String by
                // CharSequenceToString before the non-empty check.
                alphaLongSpec = IndicatorSpec(
                    GsmOperatorAlphaLongExtractor(),
                    CharSequenceToString(),
                    NonEmptyStringRule()
                )
            } else {
                // Pre-28: integer MCC/MNC converted before validation
                mccStringSpec = IndicatorSpec(
                    GsmMccExtractor(),
                    WrappedOperator(),
                    NonEmptyStringRule()
                )
                // On API 26–27 the MNC passes through ChainedOperator and the MCC through
                // WrappedOperator. Each must yield a String, because the spec is typed with a
                // String result and ends in NonEmptyStringRule.
                mncStringSpec = IndicatorSpec(
                    GsmMncExtractor(),
                    ChainedOperator(),
                    NonEmptyStringRule()
                )
                // On API 26–27 no operator long name is read, so GsmSourceExtractor receives null
                // for that slot.
                alphaLongSpec = null
            }
        } else {
            // Below API 26 none of the five conditional GSM indicators can be produced; their
            // slots are passed as null.
            alphaLongSpec = null
            mccStringSpec = null
            mncStringSpec = null
            timingAdvanceSpec = null
            signalSpec = null
        }

        // Built at every API level. The CID passes through MaskOperator before
        // NonNegativeNotMaxRule; createNetworkInfoAdapters applies the same converter and rule to
        // the CID read from the cell location.
        val cidSpec = IndicatorSpec(
            GsmCidExtractor(),
            MaskOperator(),
            NonNegativeNotMaxRule()
        )
        // LAC is checked directly by NonNegativeIntRule, with no converter.
        val lacSpec = IndicatorSpec(
            GsmLacExtractor(),
            NonNegativeIntRule()
        )
        // The two ASU-level specs use parallel class pairs: this one uses RangedOperator with
        // RangeFilter, and the next uses DefaultRangedOperator with DefaultRangeFilter. They fill
        // separate dbm and rssi slots.
        val dbmSpec = IndicatorSpec(
            GsmAsuLevelExtractor(),
            RangedOperator(),
            RangeFilter()
        )
        val rssiSpec = IndicatorSpec(
            GsmAsuLevelAliasExtractor(),
            DefaultRangedOperator(),
            DefaultRangeFilter()
        )

        // Arguments are positional. Keep this order aligned with GsmSourceExtractor's parameters
        // when adding or removing a spec, because it differs from the declaration order above; for
        // example, timingAdvanceSpec comes near the end.
        return GsmSourceExtractor(
            alphaLongSpec,
            mccStringSpec,
            mncStringSpec,
            cidSpec,
            lacSpec,
            dbmSpec,
            rssiSpec,
            timingAdvanceSpec,
            signalSpec
        )
    }

    /**
     * Builds the LTE cell information extractor with all indicator specifications.
     *
     * Includes API-conditional extractors and reflection-based fallbacks for CQI,
     * RSRQ and RSSNR.
     *
     * @param reflectionFactory Factory for building reflection helpers that access
     *   hidden APIs.
     * @return LTE cell information extractor.
     */
    fun createLteAdapters(reflectionFactory: HelperRegistry): LteSourceExtractor {
        // Two EARFCN-based specs. This one is checked directly; bandSpec goes through
        // BandMapper and BandRule. They fill separate slots of LteSourceExtractor.
        val earfcnSpec = IndicatorSpec(
            CellEarfcnAltExtractor(),
            Range1To20Rule()
        )
        val bandSpec = IndicatorSpec(
            CellEarfcnExtractor(),
            BandMapper(),
            BandRule()
        )

        // On API 28 the string MCC/MNC, alphaLong and bandwidth specs are set while rssi and dbm
        // stay null. From API 29 all six are set. Below 28 only MCC and MNC are set, through the
        // bit-mapper variants.
        val alphaLongSpec: IndicatorSpec<CellInfoLte, *, String>?
        val bandwidthSpec: IndicatorSpec<CellInfoLte, *, Int>?
        val dbmSpec: IndicatorSpec<CellInfoLte, *, Int>?
        val mncStringSpec: IndicatorSpec<CellInfoLte, *, String>?
        val rssiSpec: IndicatorSpec<CellInfoLte, *, Int>?
        val mccStringSpec: IndicatorSpec<CellInfoLte, *, String>?

        // API 28+: string variants, operator long name and bandwidth
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mccStringSpec = IndicatorSpec(
                CellMccStringExtractor(),
                NonEmptyStringRule()
            )
            mncStringSpec = IndicatorSpec(
                CellMncStringExtractor(),
                NonEmptyStringRule()
            )
            alphaLongSpec = IndicatorSpec(
                OperatorAlphaLongExtractor(),
                CharSequenceToString(),
                NonEmptyStringRule()
            )
            // Bandwidth is checked directly by Range1To29Rule and exists only from API 28.
            bandwidthSpec = IndicatorSpec(
                CellBandwidthExtractor(),
                Range1To29Rule()
            )
            // API 29+: RSSI and dbm with ValueScaler
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RSSI is checked by RssiRangeChecker, which is IntBounds under an alias;
                // createSignalStrengthAdapters validates its RSSI list with the same class.
                rssiSpec = IndicatorSpec(
                    LteRssiExtractor(),
                    RssiRangeChecker()
                )
                // The dbm value passes through ValueScaler before NegativeRange44To140Rule. The
                // same rule checks the RSRP list in createSignalStrengthAdapters.
                dbmSpec = IndicatorSpec(
                    LteDbmExtractor(),
                    ValueScaler(),
                    NegativeRange44To140Rule()
                )
            } else {
                rssiSpec = null
                dbmSpec = null
            }
        } else {
            // Before API 28 the MCC comes from CellMccExtractor through HighBitsCellMapperVariant,
            // and the MNC from CellMncExtractor through LowBitsCellMapperVariant. Both must
            // produce strings for NonEmptyStringRule.
            mccStringSpec = IndicatorSpec(
                CellMccExtractor(),
                HighBitsCellMapperVariant(),
                NonEmptyStringRule()
            )
            mncStringSpec = IndicatorSpec(
                CellMncExtractor(),
                LowBitsCellMapperVariant(),
                NonEmptyStringRule()
            )
            // Below API 28 the LTE extractor gets null for alphaLong, RSSI, dbm and bandwidth.
            alphaLongSpec = null
            rssiSpec = null
            dbmSpec = null
            bandwidthSpec = null
        }

        // Reflection helper for hidden API access
        val reflectionHelper = reflectionFactory.helperFor(CellSignalStrengthLte::class.java)

        // ciSpec, ciVariantSpec and ciHighBitsSpec all read CellCiExtractor. The variant passes
        // through LowBitsCellMapper and the high-bits spec through HighBitsCellMapper, so one raw
        // CI yields three indicators.
        val ciVariantSpec = IndicatorSpec(
            CellCiExtractor(),
            LowBitsCellMapper(),
            LteCellIdRule()
        )
        val ciSpec = IndicatorSpec(
            CellCiExtractor(),
            LteCellIdRule()
        )

        // LteCqi (API 26+ OR reflection fallback)
        val cqiExtractors = listOfNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) LteCqiExtractor() else null,
            LteCqiReflectionExtractor(reflectionHelper)
        )
        // Below API 26 cqiExtractors holds only the reflection extractor, so its size is 1. From
        // 26 it holds two, with the API extractor placed first. No converter is given, so values
        // go straight to Range0To503Rule.
        val cqiSpec = IndicatorSpec(
            cqiExtractors,
            Range0To503Rule()
        )

        // Only this CI spec uses AcceptAllFilter; the other two use LteCellIdRule.
        val ciHighBitsSpec = IndicatorSpec(
            CellCiExtractor(),
            HighBitsCellMapper(),
            AcceptAllFilter()
        )
        // PCI is checked by Range0To511Rule. The same class, also imported as PscRule, validates
        // WCDMA PSC.
        val pciSpec = IndicatorSpec(
            CellPciExtractor(),
            Range0To511Rule()
        )

        // LteRsrq (API 26+ OR reflection fallback), one converter per extractor
        val rsrqExtractors = listOfNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) LteRsrqExtractor() else null,
            LteRsrqReflectionExtractor(reflectionHelper)
        )
        // nCopies returns a read-only list that repeats one RsrqScaleConverter instance once per
        // extractor, so both lists have equal length: 2 on API 26+, 1 below. That single converter
        // instance serves every position.
        val rsrqSpec = IndicatorSpec(
            rsrqExtractors,
            Collections.nCopies(rsrqExtractors.size, RsrqScaleConverter()),
            NonNegativeValueRule()
        )

        // LteRssnr (API 26+ OR reflection fallback)
        val rssnrExtractors = listOfNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) LteRssnrExtractor() else null,
            LteRssnrReflectionExtractor(reflectionHelper)
        )
        // RSSNR has no converter list; each extractor's value goes directly to Range20NegTo30Rule.
        val rssnrSpec = IndicatorSpec(
            rssnrExtractors,
            Range20NegTo30Rule()
        )

        // TAC is checked by TcpPortRule. createCellIdentityLocators uses the same rule for the TAC
        // taken from the cell location.
        val tacSpec = IndicatorSpec(
            CellTacExtractor(),
            TcpPortRule()
        )
        val timingAdvanceSpec = IndicatorSpec(
            TimingAdvanceExtractor(),
            Range0To63Rule()
        )
        // Built at every API level. It is scaled by ScaleOperator, imported as LegacyValueScaler,
        // and checked by NonNegativeIntRule, imported as ScaleOperatorRule; this is the same pair
        // as the GSM signalSpec.
        val distanceFromCellSpec = IndicatorSpec(
            LegacyTimingAdvanceExtractor(),
            LegacyValueScaler(),
            ScaleOperatorRule()
        )

        // There are eighteen positional arguments, in an order unlike the declarations above:
        // earfcnSpec sits near the end and bandSpec is last. Match LteSourceExtractor's parameter
        // order when editing.
        return LteSourceExtractor(
            alphaLongSpec,
            mccStringSpec,
            mncStringSpec,
            ciSpec,
            tacSpec,
            rssiSpec,
            dbmSpec,
            rsrqSpec,
            cqiSpec,
            rssnrSpec,
            pciSpec,
            ciHighBitsSpec,
            ciVariantSpec,
            timingAdvanceSpec,
            earfcnSpec,
            bandwidthSpec,
            distanceFromCellSpec,
            bandSpec
        )
    }

    /**
     * Builds the NR cell information extractor with indicator specifications.
     * Before API 29 an extractor without specifications is returned.
     *
     * @return NR cell information extractor.
     */
    fun createCellIdentityAdapters(): NrSourceExtractor {
        // All thirteen NR specs exist only from API 29. Below that, the no-argument
        // NrSourceExtractor at the end is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val alphaLongSpec = IndicatorSpec(
                NrOperatorNameExtractor(),
                CharSequenceToString(),
                NonEmptyStringRule()
            )
            // NR MCC and MNC are already strings and are checked without a converter.
            val mccSpec = IndicatorSpec(NrMccExtractor(), NonEmptyStringRule())
            val mncSpec = IndicatorSpec(NrMncExtractor(), NonEmptyStringRule())
            // The NR rules are aliases of rangecheck classes under other names. For example,
            // NrPciRule is ArfcnRange and NrSsSinrRule is RssiRange, so changing one import
            // changes which bounds an NR field gets.
            val nciSpec = IndicatorSpec(NrNciExtractor(), NrNciRule())
            val tacSpec = IndicatorSpec(NrTacExtractor(), NrTacRule())
            val pciSpec = IndicatorSpec(NrPciExtractor(), NrPciRule())
            val arfcnSpec = IndicatorSpec(NrArfcnExtractor(), NrArfcnRule())
            val csiRsrpSpec = IndicatorSpec(NrCsiRsrpExtractor(), NrCsiRsrpRule())
            val csiRsrqSpec = IndicatorSpec(NrCsiRsrqExtractor(), NrCsiRsrqRule())
            val csiSinrSpec = IndicatorSpec(NrCsiSinrExtractor(), NrCsiSinrRule())
            // The three SS rules are reused in createServiceStateAdapters, so the cell-identity
            // and signal-strength NR paths validate RSRP, RSRQ and SINR with the same classes.
            val ssRsrpSpec = IndicatorSpec(NrSsRsrpExtractor(), NrSsRsrpRule())
            val ssRsrqSpec = IndicatorSpec(NrSsRsrqExtractor(), NrSsRsrqRule())
            val ssSinrSpec = IndicatorSpec(NrSsSinrExtractor(), NrSsSinrRule())
            return NrSourceExtractor(
                alphaLongSpec,
                mccSpec,
                mncSpec,
                nciSpec,
                tacSpec,
                pciSpec,
                arfcnSpec,
                csiRsrpSpec,
                csiRsrqSpec,
                csiSinrSpec,
                ssRsrpSpec,
                ssRsrqSpec,
                ssSinrSpec
            )
        }
        // Reached only below API 29; this extractor has no specs.
        return NrSourceExtractor()
    }

    /**
     * Builds the TDSCDMA cell information extractor.
     * Before API 29 an extractor without specifications is returned.
     *
     * @return TDSCDMA cell information extractor.
     */
    fun createNetworkAdapters(): TdscdmaSourceExtractor {
        // Assigned exactly once in either branch and returned at the end.
        val extractor: TdscdmaSourceExtractor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val alphaLongSpec = IndicatorSpec(
                TdscdmaOperatorAlphaLongExtractor(),
                CharSequenceToString(),
                NonEmptyStringRule()
            )
            // The CID passes through MaskOperator, imported here as TdscdmaCidConverter and also
            // used for the GSM CID, before TdscdmaCidRule.
            val cidSpec = IndicatorSpec(
                TdscdmaCidExtractor(),
                TdscdmaCidConverter(),
                TdscdmaCidRule()
            )
            // The remaining TDSCDMA specs have no converter; each field goes straight to its own
            // rule.
            val cpidSpec = IndicatorSpec(TdscdmaCpidExtractor(), TdscdmaCpidRule())
            val lacSpec = IndicatorSpec(TdscdmaLacExtractor(), TdscdmaLacRule())
            val mccSpec = IndicatorSpec(TdscdmaMccExtractor(), NonEmptyStringRule())
            val mncSpec = IndicatorSpec(TdscdmaMncExtractor(), NonEmptyStringRule())
            val uarfcnSpec = IndicatorSpec(TdscdmaUarfcnExtractor(), TdscdmaUarfcnRule())
            val asuLevelSpec = IndicatorSpec(TdscdmaAsuLevelExtractor(), TdscdmaAsuLevelRule())
            val dbmSpec = IndicatorSpec(TdscdmaDbmExtractor(), TdscdmaDbmRule())
            val levelSpec = IndicatorSpec(TdscdmaLevelExtractor(), TdscdmaLevelRule())
            val rscpSpec = IndicatorSpec(TdscdmaRscpExtractor(), TdscdmaRscpRule())
            extractor = TdscdmaSourceExtractor(
                alphaLongSpec,
                mccSpec,
                mncSpec,
                cidSpec,
                lacSpec,
                cpidSpec,
                uarfcnSpec,
                asuLevelSpec,
                dbmSpec,
                levelSpec,
                rscpSpec
            )
        } else {
            // Below API 29 the TDSCDMA extractor is built with no specs.
            extractor = TdscdmaSourceExtractor()
        }
        return extractor
    }

    /**
     * Builds the WCDMA cell information extractor.
     *
     * @return WCDMA cell information extractor.
     */
    fun createCellLocationAdapters(): WcdmaSourceExtractor {
        // From API 28 these three are read directly. Below 28, MCC and MNC are integers formatted
        // by ThreeDigitFormatter and TwoDigitFormatter, imported as WcdmaMccConverter and
        // WcdmaMncConverter, and alphaLong is null.
        val mccStringSpec: IndicatorSpec<CellInfoWcdma, *, String>?
        val mncStringSpec: IndicatorSpec<CellInfoWcdma, *, String>?
        val alphaLongSpec: IndicatorSpec<CellInfoWcdma, *, String>?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mccStringSpec = IndicatorSpec(WcdmaMccStringExtractor(), NonEmptyStringRule())
            mncStringSpec = IndicatorSpec(WcdmaMncStringExtractor(), NonEmptyStringRule())
            alphaLongSpec = IndicatorSpec(
                WcdmaOperatorAlphaLongExtractor(),
                CharSequenceToString(),
                NonEmptyStringRule()
            )
        } else {
            mccStringSpec = IndicatorSpec(
                WcdmaMccExtractor(),
                WcdmaMccConverter(),
                NonEmptyStringRule()
            )
            mncStringSpec = IndicatorSpec(
                WcdmaMncExtractor(),
                WcdmaMncConverter(),
                NonEmptyStringRule()
            )
            alphaLongSpec = null
        }
        // cidSpec and rncSpec both read WcdmaCidExtractor. The CID passes LowWordFilter and
        // NonNegativeNotMaxRule, while the RNC passes HighWordShift and Range0To32766Rule, so one
        // raw value yields two indicators.
        val cidSpec = IndicatorSpec(
            WcdmaCidExtractor(),
            WcdmaCidConverter(),
            NonNegativeNotMaxRule()
        )
        // LAC is checked directly by NonNegativeIntRule, with no converter.
        val lacSpec = IndicatorSpec(WcdmaLacExtractor(), NonNegativeIntRule())
        // PSC uses Range0To511Rule under the PscRule alias, the same class that checks LTE PCI.
        val pscSpec = IndicatorSpec(WcdmaPscExtractor(), PscRule())
        val rncSpec = IndicatorSpec(
            WcdmaCidExtractor(),
            WcdmaRncConverter(),
            RncRule()
        )

        // Extractors and converters are paired by position; null entries are kept.
        val signalExtractors = listOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) WcdmaSignalDirectExtractor() else null,
            WcdmaSignalExtractor()
        )
        // Index 0 holds null and pairs with the direct extractor, so that reading is not
        // converted; index 1 pairs WcdmaSignalConverter with WcdmaSignalExtractor. On API 29 the
        // extractor list is [null, WcdmaSignalExtractor] and the converter list is [null,
        // converter], so both lists keep size 2.
        val signalConverters = listOf(null, WcdmaSignalConverter<CellInfoWcdma>())
        // signalSpec and servedSignalSpec share the same extractor and converter list objects.
        // wcdmaSignalRule() is called once for each spec.
        val signalSpec = IndicatorSpec(signalExtractors, signalConverters, SignalStrategyFactory.detectCellInfoStrategy())
        val servedSignalSpec = IndicatorSpec(signalExtractors, signalConverters, SignalStrategyFactory.detectCellInfoStrategy())

        // Index 0 needs API 30 and index 1 needs API 29. listOf keeps nulls, so on API 28 the list
        // is [null, null], on 29 [null, legacy], and on 30+ both entries are set.
        val ecNoExtractors = listOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) WcdmaEcNoExtractor() else null,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) WcdmaEcNoLegacyExtractor() else null
        )
        // No converter list is given; EcNo values go straight to WcdmaEcNoRule.
        val ecNoSpec = IndicatorSpec(ecNoExtractors, WcdmaEcNoRule())

        // The same signalExtractors and signalConverters lists are passed in two slots, signalSpec
        // and servedSignalSpec, between pscSpec and rncSpec.
        return WcdmaSourceExtractor(
            alphaLongSpec,
            mccStringSpec,
            mncStringSpec,
            cidSpec,
            lacSpec,
            signalSpec,
            pscSpec,
            rncSpec,
            servedSignalSpec,
            ecNoSpec
        )
    }

    /**
     * Builds the GSM cell location adapter set (CID and LAC).
     *
     * @return Cell location adapter set.
     */
    fun createNetworkInfoAdapters(): CellAdapterSet {
        // Uses the same MaskOperator and NonNegativeNotMaxRule pairing as the GSM CID in
        // createCellInfoAdapters, but reads from the cell location, with no API gate.
        val cidSpec = IndicatorSpec(
            CellLocationCidExtractor(),
            MaskOperator(),
            NonNegativeNotMaxRule()
        )
        val lacSpec = IndicatorSpec(
            CellLocationLacExtractor(),
            NonNegativeIntRule()
        )
        // This set carries no API-dependent specs; both are built at every level.
        return CellAdapterSet(cidSpec, lacSpec)
    }

    /**
     * Builds the LTE extractor that reads from the cell location.
     *
     * @return LTE cell location extractor.
     */
    fun createCellIdentityLocators(): LteCellLocationSourceExtractor {
        // Mirrors the LTE CI and TAC specs of createLteAdapters but reads the cell location. The
        // LAC extractor supplies the value that TcpPortRule checks as the TAC.
        val ciSpec = IndicatorSpec(CellLocationCidExtractor(), LteCellIdRule())
        val tacSpec = IndicatorSpec(CellLocationLacExtractor(), TcpPortRule())
        val ciVariantSpec = IndicatorSpec(
            CellLocationCidExtractor(),
            LowBitsCellMapper(),
            LteCellIdRule()
        )
        // As in createLteAdapters, only the high-bits CI spec uses AcceptAllFilter instead of
        // LteCellIdRule.
        val ciHighBitsSpec = IndicatorSpec(
            CellLocationCidExtractor(),
            HighBitsCellMapper(),
            AcceptAllFilter()
        )
        // The order is ci, tac, high-bits, variant, which differs from the declaration order
        // above.
        return LteCellLocationSourceExtractor(ciSpec, tacSpec, ciHighBitsSpec, ciVariantSpec)
    }

    /**
     * Builds the WCDMA extractor that reads from the cell location.
     *
     * @return WCDMA cell location extractor.
     */
    fun createCellAccessors(): CellLocationWcdmaSourceExtractor {
        // CID and RNC both come from CellLocationCidExtractor. They are split by the same
        // LowWordFilter and HighWordShift converters that createCellLocationAdapters applies to
        // the CellInfo CID.
        val cidSpec = IndicatorSpec(
            CellLocationCidExtractor(),
            WcdmaCidConverter(),
            NonNegativeNotMaxRule()
        )
        val lacSpec = IndicatorSpec(CellLocationLacExtractor(), NonNegativeIntRule())
        // PSC comes from its own CellPscExtractor rather than from the location CID, and is
        // checked by Range0To511Rule under the PscRule alias.
        val pscSpec = IndicatorSpec(CellPscExtractor(), PscRule())
        val rncSpec = IndicatorSpec(
            CellLocationCidExtractor(),
            WcdmaRncConverter(),
            RncRule()
        )
        return CellLocationWcdmaSourceExtractor(cidSpec, lacSpec, pscSpec, rncSpec)
    }

    /**
     * Builds the call state adapter set.
     *
     * @return Call state adapter set.
     */
    fun createCallStateAdapters(): CallStateAdapterSet {
        // The network operator name is checked by NonEmptyStringRule without a converter.
        val operatorNameSpec = IndicatorSpec(
            NetworkOperatorNameExtractor(),
            NonEmptyStringRule()
        )
        // Called once from init; the resulting instance goes to both mappers.
        return CallStateAdapterSet(operatorNameSpec)
    }

    /**
     * Builds the subscription adapter set; both slots share one specification.
     *
     * @return Subscription adapter set.
     */
    fun createSubscriptionAdapters(): SubscriptionAdapterSet {
        // The converter slot is filled by whatever detectSignalStrengthStrategy() returns.
        // RangeFilter is the same rule class as in the GSM dbmSpec.
        val dbmSpec = IndicatorSpec(
            SignalDbmExtractor(),
            SignalStrategyFactory.detectSignalStrengthStrategy(),
            RangeFilter()
        )
        // The same dbmSpec instance fills both slots, so both read the same extractor, converter
        // and rule objects.
        return SubscriptionAdapterSet(dbmSpec, dbmSpec)
    }

    /**
     * Builds the LTE signal strength source adapter. Reflection-based extractors
     * are only added up to API 28.
     *
     * @return LTE signal strength adapter.
     */
    fun createSignalStrengthAdapters(reflectionFactory: HelperRegistry): SignalStrengthLteSourceExtractor {
        // This helper for SignalStrength is passed to every reflection-based extractor below and
        // is requested at every API level.
        val reflectionHelper = reflectionFactory.helperFor(SignalStrength::class.java)

        // On API 28 or lower the list is [reflection CQI, primary strategy]; on 29+ it is [primary
        // strategy]. The detected strategy is always added last.
        val cqiExtractors = ArrayList<IndicatorExtractor<SignalStrength, Int>>()
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            cqiExtractors.add(ServedCqiExtractor(reflectionHelper))
        }
        cqiExtractors.add(SignalStrategyFactory.detectPrimaryStrategy())
        val cqiSpec = IndicatorSpec(cqiExtractors, Range0To503Rule())

        // ServedRssiExtractor is first at every API level, then LteSignalStrengthExtractor up to
        // API 28, then detectQuaternaryStrategy. That gives 3 entries on API 28 or lower and 2 on
        // 29+.
        val rssiExtractors = mutableListOf<IndicatorExtractor<SignalStrength, Int>>(ServedRssiExtractor(reflectionHelper))
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            rssiExtractors.add(LteSignalStrengthExtractor(reflectionHelper))
        }
        rssiExtractors.add(SignalStrategyFactory.detectQuaternaryStrategy())
        val rssiSpec = IndicatorSpec(rssiExtractors, RssiRangeChecker())

        // listOfNotNull drops the reflection extractor on API 29+, and also drops
        // detectTertiaryStrategy's result if that is null, so the size varies with both
        // conditions.
        val servedQualityIndicators = listOfNotNull(
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) ServedRsrqExtractor(reflectionHelper) else null,
            SignalStrategyFactory.detectTertiaryStrategy()
        )
        // nCopies is sized after filtering. For example, on API 28 with a non-null tertiary
        // strategy there are two extractors and two references to one ServedQualityConverter.
        val rsrqSpec = IndicatorSpec(
            servedQualityIndicators,
            Collections.nCopies(servedQualityIndicators.size, ServedQualityConverter()),
            NonNegativeValueRule()
        )

        // SignalDbmExtractor, which is GsmSignalExtractor under an alias, leads the RSRP list at
        // every API level. The reflection RSRP extractor is included only up to API 28, and the
        // secondary strategy comes last unless it is null.
        val servedSignalIndicators = listOfNotNull(
            SignalDbmExtractor(),
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) ServedRsrpExtractor(reflectionHelper) else null,
            SignalStrategyFactory.detectSecondaryStrategy()
        )
        // One LevelRangeConverter is shared across all RSRP positions; the result is checked by
        // NegativeRange44To140Rule, as for LTE dbm.
        val rsrpSpec = IndicatorSpec(
            servedSignalIndicators,
            Collections.nCopies(servedSignalIndicators.size, ServedSignalConverter()),
            NegativeRange44To140Rule()
        )

        // The two API conditions are complementary (29+ versus 28 or lower), so exactly one of the
        // two fixed RSSNR extractors is present. It is followed by detectOptionalStrategy's result
        // unless that is null.
        val rssnrExtractors = listOfNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServedRssnrExtractor() else null,
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) ServedRssnrLegacyExtractor(reflectionHelper) else null,
            SignalStrategyFactory.detectOptionalStrategy()
        )
        // Each RSSNR position uses the same SignalStrengthMapper instance, and the result is
        // checked by Range20NegTo30Rule, as for CellInfo RSSNR.
        val rssnrSpec = IndicatorSpec(
            rssnrExtractors,
            Collections.nCopies(rssnrExtractors.size, ServedRssnrConverter()),
            Range20NegTo30Rule()
        )

        // Argument order is rssi, rsrp, rsrq, cqi, rssnr, which differs from the order the specs
        // were built in.
        return SignalStrengthLteSourceExtractor(rssiSpec, rsrpSpec, rsrqSpec, cqiSpec, rssnrSpec)
    }

    /**
     * Builds the NR signal strength source adapter.
     * Before API 29 an adapter without specifications is returned.
     *
     * @return NR signal strength adapter.
     */
    fun createServiceStateAdapters(): SignalStrengthNrSourceExtractor {
        val extractor: SignalStrengthNrSourceExtractor
        // The NR signal specs exist only from API 29 and reuse the SS range rule aliases from
        // createCellIdentityAdapters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val rsrpSpec = IndicatorSpec(CellNrRsrpExtractor(), NrSsRsrpRule())
            val rsrqSpec = IndicatorSpec(CellNrRsrqExtractor(), NrSsRsrqRule())
            val sinrSpec = IndicatorSpec(CellNrSinrExtractor(), NrSsSinrRule())
            extractor = SignalStrengthNrSourceExtractor(rsrpSpec, rsrqSpec, sinrSpec)
        } else {
            // Below API 29 this adapter has no specs, yet it is still shared by both mappers.
            extractor = SignalStrengthNrSourceExtractor()
        }
        return extractor
    }

    /**
     * Builds the WCDMA signal strength source adapter.
     *
     * @return WCDMA signal strength adapter.
     */
    fun createDataConnectionAdapters(reflectionFactory: HelperRegistry): SignalStrengthWcdmaSourceExtractor {
        val reflectionHelper = reflectionFactory.helperFor(SignalStrength::class.java)
        // All three constructor slots come from SignalStrategyFactory: detectLevelStrategy as the
        // extractor, detectSignalLevelStrategy as the converter and detectSignalStrategy as the
        // rule.
        val strengthSpec = IndicatorSpec(
            SignalStrategyFactory.detectLevelStrategy(),
            SignalStrategyFactory.detectSignalLevelStrategy(),
            SignalStrategyFactory.detectSignalStrategy()
        )
        // Both reflection extractors use the same helper and are present at every API level; the
        // override strategy is appended unless it is null.
        val ecioExtractors = listOfNotNull(
            WcdmaEcioExtractor(reflectionHelper),
            CdmaEcioExtractor(reflectionHelper),
            SignalStrategyFactory.detectOverrideStrategy()
        )
        // Every EcIo position shares one RangeMapping converter from nCopies, and the converted
        // value is checked by NegativeRange3To20Rule.
        val ecioSpec = IndicatorSpec(
            ecioExtractors,
            Collections.nCopies(ecioExtractors.size, EcioConverter()),
            EcioRule()
        )
        // The same strengthSpec instance fills the first two slots, so both read identical
        // extractor, converter and rule objects.
        return SignalStrengthWcdmaSourceExtractor(strengthSpec, strengthSpec, ecioSpec)
    }

    /**
     * Builds the connection adapter set (network operator MCC and MNC).
     *
     * @return Connection adapter set.
     */
    fun createConnectionAdapters(): ConnectionAdapterSet {
        // MCC passes through DefaultIntMapping and MNC through DefaultIntReducer. Both end in
        // NonEmptyStringRule, and neither depends on the API level.
        val mccSpec = IndicatorSpec(
            NetworkMccExtractor(),
            DefaultIntMapping(),
            NonEmptyStringRule()
        )
        val mncSpec = IndicatorSpec(
            NetworkMncExtractor(),
            DefaultIntReducer(),
            NonEmptyStringRule()
        )
        return ConnectionAdapterSet(mccSpec, mncSpec)
    }

    /**
     * Returns the assembled cell information factory.
     *
     * @return Cell information factory.
     */
    val nrCellIdentityFactory: CellInformationMapper
        get() = cellInfoFactory

    /**
     * Returns the assembled signal measurement factory.
     *
     * @return Signal measurement factory.
     */
    val nrSignalFactory: SignalInformationMapper?
        get() = signalFactory
}
