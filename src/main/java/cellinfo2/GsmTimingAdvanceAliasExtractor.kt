/*
 * Gives the timing advance reading of GsmTimingAdvanceExtractor a second class name, inheriting
 * extract unchanged.
 */
package cellinfo2

class GsmTimingAdvanceAliasExtractor : GsmTimingAdvanceExtractor()
