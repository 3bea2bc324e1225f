/*
 * Gives the ASU level reading of GsmAsuLevelExtractor a second class name, inheriting extract
 * unchanged.
 */
package cellinfo2

class GsmAsuLevelAliasExtractor : GsmAsuLevelExtractor()
