/*
 * Describes LTE bands as half-open EARFCN ranges, with lowRange inclusive and highRange exclusive,
 * and finds the band that an EARFCN falls in. findByEarfcn walks the entries in declaration order.
 * Because the listed ranges do not overlap, at most one band can match, and a number that falls in
 * a gap between ranges gives null. toString renders the four fields of an entry.
 */
package com.v3d.android.library.radio.radio.model

/**
 * Specification for 4G bands valid for 4G scanning.
 *
 * The model is composed with:
 *   - the band
 *   - the corresponding frequency in MHz
 *   - the lowest EARFCN for this band
 *   - the highest EARFCN for this band (exclusive)
 *
 * The bands are grouped by duplexing mode:
 *   - FDD - Frequency division duplexing
 *   - TDD - Time division duplexing
 */
enum class Band(
        val band: Int,
        val label: String,
        val lowRange: Int,
        val highRange: Int
    ) {

    //==========================================================================
    // FDD bands
    //==========================================================================
    //Band number, Label, Low range, High range
    BAND_1  ( 1 ,  "2100"           ,         0 ,         600),    //2110 2170
    /**
     * Adjacent bands share their boundary value: EARFCN 600 is BAND_2, not BAND_1, because
     * BAND_1's high end is exclusive.
     */
    BAND_2  ( 2 ,  "1900"           ,       600 ,        1200),    //1930 1990
    /**
     * For example, EARFCN 1300 satisfies 1200 <= 1300 < 1950, so it resolves to BAND_3.
     */
    BAND_3  ( 3 ,  "1800"           ,      1200 ,        1950),    //1805 1880
    BAND_4  ( 4 ,  "1700"           ,      1950 ,        2400),    //2110 2155
    BAND_5  ( 5 ,  "850"            ,      2400 ,        2650),    //869  894
    BAND_6  ( 6 ,  "UMTS only"      ,      2650 ,        2750),    //875  885
    BAND_7  ( 7 ,  "2600"           ,      2750 ,        3450),    //2620 2690
    BAND_8  ( 8 ,  "900 GSM"        ,      3450 ,        3800),    //925  960
    /**
     * Labels are not unique, since BAND_3 and BAND_9 both use "1800". The band number or the range
     * identifies an entry, not the label.
     */
    BAND_9  ( 9 ,  "1800"           ,      3800 ,        4150),    //1844.9   1879.9
    BAND_10 (10 ,  "AWS-1+"         ,      4150 ,        4750),    //2110 2170
    BAND_11 (11 ,  "1500 Lower"     ,      4750 ,        4950),    //1475.9   1495.9
    /**
     * BAND_11 ends at 4950 and this entry starts at 5010, so EARFCNs 4950 to 5009 match no band.
     */
    BAND_12 (12 ,  "700 a"          ,      5010 ,        5180),    //729  746
    BAND_13 (13 ,  "700 c"          ,      5180 ,        5280),    //746  756
    BAND_14 (14 ,  "700 PS"         ,      5280 ,        5380),    //758  768
    /**
     * Numbers 5380 to 5729 fall between BAND_14 and this entry and resolve to null; bands 15 and
     * 16 are not listed.
     */
    BAND_17 (17 ,  "700 b"          ,      5730 ,        5850),    //734  746
    BAND_18 (18 ,  "800 Lower"      ,      5850 ,        6000),    //860  875
    BAND_19 (19 ,  "800 Upper"      ,      6000 ,        6150),    //875  890
    BAND_20 (20 ,  "800 DD"         ,      6150 ,        6450),    //791  821
    BAND_21 (21 ,  "1500 Upper"     ,      6450 ,        6600),    //1495.9   1510.9
    BAND_22 (22 ,  "3500"           ,      6600 ,        7400),    //3510 3590
    /**
     * The span from 7400 to 7499 lies between BAND_22 and this entry and has no band.
     */
    BAND_23 (23 ,  "2000 S-band"    ,      7500 ,        7700),    //2180 2200
    BAND_24 (24 ,  "1600 L-band"    ,      7700 ,        8040),    //1525 1559
    BAND_25 (25 ,  "1900+"          ,      8040 ,        8690),    //1930 1995
    BAND_26 (26 ,  "850+"           ,      8690 ,        9040),    //859  894
    BAND_27 (27 ,  "800 SMR"        ,      9040 ,        9210),    //852  869
    BAND_28 (28 ,  "700 APT"        ,      9210 ,        9660),    //758  803
    BAND_29 (29 ,  "700 d"          ,      9660 ,        9770),    //717  728
    BAND_30 (30 ,  "2300 WCS"       ,      9770 ,        9870),    //2350 2360
    BAND_31 (31 ,  "450"            ,      9870 ,        9920),    //462.5    467.5
    BAND_32 (32 ,  "1500 L-band"    ,      9920 ,       10360),    //1452 1496

    //==========================================================================
    // TDD bands
    //==========================================================================
    BAND_33 ( 33 	,"TD 1900"      ,   36000	 ,    36200),
    /**
     * The TDD ranges run back to back from 36000 up to 60140, and everything from 10360 to 35999
     * resolves to null.
     */
    BAND_34 ( 34 	,"TD 2000"      ,   36200	 ,    36350),
    BAND_35 ( 35 	,"TD PCS Lower" ,   36350	 ,    36950),
    BAND_36 ( 36 	,"TD PCS Upper" ,   36950	 ,    37550),
    BAND_37 ( 37 	,"TD PCS Center gap",37550	 ,    37750),
    BAND_38 ( 38 	,"TD 2600"      ,   37750	 ,    38250),
    BAND_39 ( 39 	,"TD 1900+"     ,   38250	 ,    38650),
    BAND_40 ( 40 	,"TD 2300"      ,   38650	 ,    39650),
    BAND_41 ( 41 	,"TD 2500"      ,   39650	 ,    41590),
    BAND_42 ( 42 	,"TD 3500"      ,   41590	 ,    43590),
    BAND_43 ( 43 	,"TD 3700"      ,   43590	 ,    45590),
    BAND_44 ( 44 	,"TD 700"       ,   45590	 ,    46590),
    BAND_45 ( 45 	,"TD 1500"      ,   46590	 ,    46790),
    BAND_46 ( 46 	,"TD Unlicensed",   46790	 ,    54540),
    BAND_47 ( 47 	,"TD V2X"       ,   54540	 ,    55240),
    BAND_48 ( 48 	,"TD 3600"      ,   55240	 ,    56740),
    BAND_49 ( 49 	,"TD 3600r"     ,   56740	 ,    58240),
    BAND_50 ( 50 	,"TD 1500+"     ,   58240	 ,    59090),
    BAND_51 ( 51 	,"TD 1500-"     ,   59090	 ,    59140),
    BAND_52 ( 52 	,"TD 3300"      ,   59140	 ,    60140),



    //==========================================================================
    // Extended EARFCN bands
    //==========================================================================
    BAND_65 (65,"2100"          ,   65536	 ,    66436),
    /**
     * BAND_52 ends at 60140 and BAND_65 starts at 65536, so the numbers between them also give
     * null.
     */
    BAND_66 (66,"1700"          ,   66436	 ,    67336),
    BAND_67 (67,"700"           ,   67336	 ,    67536),
    BAND_68 (68,"700"           ,   67536	 ,    67836),
    BAND_69 (69,"2600"          ,   67836	 ,    68336),
    BAND_70 (70,"2000"          ,   68336	 ,    68586),
    BAND_71 (71,"600"           ,   68586	 ,    68936),
    BAND_72 (72,"450"           ,   68936	 ,    68986),
    BAND_73 (73,"450"           ,   68986	 ,    69036),
    BAND_74 (74,"1500"          ,   69036	 ,    69466),
    BAND_75 (75,"1500"          ,   69466	 ,    70316),
    BAND_76 (76,"1500"          ,   70316	 ,    70366),
    BAND_85 (85,"700"           ,   70366	 ,    70546),
    /**
     * The high end is written as start plus width: 255144 + 1000 = 256144, which is exclusive.
     */
    BAND_252(252,"Unlicensed NII-1",255144   ,255144 + 1000),
    /**
     * Likewise, 260894 + 1250 = 262144, so the last EARFCN that matches is 262143 and anything
     * higher gives null.
     */
    BAND_255(255,"Unlicensed NII-3",260894   ,260894 + 1250),
    ;

    companion object {

        /**
         * Find band information for specific EARFCN
         */
        fun findByEarfcn(earfcn: Int): Band? {
            // Each call does a linear search over all entries and returns the first range
            // containing the EARFCN. Negative values and values in a gap give null.
            return values().find { (earfcn >= it.lowRange) && (earfcn < it.highRange) }
        }
    }

    /**
     * For example, BAND_3 prints as Band{mBand=3, mLabel='1800', mLowRange=1200, mHighRange=1950}.
     */
    override fun toString() = "Band{" +
            "mBand=" + band +
            ", mLabel='" + label + '\'' +
            ", mLowRange=" + lowRange +
            ", mHighRange=" + highRange +
            '}'
}
