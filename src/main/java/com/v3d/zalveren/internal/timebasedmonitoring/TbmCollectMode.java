/*
 * Lists the two collection modes for time-based monitoring: RAW or AGGREGATED.
 */
package com.v3d.zalveren.internal.timebasedmonitoring;

public enum TbmCollectMode {
    RAW, AGGREGATED
}
