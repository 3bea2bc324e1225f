package com.orange.care.truster.api

class RetentionManager {

    /**
     * Retention period for stored data
     */
    enum class Period {
        ONE_HOUR,
        ONE_DAY,
        ONE_WEEK,
        FOREVER;
    }
}
