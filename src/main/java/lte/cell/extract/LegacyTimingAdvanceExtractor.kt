/*
 * Inherits TimingAdvanceExtractor unchanged, so it reads the same timing advance value.
 */
package lte.cell.extract

class LegacyTimingAdvanceExtractor : TimingAdvanceExtractor() {

}
