/*
 * Chooses, from manufacturer and model strings, which signal extractor, converter or validator
 * class to build for each measurement. Every create method is a pure selection that returns a new
 * instance on each call. A Huawei manufacturer is the main split, with a few Samsung and Sony
 * model patterns refining it and a default otherwise. Several methods return null for particular
 * devices, so callers must handle null. Each detect method feeds Build.MANUFACTURER and
 * Build.MODEL into its matching create method.
 */
package app.radio2

import android.os.Build
import android.telephony.CellInfoWcdma
import android.telephony.SignalStrength
import app.transform.RangedOperator as SignalStrengthConverter
import index.IndexExtractor
import indicator.core.IndicatorConverter
import indicator.core.IndicatorExtractor
import indicator.core.IndicatorValidator
import java.util.Locale
import numeric.ExtendedScaleMapping
import range2.RangeFilter as GwRangeChecker
import app.telephony.signal2.GwSkippingCqiExtractor
import app.telephony.signal2.GwSkippingIndexExtractor
import app.telephony.signal2.GwSkippingRsrqExtractor
import app.telephony.signal2.GwSkippingRssiExtractor
import app.telephony.signal2.GwSkippingSignalExtractor
import strength.SignalStrengthIndicatorExtractor
import strength.SignalStrengthIndicatorExtractorAlt
import signal.EvdoLevelExtractor as SonyE5633Extractor
import signal.DbmLevelExtractor as SonyF83Extractor
import app.filter.AcceptAllFilter as DefaultIndicatorValidator
import validation.ModelIndicatorValidator
import app.signal.BaseSignalIndexExtractor
import app.signal.Field10Extractor as HuaweiIndexExtractor
import app.signal.Field12Extractor as HuaweiRsrqExtractor
import app.signal.Field11Extractor as HuaweiRssiExtractor
import app.signal.Field13Extractor as HuaweiSignalExtractor
import app.signal.Field9Extractor as SamsungIndexExtractor

object SignalStrategyFactory {

    /**
     * Huawei is tested first, so a Huawei device never gets ModelIndicatorValidator. The G93 test
     * looks only at the model, so any maker's model containing "sm-g93" gets it.
     */
    fun createCellInfoStrategy(manufacturer: String?, model: String?): IndicatorValidator<CellInfoWcdma, Int> {
        return when {
            isHuawei(manufacturer) -> DefaultIndicatorValidator()
            isSamsungG93(model) -> ModelIndicatorValidator()
            else -> GwRangeChecker()
        }
    }

    /**
     * Returns null on Huawei devices, so callers need a path that has no converter.
     */
    fun createSignalStrengthStrategy(manufacturer: String?): IndicatorConverter<SignalStrength, Int, Int>? {
        return if (isHuawei(manufacturer)) {
            null
        } else {
            SignalStrengthConverter()
        }
    }

    fun createPrimaryStrategy(manufacturer: String?): IndexExtractor<Int> {
        return if (isHuawei(manufacturer)) {
            BaseSignalIndexExtractor()
        } else {
            GwSkippingCqiExtractor()
        }
    }

    /**
     * The G95/G96 test reads only the model. For example, "SM-G960F" from a non-Huawei maker gets
     * SamsungIndexExtractor, while "SM-G930F" falls through to GwSkippingIndexExtractor.
     */
    fun createSecondaryStrategy(manufacturer: String?, model: String?): IndexExtractor<Int> {
        return when {
            isHuawei(manufacturer) -> HuaweiIndexExtractor()
            isSamsungG95Or96(model) -> SamsungIndexExtractor()
            else -> GwSkippingIndexExtractor()
        }
    }

    fun createTertiaryStrategy(manufacturer: String?): IndexExtractor<Int> {
        return if (isHuawei(manufacturer)) {
            HuaweiRsrqExtractor()
        } else {
            GwSkippingRsrqExtractor()
        }
    }

    fun createQuaternaryStrategy(manufacturer: String?): IndexExtractor<Int> {
        return if (isHuawei(manufacturer)) {
            HuaweiRssiExtractor()
        } else {
            GwSkippingRssiExtractor()
        }
    }

    /**
     * On a Sony F83 device this returns null, while createOverrideStrategy returns
     * SonyF83Extractor for the same device. The Sony test requires the manufacturer "SONY", so it
     * can never overlap with the Huawei branch.
     */
    fun createOptionalStrategy(manufacturer: String?, model: String?): IndexExtractor<Int>? {
        return when {
            isSonyF83(manufacturer, model) -> null
            isHuawei(manufacturer) -> HuaweiSignalExtractor()
            else -> GwSkippingSignalExtractor()
        }
    }

    /**
     * Returns null on Huawei devices, as createSignalStrengthStrategy does; otherwise it returns
     * ExtendedScaleMapping.
     */
    fun createSignalLevelStrategy(manufacturer: String?): IndicatorConverter<SignalStrength, Int, Int>? {
        return if (isHuawei(manufacturer)) {
            null
        } else {
            ExtendedScaleMapping()
        }
    }

    /**
     * Never null: both branches return an extractor.
     */
    fun createLevelStrategy(manufacturer: String?): IndicatorExtractor<SignalStrength, Int> {
        return if (isHuawei(manufacturer)) {
            SignalStrengthIndicatorExtractor()
        } else {
            SignalStrengthIndicatorExtractorAlt()
        }
    }

    /**
     * Uses the same branch order as createCellInfoStrategy, but the validators work on
     * SignalStrength instead of CellInfoWcdma.
     */
    fun createSignalStrategy(manufacturer: String?, model: String?): IndicatorValidator<SignalStrength, Int> {
        return when {
            isHuawei(manufacturer) -> DefaultIndicatorValidator()
            isSamsungG93(model) -> ModelIndicatorValidator()
            else -> GwRangeChecker()
        }
    }

    /**
     * F83 is checked before E5633, so a model containing both substrings gets SonyF83Extractor.
     * Every non-Sony device gets null.
     */
    fun createOverrideStrategy(manufacturer: String?, model: String?): IndexExtractor<Int>? {
        return when {
            isSonyF83(manufacturer, model) -> SonyF83Extractor()
            isSonyE5633(manufacturer, model) -> SonyE5633Extractor()
            else -> null
        }
    }

    /**
     * Uses a substring match after Locale.ROOT lowercasing, so "HUAWEI" and "Huawei Device Co."
     * both match. A null manufacturer gives false.
     */
    fun isHuawei(manufacturer: String?): Boolean {
        return manufacturer?.lowercase(Locale.ROOT)?.contains("huawei") ?: false
    }

    /**
     * Lowercases with the device's default locale rather than Locale.ROOT. For example, "SM-G930F"
     * becomes "sm-g930f", which contains "sm-g93".
     */
    fun isSamsungG93(model: String?): Boolean {
        return model?.lowercase(Locale.getDefault())?.contains("sm-g93") ?: false
    }

    fun isSamsungG95Or96(model: String?): Boolean {
        return model?.lowercase(Locale.getDefault())?.let { lowerModel ->
            lowerModel.contains("sm-g95") || lowerModel.contains("sm-g96")
        } ?: false
    }

    /**
     * The manufacturer must equal "SONY" ignoring case, but the model match is case-sensitive. So
     * ("Sony", "F8331") matches, while ("sony", "f8331") does not.
     */
    fun isSonyF83(manufacturer: String?, model: String?): Boolean {
        return manufacturer?.equals("SONY", ignoreCase = true) == true && model?.contains("F83") == true
    }

    /**
     * Follows the same rule as isSonyF83, but with "E5633" as the model substring.
     */
    fun isSonyE5633(manufacturer: String?, model: String?): Boolean {
        return manufacturer?.equals("SONY", ignoreCase = true) == true && model?.contains("E5633") == true
    }
    
    // Convenience methods that use Build properties
    fun detectCellInfoStrategy(): IndicatorValidator<CellInfoWcdma, Int> {
        // Build values are read on every call, and each call builds a new strategy object.
        return createCellInfoStrategy(Build.MANUFACTURER, Build.MODEL)
    }
    
    fun detectSignalStrengthStrategy(): IndicatorConverter<SignalStrength, Int, Int>? {
        return createSignalStrengthStrategy(Build.MANUFACTURER)
    }
    
    fun detectPrimaryStrategy(): IndexExtractor<Int> {
        return createPrimaryStrategy(Build.MANUFACTURER)
    }
    
    fun detectSecondaryStrategy(): IndexExtractor<Int> {
        return createSecondaryStrategy(Build.MANUFACTURER, Build.MODEL)
    }
    
    fun detectTertiaryStrategy(): IndexExtractor<Int> {
        return createTertiaryStrategy(Build.MANUFACTURER)
    }
    
    fun detectQuaternaryStrategy(): IndexExtractor<Int> {
        return createQuaternaryStrategy(Build.MANUFACTURER)
    }
    
    fun detectOptionalStrategy(): IndexExtractor<Int>? {
        return createOptionalStrategy(Build.MANUFACTURER, Build.MODEL)
    }
    
    fun detectSignalLevelStrategy(): IndicatorConverter<SignalStrength, Int, Int>? {
        return createSignalLevelStrategy(Build.MANUFACTURER)
    }
    
    fun detectLevelStrategy(): IndicatorExtractor<SignalStrength, Int> {
        return createLevelStrategy(Build.MANUFACTURER)
    }
    
    fun detectSignalStrategy(): IndicatorValidator<SignalStrength, Int> {
        return createSignalStrategy(Build.MANUFACTURER, Build.MODEL)
    }
    
    fun detectOverrideStrategy(): IndexExtractor<Int>? {
        return createOverrideStrategy(Build.MANUFACTURER, Build.MODEL)
    }
}
